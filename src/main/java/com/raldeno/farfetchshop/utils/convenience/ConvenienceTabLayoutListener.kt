/*
 * Reduces TabLayout's three selection callbacks to one: a subclass implements onPositionSelected
 * and receives the selected tab's index, while reselect and unselect events are ignored.
 */
package com.raldeno.farfetchshop.utils.convenience

import com.google.android.material.tabs.TabLayout

abstract class ConvenienceTabLayoutListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        this.onPositionSelected(tab.position)
    }

    abstract fun onPositionSelected(position: Int)

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
