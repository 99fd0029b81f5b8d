// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal;

import com.moengage.core.internal.model.SdkInstance;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The initialised SDK instances, keyed by instance id. */
public final class SdkInstanceManager {
    private static final Map<String, SdkInstance> INSTANCES = Collections.synchronizedMap(new LinkedHashMap<>());
    private static volatile SdkInstance defaultInstance;

    private SdkInstanceManager() {
    }

    public static Map<String, SdkInstance> getAllInstances() {
        synchronized (INSTANCES) {
            return new LinkedHashMap<>(INSTANCES);
        }
    }

    public static SdkInstance getDefaultInstance() {
        return defaultInstance;
    }

    public static void setDefaultInstance(SdkInstance instance) {
        INSTANCES.put(instance.getInstanceMeta().getInstanceId(), instance);
        defaultInstance = instance;
    }
}
