/*
 * Finds the last BaseFragment among the children of the current primary navigation fragment. It
 * returns null when any link in that chain is missing or an error is logged.
 */
package com.raldeno.pandakit.utils

import com.raldeno.analyticssdk.trackingMetadata
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.fragments.BaseFragment

fun getTopBaseFragment(): BaseFragment<*>? {
    val rtn = try {
        val fragmentManager = Navigator.currentFragmentManager()
        val topFragment = fragmentManager?.primaryNavigationFragment
        val childFragmentManager = topFragment?.childFragmentManager
        val fragments = childFragmentManager?.fragments

        val fragment = if (fragmentManager != null && topFragment != null && childFragmentManager != null && fragments != null) {
            // last throws if no child is a BaseFragment, and the catch below turns that into null.
            fragments.last { it is BaseFragment<*> }
        } else {
            null
        }

        fragment
    } catch (e: Exception) {
        Logger.error("Get topBaseFragment error", e)
        null
    }

    return rtn as? BaseFragment<*>
}

/**
 * Gives the tracking view id of that top fragment, or null.
 */
fun getTopBaseFragmentUniqueViewId(): String? {
    return getTopBaseFragment()?.trackingMetadata?.uniqueViewId
}

/** The page on top of the current tab, see [getTopBaseFragment]. */
@get:JvmName("topBaseFragmentOf")
val topBaseFragment: BaseFragment<*>? get() = getTopBaseFragment()
