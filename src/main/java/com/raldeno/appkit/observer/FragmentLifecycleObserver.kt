/*
 * Tracks which fragment screen is in front by listening to fragment resume and pause events in
 * every FragmentActivity created after observe has run. observe hooks the Application once, and
 * each new activity's fragment manager then reports to this single object. Resumes shift
 * currentScreen into previousScreen, and pauses overwrite leftScreen. The two getters only read
 * these shared fields.
 */
package com.raldeno.appkit.observer

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Follows the fragments of every activity to know the screen the user came from (the one shown
 * before the current one) and the screen most recently navigated away from.
 */
object FragmentLifecycleObserver : FragmentManager.FragmentLifecycleCallbacks() {
    private var currentScreen: String? = null
    private var previousScreen: String? = null
    private var leftScreen: String? = null
    /**
     * Keeps a second observe call from registering the activity callbacks twice.
     */
    private var observing = false

    fun observe(application: Application) {
        if (observing) return
        observing = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Passing true also reports child fragments nested inside other fragments. Activities
            // created before observe are never registered.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager
                    ?.registerFragmentLifecycleCallbacks(this@FragmentLifecycleObserver, true)
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val name = f.javaClass.simpleName
        // Headless fragments are skipped, and resuming the same name again leaves the history
        // alone. For example, resumes of A, B, B give previous A and current B; a later A gives
        // previous B and current A.
        if (f.view == null || name == currentScreen) return
        previousScreen = currentScreen
        currentScreen = name
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        // Any pause of a fragment with a view overwrites this, so it always names the latest
        // fragment paused.
        if (f.view != null) leftScreen = f.javaClass.simpleName
    }

    fun navigatedFromScreenName(): String? = previousScreen

    fun navigateAwayScreenName(): String? = leftScreen
}
