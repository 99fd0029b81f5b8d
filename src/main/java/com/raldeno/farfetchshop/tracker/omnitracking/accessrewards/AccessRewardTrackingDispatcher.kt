/*
 * Creates an AccessRewardTrackingModel seeded with the constructor's viewType and sends its page
 * view on dispatchEvent. setViewType changes only the current model, so a later createModel brings
 * back the constructor value.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.accessrewards

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class AccessRewardTrackingDispatcher(private val viewType: OTFieldContract.ViewType) :
    BaseTrackingDispatcher<AccessRewardTrackingModel>() {
    override fun createModel() {
        model = AccessRewardTrackingModel(viewType)
    }

    override fun dispatchEvent() {
        this.model?.let { dispatchAccessRewardEvent(it) }
    }

    fun dispatchAccessRewardEvent(model: AccessRewardTrackingModel) {
        AccessRewardOmniEvents.dispatchAccessRewardEvent(model)
    }

    fun setViewType(viewType: OTFieldContract.ViewType) {
        this.model?.viewType = viewType
    }

    /**
     * Uses the current model's uniqueViewId so the contact action links to this page view, and
     * sends nothing while model is null.
     */
    fun trackContactType(actionArea: String, buttonActionType: String) {
        this.model?.let { model ->
            AccessRewardOmniEvents.trackContactType(
                actionArea,
                buttonActionType,
                model.uniqueViewId
            )
        }
    }
}
