/*
 * Builds region-list tracking events from a MeRegionsListTrackingModel and hands them to the
 * inherited dispatch. Every method reads the model's fields inside synchronized(model). As a
 * result, each event is built from values that no other block locked on the same model can change
 * mid-read. The page view uses the model's view and navigation fields. The search, confirm and
 * dismiss actions reuse its uniqueViewId, and the region actions also read selectedRegion. The
 * object holds no state of its own.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.regionselection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.constants.FFTrackerConstants
import com.raldeno.tracking.omnitracking.events.regionsSelection.MeRegionListChangeRegionAction
import com.raldeno.tracking.omnitracking.events.regionsSelection.MeRegionListDismissChangeRegionAction
import com.raldeno.tracking.omnitracking.events.regionsSelection.MeRegionsListPageView
import com.raldeno.tracking.omnitracking.events.regionsSelection.MeRegionsListSearchBoxAction
import com.raldeno.tracking.omnitracking.events.regionsSelection.MeRegionsListSearchTextAction

@StabilityInferred(parameters = 0)
object MeRegionsListOmniEvents : BaseOmniEvents() {

    /**
     * The inner dispatch(pageView) resolves to the base-class overload, not back to this method,
     * because its argument is an event rather than a model.
     */
    fun dispatch(model: MeRegionsListTrackingModel) {
        synchronized(model) {
            val pageView = MeRegionsListPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
                exitInteraction = model.navigateAway.orEmpty(),
                navigatedFrom = model.navigatedFrom
            )

            dispatch(pageView)
        }
    }

    /**
     * The search query comes from the caller and is not stored on the model.
     */
    fun dispatchSearchTextAction (model: MeRegionsListTrackingModel, searchQuery: String) {
        synchronized(model) {
            dispatch(
                MeRegionsListSearchTextAction(
                    uniqueViewId = model.uniqueViewId,
                    searchQuery = searchQuery,
                )
            )
        }
    }

    /**
     * selectedRegion is passed through unchanged, so a null region reaches the event as null. The
     * dismiss event, by contrast, converts null to an empty string.
     */
    fun dispatchConfirmChangeRegion(model: MeRegionsListTrackingModel) {
        synchronized(model) {
            dispatch(
                MeRegionListChangeRegionAction(
                    uniqueViewId = model.uniqueViewId,
                    selectedRegion = model.selectedRegion
                )
            )
        }
    }

    /**
     * The search bar action area and "click" interaction type are fixed, so the event carries no model state
     * beyond uniqueViewId.
     */
    fun dispatchClickSearchBox(model: MeRegionsListTrackingModel) {
        synchronized(model) {
            dispatch(
                MeRegionsListSearchBoxAction(
                    uniqueViewId = model.uniqueViewId,
                    actionArea = FFTrackerConstants.SEARCH_BAR,
                    interactionType = "click"
                )
            )
        }
    }

    /**
     * Action area and interaction type are fixed constants. A null selectedRegion is sent as "".
     */
    fun dispatchDismissChangeRegion(model: MeRegionsListTrackingModel) {
        synchronized(model) {
            dispatch(
                MeRegionListDismissChangeRegionAction(
                    uniqueViewId = model.uniqueViewId,
                    actionArea = FFTrackerConstants.REGIONS,
                    interactionType = FFTrackerConstants.CANCEL,
                    selectedRegion = model.selectedRegion.orEmpty(),
                )
            )
        }
    }

}
