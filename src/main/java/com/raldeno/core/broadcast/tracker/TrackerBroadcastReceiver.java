/*
 * Listens on the "FF_TRACKER" filter and forwards each tracker payload, with its identifier, to
 * the registered callback.
 */
package com.raldeno.core.broadcast.tracker;

import android.content.Context;
import android.content.Intent;

import com.raldeno.core.broadcast.FFBroadcastReceiver;

public class TrackerBroadcastReceiver extends FFBroadcastReceiver<TrackerBroadcastCallback> {

    @Override
    public String getFilter() {
        return "FF_TRACKER";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only intents that carry TRACKER_DATA are forwarded, and a missing identifier arrives as
        // -1; the keys must match those TrackerLocalBroadcast puts in its bundle.
        if (intent != null && intent.hasExtra("TRACKER_DATA")) {
            mCallback.onBroadcastTrackData(intent.getIntExtra("FF_TRACKER_IDENTIFIER", -1), intent.getSerializableExtra("TRACKER_DATA"));
        }
    }
}
