/*
 * Owns the region-list tracking model and forwards user actions to MeRegionsListOmniEvents. Each
 * method works only when a model exists and silently does nothing when it is null. Confirm and
 * dismiss first write the chosen region onto the model, because the event reads it from there.
 * Every page view is stamped with a fixed navigatedFrom.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.regionselection

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class MeRegionsListTrackingDispatcher :
    BaseTrackingDispatcher<MeRegionsListTrackingModel>() {

    override fun createModel() {
        model = MeRegionsListTrackingModel()
    }

    /**
     * Overwrites navigatedFrom with "My Region" on every dispatch, replacing any value set
     * earlier.
     */
    override fun dispatchEvent() {
        model?.let { model ->
            model.navigatedFrom = "My Region"
            MeRegionsListOmniEvents.dispatch(model)
        }
    }

    fun trackSearchText(searchText: String) {
        model?.let {model ->
            MeRegionsListOmniEvents.dispatchSearchTextAction(model, searchText)
        }
    }

    /**
     * The region stays on the model after the call, so later events on the same model see the last
     * confirmed or dismissed region.
     */
    fun trackConfirmChangeRegion(selectedRegion: String) {
        model?.let {model ->
            model.selectedRegion = selectedRegion
            MeRegionsListOmniEvents.dispatchConfirmChangeRegion(model)
        }
    }

    fun trackClickSearchBox() {
        model?.let {model ->
            MeRegionsListOmniEvents.dispatchClickSearchBox(model)
        }
    }

    fun trackDismissChangeRegion(selectedRegion: String) {
        model?.let {model ->
            model.selectedRegion = selectedRegion
            MeRegionsListOmniEvents.dispatchDismissChangeRegion(model)
        }
    }

}
