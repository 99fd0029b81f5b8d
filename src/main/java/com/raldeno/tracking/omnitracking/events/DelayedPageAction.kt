/*
 * Lets subclass page actions receive their view id after construction.
 */
package com.raldeno.tracking.omnitracking.events

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction

abstract class DelayedPageAction(
    override var uniqueViewId: String = ""
) : PageAction() {
    /**
     * Changes this same instance and returns it, so the call can be chained without making a copy.
     */
    fun withUniqueViewId(updatedUniqueViewId: String): DelayedPageAction {
        uniqueViewId = updatedUniqueViewId
        return this
    }
}
