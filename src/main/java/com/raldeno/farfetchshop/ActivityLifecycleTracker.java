/*
 * Tracks whether the app has gone to the background by counting started and resumed activities
 * through the Application lifecycle callbacks, as a lazily created singleton. The background flag
 * is raised only when an activity stops and both counters are zero. It is cleared on the next
 * resume, and only that transition calls ManagersManager.onAppForeground.
 */
package com.raldeno.farfetchshop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raldeno.farfetchshop.managers.ManagersManager;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks{

    private static ActivityLifecycleTracker instance;

    /**
     * Starts false, so the first launch does not count as a return to the foreground and does not
     * trigger onAppForeground.
     */
    private boolean inBackground = false;
    private AtomicInteger startedActivities = new AtomicInteger();
    private AtomicInteger resumedActivities = new AtomicInteger();

    private ActivityLifecycleTracker() {
    }

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivities.incrementAndGet();
        // Trace: after the app went to the background (flag true, both counts 0), an activity
        // starts (started=1) and resumes (resumed=1); the flag is cleared and onAppForeground
        // fires once, while later resumes see the flag false and do nothing.
        markForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivities.decrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.decrementAndGet();
        // When switching screens Android starts the next activity before stopping the previous
        // one, so the started count stays above zero and no background state is recorded.
        markBackground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Rechecks the counters, so this returns false while any activity is started or resumed, even
     * if the flag is still set.
     */
    public boolean isInBackground() {
        return inBackground && (startedActivities.get() == 0) && (resumedActivities.get() == 0);
    }

    private void markBackground() {
        if(resumedActivities.get() == 0 && startedActivities.get() == 0) {
            inBackground = true;
        }
    }

    private void markForeground() {
        if(inBackground && (resumedActivities.get() > 0 || startedActivities.get() > 0)) {
            inBackground = false;

            ManagersManager.getInstance().onAppForeground();
        }
    }
}
