/*
 * Records New Relic breadcrumbs when fragments are created and resumed. Calling addBreadcrumb
 * registers an activity callback on the application. Every FragmentActivity created after that
 * gets a fragment callback on its support fragment manager. That callback logs only BaseFragment
 * subclasses, identified by their simple class name. Activities created before registration get no
 * fragment callback.
 */
package com.raldeno.farfetchshop.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.pandakit.lifecycle.EmptyActivityLifecycleCallbacks
import com.newrelic.agent.android.NewRelic

private val activityLogger = object : EmptyActivityLifecycleCallbacks() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            activity.supportFragmentManager
                    .registerFragmentLifecycleCallbacks(fragmentLogger, true)
        }
    }
}

private val fragmentLogger = object : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        if (f is BaseFragment<*>) {
            // An anonymous class has no simple name, so an empty string is recorded in its place.
            NewRelic.recordBreadcrumb("Fragment Create", hashMapOf<String, Any>("fragment name" to (f::class.simpleName ?: "")))
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f is BaseFragment<*>) {
            NewRelic.recordBreadcrumb("Fragment Resumed", hashMapOf<String, Any>("fragment name" to (f::class.simpleName ?: "")))
        }
    }
}

fun NewRelic.addBreadcrumb(application: Application): NewRelic {
    application.registerActivityLifecycleCallbacks(activityLogger)
    // Returning the receiver allows the call to be chained.
    return this
}
