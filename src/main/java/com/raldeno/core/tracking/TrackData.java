/*
 * Carries one tracking event: a name fixed at construction, a mutable map of string attributes and
 * a customer value increase that starts at zero. Callers add or remove single attributes, or swap
 * in a whole map with setAttributes. The class is Serializable, so the attribute map, event name
 * and value are serialized along with it.
 */
package com.raldeno.core.tracking;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrackData implements Serializable {

    private final CharSequence mEventName;
    private Map<String, String> mTrackDataAttributes;
    private double mCustomerValueIncrease;

    public TrackData(CharSequence eventName) {
        mEventName = eventName;
        mTrackDataAttributes = new HashMap<>();
        mCustomerValueIncrease = 0;
    }

    public void addAttribute(String key, String value) {
        mTrackDataAttributes.put(key, value);
    }

    public void clearData() {
        mTrackDataAttributes.clear();
    }

    public boolean containsKey(String key) {
        return mTrackDataAttributes.containsKey(key);
    }

    public double getCustomerValueIncrease() {
        return mCustomerValueIncrease;
    }

    public CharSequence getEventName() {
        return mEventName;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this event.
     */
    public Map<String, String> getTrackDataAttributes() {
        return mTrackDataAttributes;
    }

    public String getValue(String key) {
        return mTrackDataAttributes.get(key);
    }

    public void removeAttribute(String key) {
        mTrackDataAttributes.remove(key);
    }

    /**
     * Keeps the given map itself without copying it, which is why the TrackScreenData copy
     * constructor wraps the source map in a new HashMap before passing it here.
     */
    public void setAttributes(Map<String, String> attributes) {
        mTrackDataAttributes = attributes;
    }

    public void setCustomerValueIncrease(double customerValueIncrease) {
        mCustomerValueIncrease = customerValueIncrease;
    }
}
