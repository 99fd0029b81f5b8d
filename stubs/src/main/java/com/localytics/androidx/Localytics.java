// Stand-in for the Localytics Android SDK, written from the app's call sites; not the vendor's code.
package com.localytics.androidx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static facade. The stand-in keeps custom dimensions in memory, reports tagged events to the
 * analytics listener, and uploads nothing.
 */
public final class Localytics {
    private static boolean loggingEnabled;
    private static AnalyticsListener analyticsListener;
    private static final Map<Integer, String> customDimensions = new HashMap<>();

    private Localytics() {}

    /**
     * Only logs, while Localytics hooks activity lifecycle callbacks to open and close sessions,
     * so this stub never calls the listener's session callbacks.
     */
    public static void autoIntegrate(Application application) { log("autoIntegrate"); }
    public static void setLoggingEnabled(boolean enabled) { loggingEnabled = enabled; }
    public static void setAnalyticsListener(AnalyticsListener listener) { analyticsListener = listener; }
    public static void onNewIntent(Activity activity, Intent intent) { log("onNewIntent"); }

    public static synchronized void setCustomDimension(int dimension, String value) { customDimensions.put(dimension, value); }
    public static synchronized String getCustomDimension(int dimension) { return customDimensions.get(dimension); }

    public static void tagEvent(String eventName) { tagEvent(eventName, null, 0L); }
    public static void tagEvent(String eventName, Map<String, String> attributes) { tagEvent(eventName, attributes, 0L); }
    public static void tagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {
        log("tagEvent " + eventName + " " + attributes);
        AnalyticsListener l = analyticsListener;
        if (l != null) l.localyticsDidTagEvent(eventName, attributes != null ? attributes : Collections.<String, String>emptyMap(), customerValueIncrease);
    }

    public static void tagScreen(String screen) { log("tagScreen " + screen); }

    private static void log(String msg) { if (loggingEnabled) Log.d("Localytics", msg); }
}
