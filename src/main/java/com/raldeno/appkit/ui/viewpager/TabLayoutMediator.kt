package com.raldeno.appkit.ui.viewpager

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Keeps [tabLayout] in step with [viewPager]; [configCallback] fills each tab. */
class TabLayoutMediator(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    smoothScroll: Boolean = true,
    configCallback: OnConfigureTabCallback
) {
    fun interface OnConfigureTabCallback {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int)
    }

    private val mediator = com.google.android.material.tabs.TabLayoutMediator(
        tabLayout, viewPager, true, smoothScroll
    ) { tab, position -> configCallback.onConfigureTab(tab, position) }

    fun attach() = mediator.attach()

    fun detach() = mediator.detach()
}
