// Stand-in for the Riskified RxBeacon singleton (com.android.riskifiedbeacon), written from the app's call sites; not the vendor's code.
// NOTE: implements the tree's own RxBeaconInterface, so it compiles only with the app sources visible (see report).
package com.android.riskifiedbeacon;

import android.content.Context;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Beacon singleton. Records initialisation and the URLs sent (the last 100); sends nothing. */
public final class RxBeacon implements RxBeaconInterface {
    private static final RxBeacon INSTANCE = new RxBeacon();

    private String shopDomain;
    private String token;
    private boolean debug;
    private boolean initialized;
    private final List<URL> sentUrls = new ArrayList<>();

    private RxBeacon() {}

    public static RxBeacon getInstance() { return INSTANCE; }

    @Override
    public synchronized void initialize(String shopDomain, String token, boolean isDebug, Context appContext) {
        this.shopDomain = shopDomain;
        this.token = token;
        this.debug = isDebug;
        this.initialized = shopDomain != null && appContext != null;
    }

    @Override
    public void log(String tag, String message) { if (debug) Log.d(tag, message); }

    @Override
    public synchronized void sendUrl(URL url) {
        if (sentUrls.size() == 100) sentUrls.remove(0);
        sentUrls.add(url);
    }

    @Override
    public synchronized boolean isInitialized() { return initialized; }

    public synchronized List<URL> getSentUrls() { return new ArrayList<>(sentUrls); }
}
