/*
 * Keeps a CategoryMenuTrackingModel for the category menu and turns it into page views and list or
 * module actions through CategoryMenuTrackingOmniEvents. Callers set the department, page level
 * and exit labels on the model, then dispatch. Apart from createModel and dispatchModuleTracking,
 * the methods do nothing while no model is set. dispatchEvent sends the legacy view only while
 * isContentInTheNavEnabled is false. trackPageVisitedContentInTheNav is not gated and sends the
 * variant that reports exitInteraction rather than forceExitInteraction.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.categorymenu

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.farfetchshop.features.explore.categories.v2.tracking.ModuleTrackingData
import com.raldeno.farfetchshop.features.explore.categories.v2.tracking.toDidSeeCategoryMegaNavPageAction
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class CategoryMenuTrackingDispatcher(
    private val codeGuardsService: CodeGuardsService
) : BaseTrackingDispatcher<CategoryMenuTrackingModel>() {
    override fun createModel() {
        this.model = CategoryMenuTrackingModel()
    }

    /**
     * Maps a bottom bar tab tag to its exit label. An unknown tag stores an empty string, which
     * makes the legacy page view fall back to navigateAway.
     */
    fun bottomBarExitInteraction(tabTag: String) {
        model?.forceExitInteraction = when (tabTag) {
            "tabHome" -> EXIT_INTERACTION_TAB_HOME
            "tabMe" -> EXIT_INTERACTION_TAB_ME
            "tabWishlist" -> EXIT_INTERACTION_TAB_WISHLIST
            "tabExplore" -> EXIT_INTERACTION_TAB_EXPLORE
            else -> ""
        }
    }

    fun dispatchTopCategoryListSeen(sourceDescription: String) {
        model?.let {
            CategoryMenuTrackingOmniEvents.dispatchTopCategoryListSeen(
                sourceDescription,
                it
            )
        }
    }

    fun dispatchTopCategoryListLoaded(sourceDescription: String) {
        model?.let {
            CategoryMenuTrackingOmniEvents.dispatchTopCategoryListLoaded(
                sourceDescription,
                it
            )
        }
    }

    fun dispatchModuleTracking(moduleTrackingData: ModuleTrackingData) {
        val dataPageAction = moduleTrackingData.toDidSeeCategoryMegaNavPageAction()

        // The action is sent even with no model, and then it carries an empty unique view id.
        dataPageAction.uniqueViewId = model?.uniqueViewId.orEmpty()

        CategoryMenuTrackingOmniEvents.dispatchDidInteractedWithModule(dataPageAction)
    }

    /**
     * Sends the same loaded action as dispatchTopCategoryListLoaded.
     */
    fun dispatchCategoryMenuLoadedTracking(sourceDescription: String) {
        model?.let {
            CategoryMenuTrackingOmniEvents.dispatchTopCategoryListLoaded(
                sourceDescription,
                it
            )
        }
    }

    override fun dispatchEvent() {
        // The legacy page view is sent only while the content-in-the-nav guard is off.
        if (!codeGuardsService.isContentInTheNavEnabled()) {
            model?.let {
                CategoryMenuTrackingOmniEvents.dispatchGenericPageViewLegacy(it)
            }
        }
    }

    private fun getExitInteractionFromNavigateAway() {
        model?.let { categoryMenuTrackingModel ->
            model?.forceExitInteraction =
                if (categoryMenuTrackingModel.navigateAway == "BagFragment") {
                    EXIT_INTERACTION_BAG_ACTION
                } else {
                    categoryMenuTrackingModel.forceExitInteraction
                }
        }
    }

    fun menuOptionExitInteraction(name: String) {
        model?.forceExitInteraction = name
    }

    fun onBackExitInteraction() {
        // Sends the content-in-the-nav page view straight away, with the back action label.
        trackPageVisitedContentInTheNav(EXIT_INTERACTION_BACK_ACTION)
    }

    fun setDepartmentExitInteraction(newDepartment: String) {
        // Records the switch as the old and new department joined by " -- ", for example "Women --
        // Men". With no model the right side is not evaluated.
        model?.forceExitInteraction = model?.department + " -- " + newDepartment
    }

    fun trackPageVisitedContentInTheNav(exitInteraction: String) {
        // exitInteraction must be set before dispatch, because the content-in-the-nav event reads
        // it as its exit value.
        model?.exitInteraction = exitInteraction
        model?.let {
            CategoryMenuTrackingOmniEvents.dispatchGenericPageViewLegacyContentInTheNav(
                it
            )
        }
    }

    fun updateDepartment(department: String) {
        model?.department = department
    }

    fun updatePageName(pageLevel: Int) {
        model?.pageLevel = pageLevel
    }

    fun updateUniqueViewId() {
        model?.update()
    }

    /**
     * Exit labels that are stored on the model and reported as the page view's exit interaction.
     */
    companion object {
        const val EXIT_INTERACTION_TAB_HOME = "Home Tab"
        const val EXIT_INTERACTION_TAB_ME = "Me Tab"
        const val EXIT_INTERACTION_TAB_WISHLIST = "Wishlist Tab"
        const val EXIT_INTERACTION_TAB_EXPLORE = "Search Tab"
        const val EXIT_INTERACTION_BAG_ACTION = "Bag icon"
        const val EXIT_INTERACTION_BACK_ACTION = "Go back action"
    }
}
