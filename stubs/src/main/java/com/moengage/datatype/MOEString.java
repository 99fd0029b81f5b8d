// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype;

import java.util.Locale;

import org.json.JSONObject;

/** A string operand; null when the source is null. Lowercased unless case-sensitive. */
public class MOEString {
    private final String value;

    public MOEString(Object value, boolean caseSensitive) {
        if (value == null || value == JSONObject.NULL) {
            this.value = null;
        } else {
            String text = value.toString();
            this.value = caseSensitive ? text : text.toLowerCase(Locale.ROOT);
        }
    }

    public String getValue() {
        return value;
    }
}
