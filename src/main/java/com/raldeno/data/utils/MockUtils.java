package com.raldeno.data.utils;

import com.raldeno.contentapi.models.bwcontents.Page;
import com.raldeno.contentapi.provider.GsonProvider;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MockUtils {



    /**
     * Only 249 loads the women homepage file; every other value loads the men file. A read failure
     * gives an empty Page instead of an exception.
     */
    public static Page getHomePage(int genre) {
        Page page;
        try {
            page = GsonProvider.getInstance()
                    .fromJson(getJson(genre == 249 ? "homepage/bw_homepage_women.json" : "homepage/bw_homepage_men.json"),
                            Page.class);
        } catch (IOException e) {
            page = new Page();
        }
        return page;
    }

    /**
     * Loads a resource from this class's classpath, not from app assets, and decodes it as UTF-8
     * one buffer-sized chunk at a time.
     */
    public static String getJson(String source) throws IOException {

        InputStream inputStream = MockUtils.class.getClassLoader().getResourceAsStream(source);
        StringBuilder sb = new StringBuilder();

        // 1MB
        byte[] buffer = new byte[1024 * 1024];
        int length;

        while ((length = inputStream.read(buffer)) != -1) {
            sb.append(new String(buffer, 0, length, "UTF-8"));
        }

        return sb.toString();

    }

    /**
     * Parses the clothing search fixture into its product entries; a read failure returns an
     * empty, mutable list.
     */
    public static List<ProductSummary> getProductSummaries() {
        Gson gson = new Gson();
        List<ProductSummary> productSummaryList;
        try {
            Search searchResponse = gson.fromJson(getJson("homepage/products_clothing.json"),
                    new TypeToken<Search>() {}.getType());
            productSummaryList = searchResponse.getProducts().getEntries();

        } catch (IOException e) {
            productSummaryList = new ArrayList<>();

        }
        return productSummaryList;
    }

}
