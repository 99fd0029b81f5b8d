/*
 * Extends a tracking event with screen details: a tag, a start time, a hidden flag and a lifecycle
 * state from FFTrackViewAspect. A new screen starts in CREATE and not hidden. The copy constructor
 * builds a snapshot whose attribute map is its own HashMap, so later changes to either object's
 * map do not reach the other.
 */
package com.raldeno.core.tracking;

import java.util.HashMap;

public class TrackScreenData extends TrackData {

    private final CharSequence mScreenTag;
    private boolean mIsHidden;
    private long mStartTime;
    private FFTrackViewAspect.State mState;

    public TrackScreenData(CharSequence eventName, CharSequence screenTag, long startTime) {
        super(eventName);
        mScreenTag = screenTag;
        mStartTime = startTime;
        mState = FFTrackViewAspect.State.CREATE;
    }

    /**
     * Copies every field. The attribute map is duplicated, so adding an attribute to the copy
     * leaves the source unchanged, but the attribute strings, event name and tag are shared
     * references.
     */
    public TrackScreenData(TrackScreenData trackScreenData) {
        this(trackScreenData.getEventName(), trackScreenData.getScreenTag(), trackScreenData.getStartTime());
        mState = trackScreenData.getState();
        mIsHidden = trackScreenData.isHidden();
        setCustomerValueIncrease(trackScreenData.getCustomerValueIncrease());
        setAttributes(new HashMap<>(trackScreenData.getTrackDataAttributes()));
    }

    public CharSequence getScreenTag() {
        return mScreenTag;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public FFTrackViewAspect.State getState() {
        return mState;
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    public void setHidden(boolean isHidden) {
        mIsHidden = isHidden;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setState(FFTrackViewAspect.State state) {
        mState = state;
    }
}
