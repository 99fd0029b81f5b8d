// Stand-in for the Localytics Android SDK, written from the app's call sites; not the vendor's code.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static facade. The stand-in keeps options and custom dimensions in memory, opens a session on
 * the first resume, reports tagged events to the analytics listener, and uploads nothing.
 */
public final class Localytics {
    private static final String TAG = "Localytics";
    private static boolean loggingEnabled;
    private static boolean sessionOpen;
    /**
     * Resets with each process here, whereas Localytics reports isFirst only for the first session
     * after install.
     */
    private static boolean firstSession = true;
    private static AnalyticsListener analyticsListener;
    private static MessagingListenerV2Adapter messagingListener;
    private static final Map<String, Object> options = new HashMap<>();
    private static final Map<Integer, String> customDimensions = new HashMap<>();

    private Localytics() {}

    /**
     * Only logs here, whereas Localytics registers activity lifecycle callbacks so that sessions
     * open and close without explicit resume and pause calls.
     */
    public static void autoIntegrate(Application application) { log("autoIntegrate"); }
    public static void setLoggingEnabled(boolean enabled) { loggingEnabled = enabled; }
    public static synchronized void setOptions(Map<String, Object> opts) { if (opts != null) options.putAll(opts); }
    public static void setAnalyticsListener(AnalyticsListener listener) { analyticsListener = listener; }
    public static void setMessagingListener(MessagingListenerV2Adapter listener) { messagingListener = listener; }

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
    public static void tagPushReceivedEvent(Bundle extras) { log("tagPushReceivedEvent"); }
    public static void handlePushNotificationOpened(Intent intent) { log("handlePushNotificationOpened"); }
    /** No campaigns are downloaded, so no in-app message is ever triggered. */
    public static void triggerInAppMessage(String trigger) { log("triggerInAppMessage " + trigger); }

    public static void onActivityResume(Activity activity) {
        if (sessionOpen) return;
        sessionOpen = true;
        AnalyticsListener l = analyticsListener;
        if (l != null) {
            // isUpgrade is always false here, whereas Localytics sets it on the first session
            // after an app upgrade.
            l.localyticsSessionWillOpen(firstSession, false, !firstSession);
            l.localyticsSessionDidOpen(firstSession, false, !firstSession);
        }
        firstSession = false;
    }

    public static void onActivityPause(Activity activity) {
        if (!sessionOpen) return;
        sessionOpen = false;
        AnalyticsListener l = analyticsListener;
        if (l != null) l.localyticsSessionWillClose();
    }

    private static void log(String msg) { if (loggingEnabled) Log.d(TAG, msg); }
}
