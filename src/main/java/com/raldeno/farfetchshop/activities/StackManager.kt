package com.raldeno.farfetchshop.activities

import androidx.fragment.app.FragmentManager
import com.raldeno.farfetchshop.fragments.FFParentFragment
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Collections
import java.util.Queue
import java.util.Stack

object StackManager : Serializable {

    lateinit var currentFragment: FFParentFragment<*>
    lateinit var fragmentManager: FragmentManager

    /**
     * One back stack per tab, keyed by tab name, in insertion order.
     */
    var stacks: LinkedHashMap<String, Stack<String>> = linkedMapOf(
        Pair("tabHome", Stack()),
        Pair("tabExplore", Stack()),
        Pair("tabWishlist", Stack()),
        Pair("tabMe", Stack())
    )
        private set


    fun restoreStacks(_stacks: LinkedHashMap<String, Stack<String>>) {
        stacks = _stacks
    }

    /**
     * This is a LIFO view: offer adds to the head, and peek and poll return the most recently
     * visited tab.
     */
    val visitedTabs: Queue<String> =
        Collections.asLifoQueue(ArrayDeque<String>(4))

    fun restoreVisitedTabs(_visitedTabs: List<String>): Boolean {
        visitedTabs.clear()
        // The list is expected most recent first. Reversing it leaves element 0 at the head.
        return visitedTabs.addAll(_visitedTabs.asReversed())
    }

    fun isFinalVisitedTab() = visitedTabs.size == 1

    fun addVisitedTab(tab: String): Boolean {
        // The tab is removed first so a revisit moves it to the head without a duplicate.
        visitedTabs.remove(tab)

        @Suppress("MagicNumber")
        if (4 == visitedTabs.size) visitedTabs.poll()

        return visitedTabs.offer(tab)
    }

    fun getLastVisitedTab() = visitedTabs.peek()

    /**
     * This drops the current tab and returns the one before it, or null if none is left.
     */
    fun removeAndGetLastVisitedTab(): String? {
        visitedTabs.poll()
        return visitedTabs.peek()
    }

    fun clearVisitedTabs() = visitedTabs.clear()

}
