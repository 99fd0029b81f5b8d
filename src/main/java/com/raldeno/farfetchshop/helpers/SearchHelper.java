/*
 * Reads the popular-searches JSON through JSONUtils and parses it with the shared Gson instance
 * into a map from gender key to search lists. It then returns a random subset of the list for one
 * gender.
 */
package com.raldeno.farfetchshop.helpers;

import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.models.FFPopularSearch;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class SearchHelper {

    public static final String POPULAR_SEARCHES_FILENAME = "popular_searches.json";
    public static final String SEARCHES = "searches";

    /**
     * Will return null if there is an error with the assets parsing.
     */
    @Nullable
    public static List<FFPopularSearch> getPopularSearchesForGender(int gender, int randomItemCount) {

        // The anonymous TypeToken subclass captures the full generic type, so Gson builds a
        // HashMap of ArrayLists of FFPopularSearch rather than raw collections.
        Type type = new TypeToken<HashMap<String, ArrayList<FFPopularSearch>>>() {
        }.getType();

        String json = JSONUtils.getJSONFile(SEARCHES, POPULAR_SEARCHES_FILENAME);

        Gson gson = GsonProvider.getInstance();
        // Parsing goes through New Relic's GsonInstrumentation when the instance is a Gson, so the
        // agent can record the call.
        Map<String, List<FFPopularSearch>> popularSearchesMap = (Map<String, List<FFPopularSearch>>) (!(gson instanceof Gson)
                ? gson.fromJson(json, type)
                : GsonInstrumentation.fromJson(gson, json, type));

        List<FFPopularSearch> popularSearchesList = null;

        if (popularSearchesMap != null) {
            // Keys are the gender as a decimal string, so gender 1 looks up "1", and a missing key
            // leaves the result null. A list longer than randomItemCount is shuffled in place and
            // a subList view of its first randomItemCount items is returned. Otherwise the full
            // list comes back in file order.
            popularSearchesList = popularSearchesMap.get(String.valueOf(gender));
            if (popularSearchesList != null && popularSearchesList.size() > randomItemCount) {
                Collections.shuffle(popularSearchesList);
                popularSearchesList = popularSearchesList.subList(0, randomItemCount);
            }
        }

        return popularSearchesList;
    }


}
