/*
 * Tracks the first account creation screen for providers that implement
 * ChinaCreateAccountTrackingEvents. dispatchEvent sends the model. The submit and sign-in actions
 * send the model's uniqueViewId, so each action can be linked to its screen view. As in the
 * sibling dispatchers, model!! needs createModel to have run before a matching provider is
 * reached.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers

import android.arch.lifecycle.Lifecycle
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaCreateAccountTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountTrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.utils.DateUtils

class ChinaCreateAccountTrackingDispatcher(fragLifeCycle: Lifecycle) :
    BaseTrackingDispatcher<ChinaCreateAccountTrackingModel>(fragLifeCycle) {

    override fun dispatchEvent() {
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountTrackingEvents)?.run {
                dispatchChinaCreateAccountEvent(model!!)
            }
        }
    }

    override fun createModel() {
        model = ChinaCreateAccountTrackingModel()
    }

    fun trackCreateAccountSubmit(type: String) {
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountTrackingEvents)?.run {
                dispatchChinaCreateAccountSubmitAction(
                    type,
                    model!!.uniqueViewId, DateUtils.getUTCNow()
                )
            }
        }
    }

    fun trackSignInClicked() {
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountTrackingEvents)?.run {
                // Only the view id is sent, with no timestamp, unlike the submit action above.
                dispatchChinaCreateAccountLoginButtonAction(model!!.uniqueViewId)
            }
        }
    }
}
