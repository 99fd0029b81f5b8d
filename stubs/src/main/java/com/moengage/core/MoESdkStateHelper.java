// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core;

import android.content.Context;

/** SDK and identifier-tracking switches, kept for the process. */
public final class MoESdkStateHelper {
    private static volatile boolean sdkEnabled = true;
    private static volatile boolean adIdTracking;
    private static volatile boolean androidIdTracking;

    private MoESdkStateHelper() {
    }

    /**
     * Sets only an in-memory flag and ignores Context; the MoEngage SDK keeps the enabled state
     * across app launches.
     */
    public static void enableSdk(Context context) {
        sdkEnabled = true;
    }

    public static void disableSdk(Context context) {
        sdkEnabled = false;
    }

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static void enableAdIdTracking(Context context) {
        adIdTracking = true;
    }

    public static void disableAdIdTracking(Context context) {
        adIdTracking = false;
    }

    public static void enableAndroidIdTracking(Context context) {
        androidIdTracking = true;
    }

    public static void disableAndroidIdTracking(Context context) {
        androidIdTracking = false;
    }
}
