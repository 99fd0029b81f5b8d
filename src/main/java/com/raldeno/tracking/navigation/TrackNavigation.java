/*
 * Keeps a static record of screen names: addView appends names resolved through screenTagListener
 * to recentViews, capped at ten entries by dropping the oldest. addActivity copies a recent entry
 * onto savedViews, and finishActivity drops the newest recent entry and restores the last saved
 * one. Nothing is recorded until setScreenTagListener has been called.
 */
package com.raldeno.tracking.navigation;

import common.ListHelper;

import java.util.ArrayList;
import java.util.LinkedList;

public class TrackNavigation {

    public static final ArrayList<String> recentViews = new ArrayList<>(10);
    public static final LinkedList<String> savedViews = new LinkedList<>();
    public static ScreenTagListener screenTagListener;

    /**
     * Add a view to stack
     *
     * @param viewName View Name
     */
    public static void addView(String viewName) {
        if (viewName == null || screenTagListener == null) {
            return;
        }
        // Evicting index 0 before adding keeps the list at ten entries or fewer.
        if (recentViews.size() == 10) {
            recentViews.remove(0);
        }
        recentViews.add(screenTagListener.getScreenNameForTag(viewName));
    }

    /**
     * Add activity to stack
     */
    public static void addActivity() {
        if (recentViews.size() > 0) {
            String viewName = ListHelper.elementFromEnd(recentViews, 1);
            savedViews.addLast(viewName);
        }
    }

    /**
     * Remove view from stack
     */
    public static void finishActivity() {
        if (recentViews.size() > 0) {
            recentViews.remove(recentViews.size() - 1);
        }
        // pollLast returns null on an empty list, so with nothing saved this call only shrinks
        // recentViews.
        String lastView = savedViews.pollLast();
        if (lastView != null) {
            recentViews.add(lastView);
        }
    }

    /**
     * Get Away View
     *
     * @return the current view name
     */
    public static String getAwayView() {
        if (recentViews.size() > 0) {
            return ListHelper.elementFromEnd(recentViews, 1);
        }
        return null;
    }

    /**
     * Get From View
     *
     * @return the previous view name
     */
    public static String getFromView() {
        // The size check guards offset 3 with at least three entries.
        if (recentViews.size() > 2) {
            return ListHelper.elementFromEnd(recentViews, 3);
        }
        return null;
    }

    public static void setScreenTagListener(ScreenTagListener listener) {
        screenTagListener = listener;
    }

    public enum TrackNavigationState {
        EXECUTE, FINISH_ACTIVITY, ADD_ACTIVITY
    }
}
