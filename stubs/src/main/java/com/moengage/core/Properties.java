// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Event attributes in insertion order; a repeated name keeps the last value. */
public class Properties {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public Properties addAttribute(String name, Object value) {
        if (name != null && !name.trim().isEmpty()) {
            attributes.put(name, value);
        }
        return this;
    }

    public Map<String, Object> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    @Override
    public String toString() {
        return "Properties" + attributes;
    }
}
