/*
 * Turns TabLayout selection callbacks into one position callback: selecting a tab, or reselecting
 * it when the constructor flag is set, applies the ds_kicker style and passes the tab's position
 * to onPositionSelected.
 */
package com.raldeno.ui.listeners

import com.raldeno.branding.ds.navigation.setStyle
import com.google.android.material.tabs.TabLayout

abstract class ConvenienceTabLayoutListener(private val triggerPositionSelectedOnReselect: Boolean = false) : TabLayout.OnTabSelectedListener {
    open fun onPositionSelected(position: Int) {}

    override fun onTabReselected(tab: TabLayout.Tab) {
        // With the flag false, reselecting the current tab does nothing at all.
        if (triggerPositionSelectedOnReselect) {
            tab.setStyle(com.raldeno.branding.R.style.ds_kicker)
            onPositionSelected(tab.position)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.setStyle(com.raldeno.branding.R.style.ds_kicker)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.setStyle(com.raldeno.branding.R.style.ds_kicker)
        onPositionSelected(tab.position)
    }
}
