package com.raldeno.sdk.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Query helpers of the commerce API clients. */
public final class ApiUtils {
    private ApiUtils() {
    }

    /** Each key's values joined by listToString, e.g. {"brands": ["1", "2"]} gives {"brands": "1, 2"}. */
    public static Map<String, String> getFlattenedMap(Map<String, List<String>> map) {
        Map<String, String> flattened = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            flattened.put(entry.getKey(), listToString(entry.getValue()));
        }
        return flattened;
    }

    /** Joins with ", "; a null list gives null, so Retrofit leaves that query parameter out. */
    public static String listToString(List<String> list) {
        return list == null ? null : String.join(", ", list);
    }
}
