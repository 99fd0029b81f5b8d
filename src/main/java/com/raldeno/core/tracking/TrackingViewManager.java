package com.raldeno.core.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raldeno.core.utils.DateUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Single shared store of tracking data per caller id. The map keeps insertion order so the last
 * added entry can serve as a fallback.
 */
public class TrackingViewManager {
    // Temporary information about collect data, can conatins information of different views
    private final Map<Integer, TrackScreenData> trackDataByCallerId;

    private static TrackingViewManager instance;

    private TrackingViewManager() {
        // Insertion order is what getLastTrackData relies on. A put for an existing key keeps its
        // original position.
        trackDataByCallerId = new LinkedHashMap<>();
    }

    /**
     * Returns the entry whose key was added most recently. On an empty map it looks up -1, which
     * is also the shared id of non-fragment callers.
     */
    private TrackScreenData getLastTrackData(final Map<Integer, TrackScreenData> map) {
        int lastIndex = -1;

        for (int key : map.keySet()) {
            lastIndex = key;
        }

        return map.get(lastIndex);
    }

    public static TrackingViewManager getInstance() {
        TrackingViewManager myRef = instance;
        if (myRef == null) {
            synchronized (TrackingViewManager.class) {
                myRef = instance;
                if (myRef == null)
                    instance = myRef = new TrackingViewManager();
            }
        }
        return myRef;
    }

    /**
     * Add information to track object associated with caller
     *
     * @param callerId
     * @param name
     * @param value
     */
    public void addAttribute(final int callerId, @NonNull final String name, @NonNull final String value) {
        // Through the fallback, this can write into another caller's data.
        TrackScreenData trackData = getTrackDataWithFallback(callerId);
        if (trackData != null) {
            trackData.addAttribute(name, value);
        }
    }

    /**
     * Remove attributes from trackData object associated to the caller
     *
     * @param callerId
     * @param name
     */
    public void removeAttributes(final int callerId, @NonNull final String... name) {
        // Unlike addAttribute there is no fallback here: nothing happens when the caller has no
        // entry.
        TrackData trackData = trackDataByCallerId.get(callerId);
        if (trackData != null) {
            for (final String nameItem : name) {
                trackData.removeAttribute(nameItem);
            }
        }
    }

    public void clearTrackerData(final int callerId) {
        TrackData trackData = trackDataByCallerId.get(callerId);
        if(trackData != null) {
            trackData.clearData();
        }
    }

    /**
     * Remove the data collected for the caller
     *
     * @param callerId
     */
    public void removeTrackerData(final int callerId) {
        trackDataByCallerId.remove(callerId);
    }

    /**
     * Checks if the caller object has the associated key in its set
     *
     * @param callerId
     * @param key
     * @return
     */
    public boolean containsKey(final int callerId, @NonNull final String key) {
        final TrackScreenData trackData = getTrackDataWithFallback(callerId);
        return (trackData != null && trackData.containsKey(key));
    }

    /**
     * Get value of field from trackData object associated to the caller
     *
     * @param callerId
     * @param key
     * @return
     */
    @Nullable
    public CharSequence getTrackDataValue(final int callerId, @NonNull final String key) {
        // No fallback either, so this gives null for a caller without its own entry.
        final TrackData trackData = trackDataByCallerId.get(callerId);
        return (trackData == null) ? null : trackData.getValue(key);
    }

    /**
     * Get tracking object associated with view controller.
     * Fallback to the last stored object.
     *
     * @param callerId The view
     * @return TrackScreenData Associated to caller/fragment
     */
    @Nullable
    public TrackScreenData getTrackDataWithFallback(final int callerId) {
        // The result is null only when no caller has any data.
        TrackScreenData trackData = trackDataByCallerId.get(callerId);

        // Nullable object
        if (trackData == null && (trackDataByCallerId.size() > 0)) {
            trackData = getLastTrackData(trackDataByCallerId);
        }

        return trackData;
    }

