// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal;

import android.content.Context;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.repository.CoreRepository;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** One in-memory repository per SDK instance id. */
public final class CoreInstanceProvider {
    private static final ConcurrentMap<String, CoreRepository> REPOSITORIES = new ConcurrentHashMap<>();

    private CoreInstanceProvider() {
    }

    public static CoreRepository getRepositoryForInstance(Context context, SdkInstance sdkInstance) {
        return REPOSITORIES.computeIfAbsent(sdkInstance.getInstanceMeta().getInstanceId(), id -> new CoreRepository());
    }
}
