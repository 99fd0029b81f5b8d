/*
 * Collects explore-screen navigation and search state on a nullable ExploreNavTrackingModel and
 * sends it through ExploreOmniEvents. createModel installs the model, and until then every setter
 * and track call silently does nothing because each goes through model?. Setters only record
 * values. The page view is sent from dispatchEvent, which reads forceExitInteraction first and
 * then clears it so the next view starts blank. Recent-search load and remove events are sent at
 * once rather than waiting for dispatchEvent.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.dispatcher.BaseContentTrackingDispatcher

class ExploreNavTrackingDispatcher : BaseContentTrackingDispatcher<ExploreNavTrackingModel>() {

    companion object {
        const val RECENT_SEARCHES = "Recent Searches"
        const val EXCLUSIVE_DESIGNERS_INDEX = "Exclusive Designers Index"
    }

    /**
     * Search box taps overwrite any earlier forced exit, unlike the bottom-bar setter, which only
     * fills a blank value.
     */
    fun setExitInteractionSearchBar() {
        model?.forceExitInteraction = ExploreNavTrackingModel.EXIT_INTERACTION_SEARCH_BOX
    }

    override fun updateExitInteraction(model: ExploreNavTrackingModel) {
        super.updateExitInteraction(model)
        // Runs after the base update, so a bag navigation always replaces whatever forced exit was
        // set before; for example, "Brands" becomes "Bag icon".
        if (model.navigateAway == "BagFragment") {
            model.forceExitInteraction = ExploreNavTrackingModel.EXIT_INTERACTION_BAG_ACTION
        }
    }

    override fun createModel() {
        // The model is assigned before the base createModel runs, so that call sees this instance
        // rather than null.
        this.model = ExploreNavTrackingModel()
        super.createModel()
    }

    override fun dispatchEvent() {
        super.dispatchEvent()
        model?.apply {
            ExploreOmniEvents.dispatchExplorePageView(this)
            // Cleared after sending so that a forced exit from this view does not carry into the
            // next page view sent from the same model.
            forceExitInteraction = ""
        }
    }

    override fun dispatchOmniEvent(event: PageAction) = ExploreOmniEvents.dispatch(event)

    fun setSearchExitInteraction(exitInteraction: String?) {
        model?.exitInteraction = exitInteraction
    }

    fun setCategoryExitInteraction(category: CategoryTab) {
        model?.apply {
            forceExitInteraction = when (category) {
                CategoryTab.BRANDS -> ExploreNavTrackingModel.EXIT_INTERACTION_BRANDS
                CategoryTab.EXCLUSIVES -> ExploreNavTrackingModel.EXIT_INTERACTION_EXCLUSIVE_DESIGNER
                CategoryTab.CATEGORIES -> ExploreNavTrackingModel.EXIT_INTERACTION_CATEGORIES
            }
        }
    }

    fun setBackExitInteraction() {
        model?.apply {
            forceExitInteraction = ExploreNavTrackingModel.EXIT_INTERACTION_BACK_ACTION
        }
    }

    fun setBottomBarExitInteraction(tabTag: String) {
        model?.apply {
            // Only fills a blank value, so an earlier forced exit such as "Search Box" wins; when
            // it is blank, "tabMe" gives "Me Tab" and an unknown tag leaves it blank.
            if(forceExitInteraction.isBlank()) {
                forceExitInteraction = when (tabTag) {
                    "tabHome" -> ExploreNavTrackingModel.EXIT_INTERACTION_TAB_HOME
                    "tabWishlist" -> ExploreNavTrackingModel.EXIT_INTERACTION_TAB_WISHLIST
                    "tabMe" -> ExploreNavTrackingModel.EXIT_INTERACTION_TAB_ME
                    "tabExplore" -> ExploreNavTrackingModel.EXIT_INTERACTION_TAB_EXPLORE
                    else -> forceExitInteraction
                }
            }
        }
    }

    fun trackRemoveRecentSearch(
        department: String,
        interactionType: String,
        recentSearches: String,
        recentSearchesDepartments: String? = null
    ) {
        this.model?.let {
            ExploreOmniEvents.dispatchRemoveRecentSearch(
                it,
                department,
                interactionType,
                recentSearches,
                recentSearchesDepartments
            )
        }
    }

    fun trackLoadSeenRecentSearches(sourceDescription: List<String>) {
        // An empty title list sends nothing, so a load event always has at least one title to hash
        // and describe.
        if(sourceDescription.isNotEmpty()) {
            this.model?.let {
                ExploreOmniEvents.dispatchLoadRecentSearches(it, sourceDescription)
            }
        }
    }

    fun setIsExclusive(isExclusive: Boolean) {
        this.model?.isExclusive = isExclusive
    }

    fun trackExclusiveDesignerIndex() {
        // Only records the module type on the model; nothing is dispatched here.
        this.model?.moduleType = EXCLUSIVE_DESIGNERS_INDEX
    }

    fun setSearchMode(searchMode: OTExtendedContract.SearchMode?) {
        this.model?.searchMode = searchMode
    }

    fun setSearchQuery(keyword: String?) {
        this.model?.searchQuery = keyword
    }

    fun setSearchSuggestion(searchSuggestion: String?) {
        this.model?.searchSuggestion = searchSuggestion
    }

    fun setSearchType(searchType: OTExtendedContract.SearchType?) {
        this.model?.searchType = searchType
    }

    fun setSuggestionType(suggestionType: OTExtendedContract.SuggestionType?) {
        this.model?.suggestionType = suggestionType
    }

    fun setSubmittedQuery(submittedQuery: String?) {
        this.model?.submittedQuery = submittedQuery
    }

    fun setSearchAssistant(searchAssistant: OTExtendedContract.SearchAssistant?) {
        this.model?.searchAssistant = searchAssistant
    }
}
