/*
 * Builds Omnitracking event objects from the explore tracking models and hands them to the
 * inherited dispatch. Page view, category and sub-category events copy view ids and navigation
 * fields from the model, while the recent-search events carry descriptions the caller supplies.
 * Exit interaction and previous view id get different fallbacks in each method, so the same model
 * can yield different values depending on which method reads it.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.toolkit.utils.HashUtils
import com.raldeno.tracking.omnitracking.events.explore.ExploreCategoryEvent
import com.raldeno.tracking.omnitracking.events.explore.ExploreNavPageEvent
import com.raldeno.tracking.omnitracking.events.explore.ExploreSubCategoryEvent
import com.raldeno.tracking.omnitracking.events.search.LoadSeenRecentSearchAction
import com.raldeno.tracking.omnitracking.events.search.RemoveRecentSearchAction
import java.util.UUID

object ExploreOmniEvents : BaseOmniEvents() {

    fun dispatchExplorePageView(model: ExploreNavTrackingModel) {
        // When validate returns true, the page view is skipped entirely.
        if (validate(model))
            return
        // A missing previousUniqueViewId is replaced by a fresh random UUID on every call.
        dispatch(
            ExploreNavPageEvent(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: UUID.randomUUID().toString(),
                exitInteraction = model.forceExitInteraction.ifEmpty {
                    // Precedence: a non-empty forced exit wins, then exitInteraction, then
                    // navigateAway, then empty; with force "", exitInteraction null and
                    // navigateAway "X", the event sends "X".
                    model.exitInteraction ?: model.navigateAway ?: ""
                },
                navigatedFrom = model.navigatedFrom,
                searchType = model.searchType,
                suggestionType = model.suggestionType,
                submittedQuery = model.submittedQuery,
                searchSuggestion = model.searchSuggestion,
                searchQuery = model.searchQuery,
                searchMode = model.searchMode,
                searchAssistant = model.searchAssistant
            )
        )
    }

    @JvmStatic
    fun dispatchExploreCategoryEvent(model: ExploreTrackingModel) {
        // Unlike the other view events, this one is sent without any validate check, and a missing
        // navigateAway becomes "CategoryGender".
        dispatch(
            ExploreCategoryEvent(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: UUID.randomUUID().toString(),
                exitInteraction = model.navigateAway ?: "CategoryGender",
                navigatedFrom = model.navigatedFrom,
                department = model.department
            )
        )
    }

    @JvmStatic
    fun dispatchExploreSubCategoryEvent(model: ExploreTrackingModel) {
        // A categoryId of -1 drops the event; previousUniqueViewId is passed through with no UUID
        // fallback.
        if (validate(model) || model.categoryId == -1)
            return
        dispatch(
            ExploreSubCategoryEvent(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId,
                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom,
                categoryId = model.categoryId,
                department = model.department
            )
        )
    }

    @JvmStatic
    fun dispatchLoadRecentSearches(model: ExploreNavTrackingModel, searchTitles: List<String>) {
        // For titles ["Dress", "Bag"], the hash input is the RecentSearches module type string
        // followed by "DressBag", while sourceDescription becomes "Dress, Bag"; the !! below
        // throws if the hash call returns null.
        val hash = OTExtendedContract.ModuleType.RecentSearches.toString() + searchTitles.joinToString("")
        // The department always lists Men, Women and Kids joined by ", ", regardless of which
        // department is shown. sourceDescription joins the titles the same way.
        dispatch(
            LoadSeenRecentSearchAction(
                uniqueViewId = model.uniqueViewId,
                department = listOf(
                    OTExtendedContract.Department.Men.value,
                    OTExtendedContract.Department.Women.value,
                    OTExtendedContract.Department.Kids.value
                ).joinToString(", "),
                moduleType = OTExtendedContract.ModuleType.RecentSearches,
                moduleId = HashUtils.toSHA256Hash(hash)!!.toJsonArrayStringEscaped(),
                moduleState = "Load".toJsonArrayStringEscaped(),
                sourceDescription = searchTitles.joinToString(", ")
            )
        )
    }

    @JvmStatic
    fun dispatchRemoveRecentSearch(
        model: ExploreNavTrackingModel,
        department: String,
        interactionType: String,
        recentSearches: String,
        recentSearchesDepartments: String? = null
    ) {
        // Sent as given, with no validate check; recentSearches becomes sourceDescription and the
        // optional departments go into value.
        dispatch(
            RemoveRecentSearchAction(
                uniqueViewId = model.uniqueViewId,
                department = department,
                sourceDescription = recentSearches,
                interactionType = interactionType,
                value = recentSearchesDepartments
            )
        )
    }
}
