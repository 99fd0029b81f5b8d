package com.raldeno.farfetchshop.utils.inapp;

import android.content.SharedPreferences;

import com.raldeno.farfetchshop.utils.DateUtils;

import java.util.Date;

/**
 * Utility class for in app messages
 */

public class InAppUtils {

    public static final String EVDENOR_STORE_PREFERENCES_KEY = "evdenor_store";
    public static final String EVDENOR_STORE_PREFERENCES_START_TS_KEY = "_startts";
    public static final String EVDENOR_STORE_PREFERENCES_END_TS_KEY = "_endts";
    public static final String EVDENOR_STORE_PREFERENCES_ACTION_URI_KEY = "_actionuri";

    /**
     * Compares the start and the end of the in app event with the current time
     *
     * @param start start
     * @param end   end
     * @return true if the in app event is possible to be shown now
     */
    public static boolean checkTimeOfInAppEvent(String start, String end) {
        // Both bounds must parse with this pattern. A null result from either one makes the check
        // false.
        Date startTs = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ssz", start);
        Date endTs = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ssz", end);
        Date now = new Date(System.currentTimeMillis());
        // Both ends are inclusive, so an event can be shown at exactly its start or end
        // millisecond.
        return startTs != null && endTs != null && startTs.getTime() <= now.getTime() && now.getTime() <= endTs.getTime();
    }

    /**
     * Clears data related to an in app event from the cache
     *
     * @param event  event name
     * @param editor shared pref editor
     */
    public static void clearInAppEventData(String event, SharedPreferences.Editor editor) {
        // Keys are the event name plus a suffix, e.g. event "sale" uses "sale_startts".
        editor.remove(event + EVDENOR_STORE_PREFERENCES_START_TS_KEY);
        editor.remove(event + EVDENOR_STORE_PREFERENCES_END_TS_KEY);
        editor.remove(event + EVDENOR_STORE_PREFERENCES_ACTION_URI_KEY);
        // commit writes synchronously, so the removals are persisted before this returns.
        editor.commit();
    }
}
