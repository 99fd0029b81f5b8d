/*
 * Turns sign-in screen events into omnitracking navigation and page actions and sends each one
 * through the inherited dispatch. dispatchSignInEvent copies a SignInTrackingModel into a
 * navigation event and fills in defaults for missing fields. Most page actions reuse
 * SignInPageAction with a fixed tracker id. Email, password, Facebook, create-account and
 * forgot-password taps have their own action types. Where error state is set with apply, it is
 * assigned after construction and before dispatch.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.authentication.events

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.models.SignInTrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.omnitracking.events.oneTimePassword.DidInteractWithOtpAction
import com.raldeno.tracking.omnitracking.events.signIn.CreateAccountPageAction
import com.raldeno.tracking.omnitracking.events.signIn.ForgotPasswordPageAction
import com.raldeno.tracking.omnitracking.events.signIn.InsertEmailPageAction
import com.raldeno.tracking.omnitracking.events.signIn.InsertPasswordPageAction
import com.raldeno.tracking.omnitracking.events.signIn.SignInFacebookPageAction
import com.raldeno.tracking.omnitracking.events.signIn.SignInNavigationEvent
import com.raldeno.tracking.omnitracking.events.signIn.SignInPageAction

object SignInOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchSignInEvent(model: SignInTrackingModel) {
        dispatch(
            SignInNavigationEvent(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId,
                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom,
                viewType = model.viewType ?: OTFieldContract.ViewType.AccountLogin(
                    OTFieldContract.ViewSubType.AccountLoginSubType.AccountLogin
                ),
                loginType = model.loginType
            )
        )
    }

    /**
     * Unlike the fixed-id helpers below, here the caller chooses the tracker id.
     */
    fun dispatchClickToSignInForm(tid: OTActionTrackers.OTActionInterface, uniqueViewId: String) {
        dispatch(
            SignInPageAction(
                tid = tid,
                uniqueViewId = uniqueViewId
            )
        )
    }

    fun dispatchAccountLinkLoadedAction(
        uniqueViewId: String
    ) {
        // The tracker id is fixed to DID_SHOW_GOOGLE_ACCOUNT_LINK, so callers supply only the view
        // id.
        dispatch(
            SignInPageAction(
                tid = OTActionTrackers.PageActionTracker.DID_SHOW_GOOGLE_ACCOUNT_LINK,
                uniqueViewId = uniqueViewId
            )
        )
    }

    fun dispatchCompleteAccountLinkAction(
        uniqueViewId: String
    ) {
        dispatch(
            SignInPageAction(
                tid = OTActionTrackers.PageActionTracker.DID_TAP_COMPLETE_ACCOUNT_LINK,
                uniqueViewId = uniqueViewId
            )
        )
    }

    @JvmStatic
    fun dispatchContinueWithGoogleAction(uniqueViewId: String, hasError: Boolean, errorMessage: String?) {
        // errorMessage and hasError go straight into the constructor and are passed through
        // unchanged, unlike the flags set with apply in the email, password and result methods.
        dispatch(
            SignInPageAction(
                tid = OTActionTrackers.PageActionTracker.DID_TAP_CONTINUE_WITH_GOOGLE,
                uniqueViewId = uniqueViewId,
                errorMessage = errorMessage, hasError = hasError
            )
        )
    }

    @JvmStatic
    fun dispatchSignInFacebookAction(uniqueViewId: String) {
        dispatch(SignInFacebookPageAction(uniqueViewId = uniqueViewId))
    }

    @JvmStatic
    fun dispatchInsertEmailAction(email: String, hasError: Boolean, errorMessage: String?, viewId: String) {
        dispatch(
            InsertEmailPageAction(uniqueViewId = viewId, actionArea = "email").apply {
                // The stored hasError is the negation of the argument, e.g. hasError = true is
                // sent as false; errorMessage is stored as given, and the email argument is not
                // placed on the action.
                this.hasError = hasError.not()
                this.errorMessage = errorMessage
            }
        )
    }

    @JvmStatic
    fun dispatchInsertPasswordAction(
        password: String,
        hasError: Boolean,
        errorMessage: String?,
        viewId: String
    ) {
        dispatch(
            InsertPasswordPageAction(uniqueViewId = viewId, actionArea = "password").apply {
                // As with email, the flag is negated before it is stored, and the password
                // argument is not placed on the action.
                this.hasError = hasError.not()
                this.errorMessage = errorMessage
            }
        )
    }

    @JvmStatic
    fun dispatchSignInResultAction(
        status: Boolean,
        viewId: String,
        errorMessage: String,
        actionArea: String?
    ) {
        dispatch(
            SignInPageAction(
                tid = OTActionTrackers.PageActionTracker.DID_TAP_SIGN_IN,
                actionArea = actionArea,
                uniqueViewId = viewId
            ).apply {
                // status means success, so true is sent as hasError false and false as hasError
                // true; errorMessage is attached either way.
                this.hasError = status.not()
                this.errorMessage = errorMessage
            }
        )
    }

    @JvmStatic
    fun dispatchCreateAccountAction(
        uniqueViewId: String
    ) {
        // The view id is passed positionally as the action's only argument.
        dispatch(
            CreateAccountPageAction(uniqueViewId)
        )
    }

    @JvmStatic
    fun dispatchForgotPasswordAction(
        uniqueViewId: String
    ) {
        dispatch(
            ForgotPasswordPageAction(uniqueViewId)
        )
    }

    @JvmStatic
    fun dispatchAuthenticateByBiometricId(
        status: Boolean,
        viewId: String,
        errorMessage: String? = null,
        errorCode: Int?
    ) {
        dispatch(
            SignInPageAction(
                tid = OTActionTrackers.SystemActionTracker.DID_AUTHENTICATE_WITH_AUTO_SIGN_IN,
                uniqueViewId = viewId
            ).apply {
                // Same negation as the sign-in result: status false records an error along with
                // the optional message and the error code.
                this.hasError = status.not()
                this.errorMessage = errorMessage
                this.errorCode = errorCode
            }
        )
    }

    /**
     * Unlike OtpOmniEvents, the action area and interaction type come from the caller, and
     * errorMessage defaults to an empty string rather than null.
     */
    fun dispatchInteractionWithOtpAction(
        uniqueViewId: String,
        actionArea: String?,
        interactionType: String?,
        hasError: Boolean,
        errorMessage: String = ""
    ) {
        dispatch(
            DidInteractWithOtpAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                interactionType = interactionType,
                errorMessage = errorMessage,
                hasError = hasError
            )
        )
    }
}
