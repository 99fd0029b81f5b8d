/*
 * Gives Application.ActivityLifecycleCallbacks a no-op body for each of its seven callbacks, every
 * one returning Unit, so a subclass registered with an Application overrides only the events it
 * handles.
 */
package com.raldeno.pandakit.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Lifecycle callbacks that ignore every event, so subclasses override only the ones they need. */
abstract class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * The class is abstract although nothing is left to implement, so it can only be used through
     * a subclass or object expression.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
