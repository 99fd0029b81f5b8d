/*
 * Lets a TabLayout caller handle only tab selection: the interface gives all three callbacks empty
 * bodies, and the extension wraps a lambda in one.
 */
package com.raldeno.pandakit.ui.listener

import com.google.android.material.tabs.TabLayout

/**
 * The simple version of "TabLayout.OnTabSelectedListener"
 */
interface SimpleOnTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}

/** Calls [onSelected] with each newly selected tab. */
fun TabLayout.addOnTabSelectedListener(onSelected: (TabLayout.Tab?) -> Unit) =
    addOnTabSelectedListener(object : SimpleOnTabSelectedListener {
        // Reselecting the current tab goes to onTabReselected instead, so the lambda is not called
        // again for it.
        override fun onTabSelected(tab: TabLayout.Tab?) = onSelected(tab)
    })
