/*
 * Lets navigation code start activities, get their results through OnResultCallback, select a
 * bottom-bar icon and reach the host FragmentActivity.
 */
package com.raldeno.core

import android.content.Intent
import androidx.fragment.app.FragmentActivity

interface NavigationActivityCallback {
    fun navLaunchActivityForResult(requestedIntent :Intent,onResultCallback: OnResultCallback)
    fun navGoToActivity(requestedIntent :Intent)
    fun navSelectBottomBar(iconId:Int)
    fun navGetActivity(): FragmentActivity
}
