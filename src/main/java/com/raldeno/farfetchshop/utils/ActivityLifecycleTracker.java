/*
 * Counts started and resumed activities through the application lifecycle callbacks to tell when
 * the whole app has gone to the background and come back. A stop that leaves both counts at zero
 * marks the app as backgrounded. The next resume clears the mark and asks ManagersManager to
 * refresh its data, once per return. The single instance has to be registered as lifecycle
 * callbacks for the counts to move.
 */
package com.raldeno.farfetchshop.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raldeno.farfetchshop.managers.ManagersManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helper that identifies whether the app's current status is background or foreground.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleTracker instance = null;

    private ActivityLifecycleTracker() {

    }

    /**
     * Set only by a stop that leaves no started or resumed activity, and cleared only by a later
     * resume.
     */
    private boolean backgrounded = false;
    private AtomicInteger startedCount = new AtomicInteger();
    private AtomicInteger resumedCount = new AtomicInteger();

    private void onForeground() {
        boolean isAtLeastOneActivityActive = resumedCount.get() > 0 || startedCount.get() > 0;

        if (backgrounded && isAtLeastOneActivityActive) {
            backgrounded = false;
            ManagersManager.getInstance().refreshManagerData();
        }
    }

    private void onBackground() {
        boolean noActivityActive = resumedCount.get() == 0 && startedCount.get() == 0;

        if (noActivityActive) {
            backgrounded = true;
        }
    }

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }

        return instance;
    }

    public boolean isInBackground() {
        return backgrounded && startedCount.get() == 0 && resumedCount.get() == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount.decrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount.incrementAndGet();
        // Only a resume triggers the refresh. With one activity, start and resume take both counts
        // to 1, and pause and stop take them back to 0 and set backgrounded. The next resume then
        // refreshes.
        onForeground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount.incrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount.decrementAndGet();
        onBackground();
    }
}
