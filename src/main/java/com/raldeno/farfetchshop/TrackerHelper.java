/*
 * Deprecated, lazily created singleton around BaseTrackHelper that adds no behavior of its own;
 * getInstance uses double-checked locking on a volatile field so concurrent first calls share one
 * instance.
 */
package com.raldeno.farfetchshop;

import com.raldeno.farfetchshop.tracker.BaseTrackHelper;

@Deprecated
public class TrackerHelper extends BaseTrackHelper {

    private static volatile TrackerHelper instance;

    public static TrackerHelper getInstance() {
        TrackerHelper localInstance = instance;
        if (localInstance == null) {
            synchronized (TrackerHelper.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new TrackerHelper();
                }
            }
        }
        return localInstance;
    }
}
