/*
 * Checks whether an in-app event's time window contains the current moment, and removes an event's
 * stored entries through a SharedPreferences editor. Each event's entries are keyed by the event
 * id followed by a fixed suffix.
 */
package com.raldeno.farfetchshop.features.inapp;

import android.content.SharedPreferences;

import com.raldeno.core.utils.DateUtils;

import java.util.Date;

public class InAppUtils {
    // SharedPreferences for Evdenor Store
    public static final String EVDENOR_STORE_PREFERENCES_KEY = "evdenor_store";
    /**
     * These three are suffixes appended to an event id, not complete keys.
     */
    public static final String EVDENOR_STORE_PREFERENCES_START_TS_KEY = "_startts";
    public static final String EVDENOR_STORE_PREFERENCES_END_TS_KEY = "_endts";
    public static final String EVDENOR_STORE_PREFERENCES_ACTION_URI_KEY = "_actionuri";

    /**
     * Both bounds are inclusive, and the result is false if either string parses to null. For
     * example, with start 10:00, end 12:00 and the current time exactly 12:00, the result is true.
     */
    public static boolean checkTimeOfInAppEvent(String startDate, String endDate) {
        Date start =
                DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ssz",
                        startDate);
        Date end = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ssz",
                endDate);
        Date currentDate = new Date(System.currentTimeMillis());

        return start != null && end != null
                && start.getTime() <= currentDate.getTime()
                && currentDate.getTime() <= end.getTime();
    }

    public static void clearInAppEventData(String inappId, SharedPreferences.Editor editor) {
        // Each key is the id plus a suffix, so id "abc" removes "abc_startts", "abc_endts" and
        // "abc_actionuri".
        editor.remove(inappId + EVDENOR_STORE_PREFERENCES_START_TS_KEY);
        editor.remove(inappId + EVDENOR_STORE_PREFERENCES_END_TS_KEY);
        editor.remove(inappId + EVDENOR_STORE_PREFERENCES_ACTION_URI_KEY);
        // commit writes synchronously on the calling thread and also applies any other edits
        // pending on this editor. Its boolean result is ignored.
        editor.commit();
    }
}
