// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Numbers from a JSONArray, a collection or one value; entries that are not numbers are left out. */
public class MOEDoubleArray {
    private final List<Double> values = new ArrayList<>();

    public MOEDoubleArray(Object value) {
        for (Object item : items(value)) {
            Double number = MOEDouble.parse(item);
            if (number != null) {
                values.add(number);
            }
        }
    }

    public List<Double> getValue() {
        return Collections.unmodifiableList(values);
    }

    static List<Object> items(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                items.add(array.opt(i));
            }
        } else if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else if (value != null && value != JSONObject.NULL) {
            items.add(value);
        }
        return items;
    }
}
