// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.collection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Values handed to observers. */
public class Data {
    private final Map<String, Object> values;

    public Data(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
