/*
 * A lazily created singleton that packs an identifier and a serializable payload into a bundle and
 * sends it on "FF_TRACKER", the filter TrackerBroadcastReceiver listens on.
 */
package com.raldeno.core.broadcast.tracker;

import android.os.Bundle;

import com.raldeno.core.broadcast.FFBroadcast;

import java.io.Serializable;

public class TrackerLocalBroadcast extends FFBroadcast {

    public static volatile TrackerLocalBroadcast instance;

    public static TrackerLocalBroadcast getInstance() {
        // Double-checked locking with the volatile field: only the first callers take the lock,
        // and at most one instance is created.
        if (instance == null) {
            synchronized (TrackerLocalBroadcast.class) {
                if (instance == null) {
                    instance = new TrackerLocalBroadcast();
                }
            }
        }
        return instance;
    }

    @Override
    public String getFilter() {
        return "FF_TRACKER";
    }

    public void sendTrackData(int identifier, Serializable data) {
        // A null payload is dropped without sending, so receivers only get bundles that carry
        // TRACKER_DATA.
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("TRACKER_DATA", data);
            bundle.putInt("FF_TRACKER_IDENTIFIER", identifier);
            sendMessage(bundle);
        }
    }
}
