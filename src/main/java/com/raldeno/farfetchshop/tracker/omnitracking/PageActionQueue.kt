/*
 * Process-wide FIFO of delayed page actions; BaseOmniEvents drains it on each page view dispatch.
 */
package com.raldeno.farfetchshop.tracker.omnitracking

import com.raldeno.tracking.omnitracking.events.DelayedPageAction

object PageActionQueue {

    @JvmStatic
    private val actionsQueue = mutableListOf<DelayedPageAction>()

    @JvmStatic
    fun add(delayedAction: DelayedPageAction) = actionsQueue.add(delayedAction)

    fun onEachAndRemove(function: (DelayedPageAction) -> Unit) {
        while (actionsQueue.isNotEmpty()) {
            // Removing before the call lets actions added meanwhile be drained too.
            function(actionsQueue.removeAt(0))
        }
    }
}
