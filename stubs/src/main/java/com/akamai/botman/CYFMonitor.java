// Stand-in for the Akamai Bot Manager SDK (com.akamai.botman), written from the app's call sites; not the vendor's code.
package com.akamai.botman;

import android.app.Application;

/** Sensor collector. The stand-in collects nothing, so the sensor data is always empty. */
public final class CYFMonitor {
    private static Application application;
    private static String baseUrl;
    private static int logLevel;

    private CYFMonitor() {}

    public static void initialize(Application app) { application = app; }
    public static void initialize(Application app, String url) { application = app; baseUrl = url; }
    public static void setLogLevel(int level) { logLevel = level; }
    public static String getSensorData() { return ""; }
}
