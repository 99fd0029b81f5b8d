package com.raldeno.core.broadcast;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Class that holds the single {@link LocalBroadcastManager} instance of the application
 */
public class FFBroadcastProvider {

    /**
     * Stays null until create runs, and getInstance and isInit both depend on that.
     */
    public static LocalBroadcastManager localBroadcastManager;

    /**
     * Application broadcast manager module.
     *
     * @param context {@link Context}
     */
    public static void create(Context context) {
        // Must run before any FFBroadcast.sendMessage, which otherwise throws.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * get always the same instance of {@link LocalBroadcastManager}
     */
    public static LocalBroadcastManager getInstance() {
        if (localBroadcastManager == null) {
            throw new NullPointerException("LocalBroadcast isn't initialized !! Create that on application");
        } else {
            return localBroadcastManager;
        }
    }

    public static boolean isInit() {
        return localBroadcastManager != null;
    }
}
