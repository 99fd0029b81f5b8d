/*
 * Turns create-account screen state and taps into omnitracking event objects and hands each one to
 * the inherited dispatch. dispatchCreateAccountEvent copies a CreateAccountTrackingModel field by
 * field into a navigation event. The other two methods send page actions: one keyed only by the
 * view id, and one sent only on success.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.events

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.models.CreateAccountTrackingModel
import com.raldeno.tracking.omnitracking.events.createAccount.CreateAccountNavigationEvent
import com.raldeno.tracking.omnitracking.events.createAccount.CreateAccountSuccessPageAction
import com.raldeno.tracking.omnitracking.events.createAccount.CreateAccountTapPageAction

object CreateAccountOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchCreateAccountEvent(model: CreateAccountTrackingModel) {
        dispatch(
            CreateAccountNavigationEvent(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId,
                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom,
                loginType = model.loginType
            )
        )
    }

    fun dispatchTapRegister(
        uniqueViewId: String
    ) {
        dispatch(
            CreateAccountTapPageAction(
                uniqueViewId = uniqueViewId
            )
        )
    }

    fun dispatchCreateAccountWithResultAction(status: Boolean) {
        // Failures produce no event; only a true status sends the success action, which carries no
        // fields.
        if (status)
            dispatch(CreateAccountSuccessPageAction())
    }
}
