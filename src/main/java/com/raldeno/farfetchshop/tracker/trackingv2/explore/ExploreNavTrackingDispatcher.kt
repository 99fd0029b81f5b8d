/*
 * Collects Explore navigation details into an ExploreNavTrackingModel tied to a fragment lifecycle
 * and forwards them to ExploreNavTrackingEvents. createModel installs a fresh model, the setter
 * and track methods then write into it, and dispatchEvent sends whatever it holds.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.explore

import androidx.lifecycle.Lifecycle
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ExploreNavTrackingDispatcher(fragLifeCycle: Lifecycle) :
    BaseTrackingDispatcher<ExploreNavTrackingModel>(fragLifeCycle) {

    override fun createModel() {
        model = ExploreNavTrackingModel()
    }

    override fun dispatchEvent() {
        // Needs createModel to have run first, because a null model makes the !! throw.
        ExploreNavTrackingEvents.dispatchEvent(model!!)
    }

    fun setIsExclusive(isExclusive: Boolean) {
        model?.apply {
            this.isExclusive = isExclusive
        }
    }

    /**
     * Each track method overwrites moduleType, so the last call before dispatch wins, and with no
     * model these calls do nothing.
     */
    fun trackRecentSearches(displayValue: String) {
        model?.apply {
            moduleType = RECENT_SEARCHES
        }
        model?.apply {
            tappedTerm = displayValue
        }
    }

    fun trackExclusiveDesignerIndex() {
        model?.apply {
            moduleType = EXCLUSIVE_DESIGNERS_INDEX
        }
    }

    fun trackDesignersIndex() {
        model?.apply {
            moduleType = DESIGNERS_INDEX
        }
    }

    fun trackCategoriesIndex() {
        model?.apply {
            moduleType = CATEGORIES_INDEX
        }
    }

    companion object {
        const val RECENT_SEARCHES = "Recent Searches"
        const val EXCLUSIVE_DESIGNERS_INDEX = "Exclusive Designers Index"
        const val DESIGNERS_INDEX = "Designers Index"
        const val CATEGORIES_INDEX = "Categories Index"
    }

}
