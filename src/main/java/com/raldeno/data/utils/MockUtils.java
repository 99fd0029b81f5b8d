/*
 * Supplies mock home-page and product-search data by loading JSON resources from the classpath and
 * parsing them with Gson. getJson reads a whole resource into memory as UTF-8 text, and both other
 * methods call it. When reading throws IOException, getHomePage falls back to an empty Page and
 * getProductSummaries to an empty list.
 */
package com.raldeno.data.utils;

import com.raldeno.contentapi.models.bwcontents.Page;
import com.raldeno.contentapi.provider.GsonProvider;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MockUtils {



    /**
     * Genre 249 selects the women's home page file. Every other value selects the men's file.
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
     * Loads a resource from this class's classpath, not from app assets, reads it in buffer-sized
     * chunks and decodes the whole content as UTF-8.
     */
    public static String getJson(String source) throws IOException {

        // A missing resource yields a null stream, so the read below throws NullPointerException
        // rather than IOException, and the callers' catch blocks do not handle that.
        try (InputStream inputStream = MockUtils.class.getClassLoader().getResourceAsStream(source)) {
            ByteArrayOutputStream sb = new ByteArrayOutputStream();

            // 1MB
            byte[] buffer = new byte[1024 * 1024];
            int length;

            while ((length = inputStream.read(buffer)) != -1) {
                sb.write(buffer, 0, length);
            }

            // Decoding happens once, after all chunks are collected, so a multi-byte UTF-8
            // character split across two reads is still decoded correctly.
            return sb.toString("UTF-8");
        }

    }

    public static List<ProductSummary> getProductSummaries() {
        Gson gson = new Gson();
        List<ProductSummary> productSummaryList;
        try {
            // This parses with a new default Gson, not the shared GsonProvider instance that
            // getHomePage uses. The returned list is the entries of the response's products.
            Search searchResponse = gson.fromJson(getJson("homepage/products_clothing.json"),
                    new TypeToken<Search>() {}.getType());
            productSummaryList = searchResponse.getProducts().getEntries();

        } catch (IOException e) {
            productSummaryList = new ArrayList<>();

        }
        return productSummaryList;
    }

}
