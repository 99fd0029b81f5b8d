/*
 * Collapses a map of string lists into a map of single strings, joining each list through
 * listToString so every key keeps one comma-separated value.
 */
package com.raldeno.contentapi.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApiUtils {

    public static Map<String, String> getFlattenedMap(Map<String, List<String>> multiValueMap) {
        Map<String, String> singleValueMap = new HashMap<>();
        for (String key : multiValueMap.keySet()) {
            singleValueMap.put(key, listToString(multiValueMap.get(key)));
        }
        return singleValueMap;
    }

    public static String listToString(List<String> list) {
        // An empty list yields an empty string, while a null list throws a NullPointerException.
        if (list.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(list.size() * 16);
        for (Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
            sb.append(iterator.next());
            // The separator is added only when another element follows, so ["a", "b"] gives "a, b"
            // with no trailing comma.
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }
}
