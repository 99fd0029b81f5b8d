/*
 * Callback that the tracker broadcast receiver invokes with each received identifier and
 * serializable payload.
 */
package com.raldeno.core.broadcast.tracker;

import com.raldeno.core.broadcast.FFBroadcastCallback;

import java.io.Serializable;

public interface TrackerBroadcastCallback extends FFBroadcastCallback {

    void onBroadcastTrackData(int identifier, Serializable data);

}
