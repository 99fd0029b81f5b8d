/*
 * Wires a bottom navigation bar to one nav host per graph. Hosts are found by tag or created in
 * the container, registered with Navigator under their graph id, and switched by detaching the
 * others and attaching the chosen one. A deep link in the intent can pick the starting tab.
 * Reselecting a tab pops it back to its start page.
 */
package com.raldeno.appkit.navigator

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * One NavHostFragment (and one [Navigator]) per graph in [navGraphIds], each keeping its own back
 * stack; the selected item's host is attached and primary. Each graph's id is its menu item id.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
    onTabSelected: () -> Unit = {}
) {
    val hosts = linkedMapOf<Int, NavHostFragment>()
    navGraphIds.forEachIndexed { index, graphId ->
        val tag = "bottomNavigation#$index"
        // Lookup by index tag reuses hosts already in the fragment manager instead of adding
        // duplicates.
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(graphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        val itemId = host.navController.graph.id
        hosts[itemId] = host
        host.registerAs(itemId)
    }

    fun show(itemId: Int) {
        val selected = hosts[itemId] ?: return
        fragmentManager.beginTransaction().apply {
            hosts.values.filter { it != selected }.forEach { detach(it) }
            attach(selected)
            setPrimaryNavigationFragment(selected)
            setReorderingAllowed(true)
        }.commitNow()
    }

    // The first host whose controller handles the intent's deep link selects its tab. No listener
    // is set yet, so only the selection changes here.
    hosts.entries.firstOrNull { it.value.navController.handleDeepLink(intent) }?.let { selectedItemId = it.key }
    // Falls back to the first graph when the selection is not a hosted tab, so navGraphIds must
    // not be empty.
    show(selectedItemId.takeIf { it in hosts } ?: hosts.keys.first())
    setOnItemSelectedListener { item ->
        if (item.itemId in hosts) {
            show(item.itemId)
            onTabSelected()
        }
        // Returning false for an item without a host leaves the selection unchanged.
        item.itemId in hosts
    }
    // Reselecting pops back to the graph's start destination and keeps that page.
    setOnItemReselectedListener { item ->
        hosts[item.itemId]?.navController?.let { it.popBackStack(it.graph.startDestinationId, false) }
    }
}
