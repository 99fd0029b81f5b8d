// Stand-in for the MoEngage Firebase messaging add-on, not the vendor's code.
package com.moengage.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Keeps the latest push token and payload handed over; nothing is shown or sent. */
public final class MoEFireBaseHelper {
    private static final MoEFireBaseHelper INSTANCE = new MoEFireBaseHelper();

    private volatile String pushToken;
    private volatile Map<String, String> lastPayload = Collections.emptyMap();

    private MoEFireBaseHelper() {
    }

    public static MoEFireBaseHelper getInstance() {
        return INSTANCE;
    }

    public void passPushToken(Context context, String token) {
        if (token != null && !token.trim().isEmpty()) {
            pushToken = token;
        }
    }

    public void passPushPayload(Context context, Map<String, String> payload) {
        lastPayload = Collections.unmodifiableMap(new HashMap<>(payload));
    }

    public String getPushToken() {
        return pushToken;
    }
}
