// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** Strings from a JSONArray, a collection or one value; null entries are left out. */
public class MOEStringArray {
    private final List<String> values = new ArrayList<>();

    public MOEStringArray(Object value, boolean caseSensitive) {
        for (Object item : MOEDoubleArray.items(value)) {
            String text = new MOEString(item, caseSensitive).getValue();
            if (text != null) {
                values.add(text);
            }
        }
    }

    public List<String> getValue() {
        return Collections.unmodifiableList(values);
    }
}
