/*
 * Wraps the beacon returned by RxBeacon.getInstance(). initialize forwards the shop settings once
 * shopDomain and appContext are non-null. logUrl parses a string into a URL and passes it to the
 * beacon only after the beacon reports it is initialized. initialize must therefore run before
 * logUrl; until then, and for strings the URL parser rejects, logUrl only writes a debug log entry
 * and returns.
 */
package com.android.riskifiedbeacon;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Entry point that initializes the beacon and passes urls to it for logging.
 */
public class RiskifiedBeaconMain implements RiskifiedBeaconMainInterface {

    private static final String DEBUG_TAG = "RX_DEBUG";
    private static final String INFO_TAG = "RX_INFO";
    public RxBeaconInterface beacon;

    public RiskifiedBeaconMain() {
            beacon = RxBeacon.getInstance();
        }

    public void logUrl(String url) {
        if(beacon.isInitialized() == false) {
            beacon.log(DEBUG_TAG,"Cannot log url, RXBeacon is not properly initialized");
            return;
        }
        URL cUrl = null;
        try {
            // A string with no protocol, such as "shop.com/cart", makes the URL constructor throw
            // MalformedURLException, so nothing reaches sendUrl.
            cUrl = new URL(url);
        } catch (MalformedURLException e) {
            beacon.log(DEBUG_TAG,"Cannot log url: "+url);
            e.printStackTrace();
            return;
        }
        beacon.sendUrl(cUrl);
    }

    public void initialize(String shopDomain, String siteId, boolean isBeta, Context appContext) {
        // siteId is not checked here and may be passed on as null.
        if(shopDomain == null || appContext == null) {
            beacon.log( INFO_TAG, "Cannot initialize class 'RiskifiedBeaconMain', parameters shopDomain and appContext cannot be null");
            return;
        }
        // Any exception thrown by the beacon's initialize is caught and dropped, so initialize
        // never throws to its caller.
        try {
            beacon.initialize(shopDomain,siteId,isBeta,appContext);
        }catch (Exception e) {
            // initialization failures are ignored
        }
    }
}
