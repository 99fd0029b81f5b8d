/*
 * Reapplies the same kicker text style to a tab whether it becomes selected or unselected, so
 * selection never changes the label's style; reselection does nothing.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import com.raldeno.branding.R
import com.raldeno.branding.ds.navigation.setStyle
import com.google.android.material.tabs.TabLayout

class KickerTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
        // nothing to do
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.setStyle(R.style.ds_kicker)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.setStyle(R.style.ds_kicker)
    }
}
