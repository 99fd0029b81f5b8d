/*
 * When the navigator's top fragment uses a custom presentation style, revertStatusBarIfRequired
 * resets the given fragment to the default style. If that top fragment is a DoubleBackPressToExit,
 * the reset is posted to the fragment's view, and nothing happens when the view is null.
 */
package com.raldeno.pandakit.utils

import androidx.fragment.app.Fragment
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.appkit.utils.setPresentationStyle
import com.raldeno.pandakit.ui.DoubleBackPressToExit

interface StatusBar {
    fun isStatusBarVisible(): Boolean

    fun revertStatusBarIfRequired(fragment: Fragment) {
        val topFragment = Navigator.topFragment()
        if (WindowUtils.hasCustomPresentationStyle(topFragment)) {
            if (topFragment is DoubleBackPressToExit) {
                fragment.view?.post { fragment.setPresentationStyle(PresentationStyle()) }
            } else {
                fragment.setPresentationStyle(PresentationStyle())
            }
        }
    }
}
