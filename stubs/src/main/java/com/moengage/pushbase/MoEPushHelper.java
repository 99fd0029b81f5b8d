// Stand-in for the MoEngage push SDK (pushbase), not the vendor's code.
package com.moengage.pushbase;

import android.content.Context;

import java.util.Map;

public final class MoEPushHelper {
    private static final MoEPushHelper INSTANCE = new MoEPushHelper();

    private volatile Boolean permissionGranted;

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Without the vendor SDK no payload format is known to this stand-in, so no payload is
     * recognised as coming from the platform.
     */
    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return false;
    }

    /** Records the user's answer to the notification permission. */
    public void pushPermissionResponse(Context context, boolean isGranted) {
        permissionGranted = isGranted;
    }
}
