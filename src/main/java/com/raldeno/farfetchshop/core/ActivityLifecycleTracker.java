/*
 * Works out whether the app is in the foreground or the background by counting started and resumed
 * activities through the lifecycle callbacks on one lazily created shared instance. The counts
 * only move once this object is registered as the application's lifecycle callbacks. Going back to
 * the foreground after a background period triggers a refresh of manager data. It also remembers
 * the last resumed activity so other code can reach it.
 */
package com.raldeno.farfetchshop.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.farfetchshop.managers.ManagersManager;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityLifecycleTracker instance;

    /** Indicates that the app is going to or from background */
    public boolean inBackground;
    /** Number of started activities */
    public AtomicInteger startedCount;
    /** Number of resumed activities */
    public AtomicInteger resumedCount;
    /** Current activity */
    public Activity currentActivity;

    /**
     * The counters and flags are set here rather than in field initializers, so an instance built
     * directly with new has null counters until this method runs.
     */
    public static ActivityLifecycleTracker getInstance(){
        if(instance == null){
            instance = new ActivityLifecycleTracker();
            instance.inBackground = false;
            instance.startedCount = new AtomicInteger();
            instance.resumedCount = new AtomicInteger();
            instance.currentActivity = null;
        }

        return instance;
    }

    public Activity getCurrentActivity(){
        return currentActivity;
    }

    public boolean isInBackground(){
        // The flag alone is not enough; both counts must also be zero. For example, with the flag
        // still true, one activity started but not yet resumed gives startedCount 1 and the result
        // is false.
        return inBackground && startedCount.get() == 0 && resumedCount.get() == 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount.incrementAndGet();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
        resumedCount.incrementAndGet();

        // resumedCount was just incremented, so with balanced callbacks the count test holds and
        // the refresh runs once per return from background; clearing the flag first stops it from
        // repeating on later resumes.
        if(inBackground && (resumedCount.get() > 0 || startedCount.get() > 0)){
            inBackground = false;
            ManagersManager.getInstance().refreshManagerData();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        resumedCount.decrementAndGet();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The pause callback comes before stop, so when the last activity stops both counts reach
        // zero here and the background flag is set.
        startedCount.decrementAndGet();

        if(resumedCount.get() == 0 && startedCount.get() == 0){
            inBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so a newer activity that has
        // already resumed keeps its reference.
        if(currentActivity == activity){
            currentActivity = null;
        }
    }

}
