/*
 * Relays tab events to the orders host: selecting a tab records its position, and leaving a tab
 * asks that tab's page to dispatch navigation with a null tag.
 */
package com.raldeno.farfetchshop.features.orderList

import com.raldeno.ui.listeners.ConvenienceTabLayoutListener
import com.google.android.material.tabs.TabLayout

class HostTabSelectedListener(private val hostFragment: OrdersHostFragment):
    ConvenienceTabLayoutListener() {
    override fun onTabSelected(tab: TabLayout.Tab) {
        super.onTabSelected(tab)
        hostFragment.selectedTabPosition = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        super.onTabUnselected(tab)
        hostFragment.dispatchTabNavigation(
            tab.position,
            null
        )
    }
}
