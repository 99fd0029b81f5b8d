// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core;

import android.content.Context;

import com.moengage.core.internal.CoreInstanceProvider;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.core.internal.model.SdkInstance;

public final class MoECoreHelper {
    private MoECoreHelper() {
    }

    /** Forgets the identified user of the default instance. */
    public static void logoutUser(Context context) {
        SdkInstance instance = SdkInstanceManager.getDefaultInstance();
        if (instance != null) {
            CoreInstanceProvider.getRepositoryForInstance(context, instance).clearUserData();
        }
    }
}
