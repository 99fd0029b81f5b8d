/*
 * Tracks the password and name step of account creation for providers that implement
 * ChinaCreateAccountPasswordNameTrackingEvents. createModel marks every new model with the
 * "Register" authentication type. The screen event stays suppressed until setLastStep(true) has
 * been called. Each action forwards its arguments together with the model's uniqueViewId.
 * trackCreateAccountResult also stores the login type on the model, so a screen dispatch made
 * afterwards carries it.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers

import android.arch.lifecycle.Lifecycle
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaCreateAccountPasswordNameTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountPasswordNameTrackingModel
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ChinaCreateAccountPasswordNameTrackingDispatcher(fragLifeCycle: Lifecycle) :
    BaseTrackingDispatcher<ChinaCreateAccountPasswordNameTrackingModel>(fragLifeCycle) {
    override fun createModel() {
        model = ChinaCreateAccountPasswordNameTrackingModel()
        // Set each time a model is created, so every screen event dispatched from this model
        // carries this value.
        this.model?.authenticationType = "Register"

    }

    override fun dispatchEvent() {
        // If setLastStep was never called, or was called with false, lastStep is not true and no
        // provider receives the event.
        if (model != null && model?.lastStep == true) {
            FFTracker.trackingProviders.forEach {
                (it as? ChinaCreateAccountPasswordNameTrackingEvents)?.run {
                    dispatchChinaCreateAccountPasswordNameEvent(model!!)
                }
            }
        }
    }

    fun setLastStep(lastStep: Boolean) {
        // Has no effect when model is null, so it must follow createModel.
        this.model?.lastStep = lastStep
    }

    fun trackOnSubmitPassword(
        type: String,
        passwordValidation: Boolean,
        eyeStatus: String
    ) {
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountPasswordNameTrackingEvents)?.run {
                // model!! is evaluated only inside run, so a null model throws only when at least
                // one provider implements the events interface.
                dispatchChinaSubmitPasswordAction(
                    type,
                    passwordValidation,
                    eyeStatus,
                    model!!.uniqueViewId
                )
            }
        }
    }

    fun trackSubmitLastStep(
        type: String,
        nameValidation: Boolean,
        result: Boolean
    ) {
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountPasswordNameTrackingEvents)?.run {
                dispatchChinaSubmitLastStepAction(
                    type,
                    nameValidation,
                    result,
                    model!!.uniqueViewId
                )
            }
        }
    }

    fun trackCreateAccountResult(
        status: Boolean, type: String
    ) {
        // Stored on the model before the action is sent. This lets a later dispatchEvent include
        // the type, which is also passed directly to the action.
        this.model?.loginType = type
        FFTracker.trackingProviders.forEach {
            (it as? ChinaCreateAccountPasswordNameTrackingEvents)?.run {
                dispatchChinaCreateAccountResultAction(
                    type,
                    status,
                    model!!.uniqueViewId
                )
            }
        }
    }
}
