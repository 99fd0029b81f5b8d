/*
 * Records which explore module the user tapped. Each method only adds attributes through
 * trackingManager under this fragment's id and sends nothing itself.
 */
package com.raldeno.tracking.screens.explore

import android.arch.lifecycle.Lifecycle
import com.raldeno.tracking.screens.BaseTracking

class ExploreNavTracking(fragLifeCycle: Lifecycle, id: Int, eventName: String, tag: String) : BaseTracking(fragLifeCycle, id, eventName, tag) {
    fun trackRecentSearches(displayValue: String) {
        // Recent searches also records the tapped term; the two index methods set only moduleType.
        trackingManager.addAttribute(id, "moduleType", "Recent Searches")
        trackingManager.addAttribute(id, "tappedTerm", displayValue)
    }

    fun trackDesignersIndex() {
        trackingManager.addAttribute(id, "moduleType", "Designers Index")
    }

    fun trackCategoriesIndex() {
        trackingManager.addAttribute(id, "moduleType", "Categories Index")
    }
}
