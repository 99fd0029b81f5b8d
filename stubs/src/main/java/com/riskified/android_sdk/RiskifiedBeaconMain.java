// Stand-in for the Riskified beacon SDK (com.riskified.android_sdk), written from the app's call sites; not the vendor's code.
package com.riskified.android_sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Beacon. The stand-in records the session details and the logged request URLs in memory (the
 * last 100) and sends nothing.
 */
public class RiskifiedBeaconMain implements RiskifiedBeaconMainInterface {
    private static final int MAX_LOGGED = 100;

    private String shopName;
    private String sessionId;
    private boolean started;
    private RiskifiedBeaconConfiguration configuration;
    private final List<String> loggedRequests = new ArrayList<>();

    public static RiskifiedBeaconMain startSession(RiskifiedBeaconConfiguration configuration) {
        RiskifiedBeaconMain main = new RiskifiedBeaconMain();
        main.configuration = configuration;
        main.started = true;
        return main;
    }

    @Override
    public synchronized void startBeacon(String shopName, String sessionId, boolean debugInfo, Context context) {
        this.shopName = shopName;
        this.sessionId = sessionId;
        this.started = true;
    }

    @Override
    public synchronized void logRequest(String url) {
        if (!started || url == null) return;
        if (loggedRequests.size() == MAX_LOGGED) loggedRequests.remove(0);
        loggedRequests.add(url);
    }

    public synchronized List<String> getLoggedRequests() { return new ArrayList<>(loggedRequests); }
    public String getShopName() { return shopName; }
    public String getSessionId() { return sessionId; }
    public RiskifiedBeaconConfiguration getConfiguration() { return configuration; }
}
