/*
 * Tracks the SMS token validation step of account creation for providers that implement
 * ChinaCreateAccountTokenValidationTrackingEvents. dispatchEvent hands them the whole model. The
 * submit and resend actions pass only their arguments and the model's uniqueViewId. Every method
 * dereferences the model with !!, so createModel must have run before any of them when a matching
 * provider is registered.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers

import android.arch.lifecycle.Lifecycle
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaCreateAccountTokenValidationTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountTokenValidationTrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ChinaCreateAccountTokenValidationTrackingDispatcher(fragLifeCycle: Lifecycle) :
    BaseTrackingDispatcher<ChinaCreateAccountTokenValidationTrackingModel>(fragLifeCycle) {
    override fun createModel() {
        model = ChinaCreateAccountTokenValidationTrackingModel()
    }

    override fun dispatchEvent() {
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountTokenValidationTrackingEvents)?.run {
                // The model object itself is passed, so providers read its current field values at
                // dispatch time.
                dispatchChinaCreateAccountTokenValidationTrackingEvent(model!!)
            }
        }
    }

    fun trackingActionForSubmitButton(
        type: String,
        result: Boolean,
        resendState: String
    ) {
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountTokenValidationTrackingEvents)?.run {
                // The resend state string is forwarded unchanged, so providers must interpret its
                // values.
                dispatchChinaSmsVerificationAction(
                    type,
                    result,
                    resendState,
                    model!!.uniqueViewId
                )
            }
        }
    }

    fun trackResendSms() {
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountTokenValidationTrackingEvents)?.run {
                // Only the view id is sent, which ties the resend to the screen view that holds
                // the same id.
                dispatchChinaResendSms(model!!.uniqueViewId)
            }
        }
    }
}
