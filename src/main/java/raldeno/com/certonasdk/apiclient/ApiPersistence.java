/*
 * Keeps a tracking id and a session id in private shared preferences so they survive app restarts.
 * The constructor loads both and creates and saves any that is missing. The setters replace a
 * field and then rewrite both keys together. Construction needs ContextProvider.getAppContext() to
 * return a context.
 */
package raldeno.com.certonasdk.apiclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import raldeno.com.certonasdk.ContextProvider;

import java.util.UUID;

public class ApiPersistence {
    private static final String CERTONA_API_PREFERENCES = "certonaApiPref";
    private static final String TRACKING_ID = "certona:track_id";
    private static final String SESSION_ID = "certona:session_id";

    private String trackingId;
    private String sessionId;

    /**
     * The suppressed lint check flags commit(), which here writes each new id to disk before the
     * constructor returns.
     */
    @SuppressLint("ApplySharedPref")
    public ApiPersistence() {
        Context context = ContextProvider.getAppContext();
        SharedPreferences preferences =
                context.getSharedPreferences(CERTONA_API_PREFERENCES, Context.MODE_PRIVATE);

        // If no preferences object is returned, both ids stay null.
        if (preferences != null) {
            trackingId = preferences.getString(TRACKING_ID, null);

            // A missing tracking id falls back first to the device ANDROID_ID and only then to a
            // random UUID. It is stored at once so that later instances read the same value.
            if (trackingId == null) {
                String androidId = Settings.Secure.getString(ContextProvider.getAppContext()
                        .getContentResolver(), Settings.Secure.ANDROID_ID);

                if (androidId != null) {
                    trackingId = androidId;
                } else {
                    trackingId = UUID.randomUUID().toString();
                }

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(TRACKING_ID, trackingId);
                editor.commit();
            }

            sessionId = preferences.getString(SESSION_ID, null);

            // A session id is generated only when none is stored, so it persists across instances
            // until setSessionId replaces it.
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString();

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(SESSION_ID, sessionId);
                editor.commit();
            }
        }
    }

    public final String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
        savePreferences();
    }

    public final String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        savePreferences();
    }

    @SuppressLint("ApplySharedPref")
    private void savePreferences() {
        Context context = ContextProvider.getAppContext();
        SharedPreferences preferences =
                context.getSharedPreferences(CERTONA_API_PREFERENCES, Context.MODE_PRIVATE);

        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        // Both keys are written on every save, so each setter also rewrites the other id with its
        // current field value.
        if (editor != null) {
            editor.putString(TRACKING_ID, trackingId);
            editor.putString(SESSION_ID, sessionId);
            editor.commit();
        }
    }
}
