/*
 * Builds search-by-department tracking actions from a model and caller-supplied values and passes
 * each one to BaseOmniEvents.dispatch. The only value read from the model is uniqueViewId. The
 * recent-searches load event also derives a module id from the search titles and a comma-joined
 * description.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.events

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.model.SearchByDepartmentTrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.searchspotlight.tracking.models.SearchModuleId
import com.raldeno.tracking.omnitracking.events.search.LoadSeenRecentSearchAction
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction
import com.raldeno.tracking.omnitracking.events.search.RemoveRecentSearchAction
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
object SearchByDepartmentOmniEvents : BaseOmniEvents() {
    @JvmStatic
    fun dispatchLoadRecentSearches(
        model: SearchByDepartmentTrackingModel,
        searchTitles: List<String>,
        department: OTExtendedContract.Department
    ) {
        // Pairs the RecentSearches module type with the titles; its buildStringEscapedHash result
        // becomes the event's moduleId.
        val searchModule = SearchModuleId(
            moduleType = OTExtendedContract.ModuleType.RecentSearches,
            entries = searchTitles
        )

        // sourceDescription joins the titles with ", ", so ["bags", "shoes"] becomes "bags, shoes"
        // and an empty list gives "". moduleState is the literal "Load" passed through
        // toJsonArrayStringEscaped.
        dispatch(
            LoadSeenRecentSearchAction(
                uniqueViewId = model.uniqueViewId,
                department = department.value,
                moduleType = OTExtendedContract.ModuleType.RecentSearches,
                moduleId = searchModule.buildStringEscapedHash(),
                moduleState = "Load".toJsonArrayStringEscaped(),
                sourceDescription = searchTitles.joinToString(", ")
            )
        )
    }

    fun dispatchNoResultsAction(
        model: SearchByDepartmentTrackingModel,
        department: String,
        searchQuery: String,
        noResultsType: NoSearchResultAction.NoResultValue
    ) {
        // Arguments are positional, so their order has to match the NoSearchResultAction
        // constructor.
        dispatch(
            NoSearchResultAction(
                model.uniqueViewId,
                department,
                searchQuery,
                noResultsType
            )
        )
    }

    fun dispatchRemoveRecentSearches(
        model: SearchByDepartmentTrackingModel,
        interactionType: String,
        department: String,
        recentSearches: String
    ) {
        // recentSearches is a single string and is used as sourceDescription unchanged, with no
        // joining as in the load event.
        dispatch(
            RemoveRecentSearchAction(
                uniqueViewId = model.uniqueViewId,
                department = department,
                sourceDescription = recentSearches,
                interactionType = interactionType
            )
        )
    }
}
