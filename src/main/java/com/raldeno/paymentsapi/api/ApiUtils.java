/*
 * Turns multi-valued string maps into single-valued ones: getFlattenedMap visits each key and has
 * listToString join that key's values into one string.
 */
package com.raldeno.paymentsapi.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApiUtils {
    public static Map<String, String> getFlattenedMap(Map<String, List<String>> map) {
        Map<String, String> newMap = new HashMap<>();
        for (String key :map.keySet()) {
            newMap.put(key, listToString(map.get(key)));
        }
        return newMap;
    }

    /**
     * An empty list gives "", and a list holding "a" and "b" gives "a, b"; the loop appends an
     * element and breaks before a separator would follow the last one.
     */
    public static String listToString(List<String> list) {
        if (list.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(list.size() * 16);
            for (Iterator<String> it = list.iterator(); ; ) {
                sb.append(it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append(", ");
            }
            return sb.toString();
        }
    }
}
