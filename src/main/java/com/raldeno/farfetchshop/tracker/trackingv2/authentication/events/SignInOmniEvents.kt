/*
 * Turns sign-in screen interactions into page view and page action objects and hands each one to
 * the inherited dispatch. Each action method creates a fresh event object and fills it in an apply
 * block, copying the view id and error details. The page view is built from the model's view id
 * and login type, then passed through mergeNavigation before it is dispatched. The create-account
 * and forgot-password actions set no fields.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn.CreateAccountPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn.ForgotPasswordPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn.InsertEmailPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn.InsertPasswordPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn.SignInPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.SignIn.SignInView
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.SignInTrackingModel

object SignInOmniEvents : BaseOmniEvents() {
    @JvmStatic
    fun dispatchInsertEmailAction(email: String, hasError: Boolean, errorMessage: String?, viewId: String) {
        dispatch(
            InsertEmailPageAction().apply {
                // The entered email is stored as the action area.
                actionArea = email
                uniqueViewId = viewId
                // this. is needed because the parameters shadow the event properties of the same
                // name.
                this.hasError = hasError
                this.errorMessage = errorMessage
            }
        )
    }

    @JvmStatic
    fun dispatchInsertPasswordAction(password: String, hasError: Boolean, errorMessage: String?, viewId: String) {
        dispatch(
            InsertPasswordPageAction().apply {
                uniqueViewId = viewId
                this.hasError = hasError
                this.errorMessage = errorMessage
            }
        )
    }

    @JvmStatic
    fun dispatchSignInResultAction(status: Boolean, viewId: String, errorMessage: String) {
        dispatch(
            SignInPageAction().apply {
                uniqueViewId = viewId
                // hasError is the inverse of status: a failed sign-in (false) marks the action as
                // an error, and errorMessage is set either way.
                this.hasError = !status
                this.errorMessage = errorMessage
            }
        )
    }

    @JvmStatic
    fun dispatchSignInEvent(model: SignInTrackingModel) {
        // The result of mergeNavigation on the built view is what gets dispatched.
        dispatch(SignInView(model.uniqueViewId, model.loginType).mergeNavigation(model))
    }

    @JvmStatic
    fun dispatchCreateAccountAction() {
        dispatch(CreateAccountPageAction())
    }

    @JvmStatic
    fun dispatchForgotPasswordAction() {
        dispatch(ForgotPasswordPageAction())
    }
}
