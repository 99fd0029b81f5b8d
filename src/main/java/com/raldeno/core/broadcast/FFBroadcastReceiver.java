/*
 * Base receiver that subscribes itself through LocalBroadcastManager to intents whose action
 * equals getFilter. It holds a typed callback for subclasses between register and unregister.
 */
package com.raldeno.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class FFBroadcastReceiver<C extends FFBroadcastCallback> extends BroadcastReceiver {

    public LocalBroadcastManager localBroadcastManager;

    public abstract String getFilter();

    protected C mCallback;

    /**
     * Register Receiver on {@link LocalBroadcastManager}
     *
     * @param context  {@link Context}
     * @param callback {@link C}
     */
    public boolean register(Context context, C callback) {
        // The callback is set before registering, so an intent delivered right away already finds
        // it.
        mCallback = callback;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(this, new IntentFilter(getFilter()));
        return true;
    }


    public void unregister() {
        // The null check lets unregister run even if register was never called.
        if (localBroadcastManager != null) localBroadcastManager.unregisterReceiver(this);
        mCallback = null;
    }
}
