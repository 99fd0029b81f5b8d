package com.raldeno.listingslice.plp.views

import android.view.View
import android.view.ViewParent
import com.google.android.material.appbar.AppBarLayout

/**
 * Returns the nearest AppBarLayout ancestor by recursing upward, or null once past the root.
 */
private fun View.findAppBarLayoutFromParent(parent: ViewParent?): AppBarLayout? {
    if (parent == null) return null
    val appBarLayout = parent as? AppBarLayout
    return if (appBarLayout == null) findAppBarLayoutFromParent(parent.parent) else appBarLayout
}

private val View.centerY get() = y.toInt() + (height / 2)
