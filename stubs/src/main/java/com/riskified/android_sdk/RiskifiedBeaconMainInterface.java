// Stand-in for the Riskified beacon SDK (com.riskified.android_sdk), written from the app's call sites; not the vendor's code.
package com.riskified.android_sdk;

import android.content.Context;

public interface RiskifiedBeaconMainInterface {
    void startBeacon(String shopName, String sessionId, boolean debugInfo, Context context);
    void logRequest(String url);
}
