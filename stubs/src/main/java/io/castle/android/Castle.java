// Stand-in for the Castle Android SDK (io.castle.android), written from the app's call sites; not the vendor's code.
package io.castle.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Castle facade. The stand-in keeps the identified user id in preferences and sends nothing. */
public final class Castle {
    private static CastleConfiguration configuration;
    private static SharedPreferences prefs;

    private Castle() {}

    public static synchronized void configure(Application application, CastleConfiguration config) {
        configuration = config;
        prefs = application.getSharedPreferences("castle_prefs", Context.MODE_PRIVATE);
    }

    public static CastleConfiguration configuration() { return configuration; }

    public static void identify(String userId) { identify(userId, null); }

    public static synchronized void identify(String userId, Map<String, ?> traits) {
        if (prefs != null && userId != null && !userId.isEmpty()) prefs.edit().putString("user_id", userId).apply();
    }

    public static synchronized String userId() { return prefs != null ? prefs.getString("user_id", null) : null; }

    public static synchronized void reset() { if (prefs != null) prefs.edit().remove("user_id").apply(); }
}