    /**
     * Tracking state of the fragment
     * @param callerId = Id to the context of the fragment
     * @return State of tracked state
     */
    @Nullable
    public FFTrackViewAspect.State getTrackState(final int callerId) {
        TrackScreenData trackScreenData = trackDataByCallerId.get(callerId);

        if(trackScreenData == null)
            return null;

        return trackScreenData.getState();
    }

    /**
     * Starts collecting data for the caller, creating it with its start time if none exists.
     */
    public void startDataCollect(
            final int callerId,
            @NonNull final CharSequence screenName,
            @Nullable final CharSequence screenTag,
            final long startTime) {
        // An existing entry is kept as it is, start time included; the put only stores it again.
        TrackScreenData trackData = trackDataByCallerId.get(callerId);
        if (trackData == null) {
            trackData = new TrackScreenData(screenName, screenTag, startTime);
            // Uses the epoch milliseconds as a decimal string when RFC 3339 formatting returns
            // null.
            trackData.addAttribute(TrackerAttributes.START_TIME_PAGE_VIEW, DateUtils.formatToRfc3339(startTime) != null ?
                    DateUtils.formatToRfc3339(startTime) : String.valueOf(startTime));

        }
        // Save the object in array manager
        trackDataByCallerId.put(callerId, trackData);
    }


    /**
     * Use this function to keep data collected for this fragment
     * @param callerId
     */
    public void restartDataCollect(
            final int callerId,
            @NonNull final CharSequence screenName,
            @Nullable final CharSequence screenTag,
            final long startTime) {

        // Collected attributes are kept. Only the start time and its attribute change, so the next
        // elapsed time counts from here.
        TrackScreenData trackScreenData = trackDataByCallerId.get(callerId);
        if(trackScreenData == null) {
            startDataCollect(callerId, screenName, screenTag, startTime);
        } else {
            // Update time, but the information inside should be kept
            trackScreenData.addAttribute(TrackerAttributes.START_TIME_PAGE_VIEW, DateUtils.formatToRfc3339(startTime) != null ?
                    DateUtils.formatToRfc3339(startTime) : String.valueOf(startTime));
            trackScreenData.setStartTime(startTime);
        }
    }

    public void setFragmentState(final FFTrackViewAspect.State state, final int callerId) {
        // The two-argument form always clears the hidden flag.
        setFragmentState(state, callerId, false);
    }

    public void setFragmentState(final FFTrackViewAspect.State state, final int callerId, final Boolean hiddenChange) {
        TrackScreenData trackScreenData = trackDataByCallerId.get(callerId);
        if(trackScreenData != null) {
            // Most recent lifecycle
            trackScreenData.setState(state);
            trackScreenData.setHidden(hiddenChange == null ? false : hiddenChange);
        }
    }

    /**
     * Whether the data of the caller is ready to be sent.
     *
     */
    @Deprecated
    public boolean shouldSendData(final int callerId) {
        // True only for STOP, or for HIDDEN with hidden set. There is no fallback to other
        // callers.
        boolean shouldSendData = false;
        TrackScreenData trackScreenData = trackDataByCallerId.get(callerId);

        // Verify if there is some screen stored
        if(trackScreenData != null && trackScreenData.getState() != null) {
            shouldSendData = (trackScreenData.getState() == FFTrackViewAspect.State.STOP ||
                    (trackScreenData.getState() == FFTrackViewAspect.State.HIDDEN && trackScreenData.isHidden()));
        }

        return shouldSendData;
    }

    public void stopDataCollect(final int callerId) {
        TrackScreenData trackScreenData = trackDataByCallerId.get(callerId);
        if (trackScreenData != null) {
            long millisTime = System.currentTimeMillis();
            // Seconds with a fraction: a screen started 1500 ms earlier gives "1.5".
            String elapsedTime = String.valueOf((millisTime - trackScreenData.getStartTime()) / 1000.0);
            trackScreenData.addAttribute(TrackerAttributes.ELAPSED_TIME_SCREEN, elapsedTime);
        }
    }
}
