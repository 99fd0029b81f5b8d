package com.raldeno.productslice.ui

import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

/**
 * Sets left and right margins on every tab and clears the top and bottom margins.
 */
fun TabLayout.addTabMargin(marginLeft: Int = 0, marginRight: Int = 0) {
    for (i in 0 until tabCount){
        // The first child of the TabLayout holds the tab views
        val layoutParams =
            (getChildAt(0) as? ViewGroup)?.getChildAt(i)?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.setMargins(marginLeft, 0, marginRight, 0)
    }
    // Needed so the changed margins are applied.
    requestLayout()
}
