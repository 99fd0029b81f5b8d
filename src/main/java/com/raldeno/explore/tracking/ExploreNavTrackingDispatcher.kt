/*
 * Records explore-navigation taps on an ExploreNavTrackingModel and passes that model to each
 * registered tracking provider that implements ExploreNavTrackingEvents. The track and set methods
 * write to the model only after createModel has run. Before then their safe calls make them
 * no-ops, whereas dispatchEvent throws on a null model. trackRecentSearches is the only tracker
 * that also stores the tapped term.
 */
package com.raldeno.explore.tracking

import android.arch.lifecycle.Lifecycle

import com.raldeno.explore.tracking.events.ExploreNavTrackingEvents
import com.raldeno.explore.tracking.models.ExploreNavTrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ExploreNavTrackingDispatcher(fragLifeCycle: Lifecycle) :
    BaseTrackingDispatcher<ExploreNavTrackingModel>(fragLifeCycle) {

    companion object {
        const val CATEGORIES_INDEX = "Categories Index"
        const val DESIGNERS_INDEX = "Designers Index"
        const val EXCLUSIVE_DESIGNERS_INDEX = "Exclusive Designers Index"
        const val RECENT_SEARCHES = "Recent Searches"
    }

    override fun createModel() {
        model = ExploreNavTrackingModel()
    }

    override fun dispatchEvent() {
        for (provider in FFTracker.trackingProviders) {
            if (provider is ExploreNavTrackingEvents) {
                // Providers without ExploreNavTrackingEvents are skipped, so when the list is
                // empty or none match, nothing is sent.
                provider.dispatchExploreEvent(model!!)
            }
        }
    }

    fun setIsExclusive(isExclusive: Boolean) {
        model?.isExclusive = isExclusive
    }

    fun trackCategoriesIndex() {
        model?.moduleType = CATEGORIES_INDEX
    }

    fun trackDesignersIndex() {
        model?.moduleType = DESIGNERS_INDEX
    }

    fun trackExclusiveDesignerIndex() {
        model?.moduleType = EXCLUSIVE_DESIGNERS_INDEX
    }

    fun trackRecentSearches(displayValue: String) {
        model?.moduleType = RECENT_SEARCHES
        model?.tappedTerm = displayValue
    }
}
