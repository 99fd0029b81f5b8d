/*
 * Gives the AppsFlyer provider a base for the four authentication event interfaces. Every sign-in
 * and create-account view and action callback gets an empty body, while the four result callbacks
 * (China create account, China sign in, create account, sign in) are re-declared abstract. A
 * concrete subclass therefore has to implement only those outcome callbacks. Every other
 * authentication call reaching it through these interfaces does nothing unless the subclass
 * overrides it as well. Both constructor arguments default to null and go straight to
 * FFTrackingProvider.
 */
package com.raldeno.farfetchshop.tracker.providers.appsflyer

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaCreateAccountPasswordNameTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.ChinaSignInTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.CreateAccountTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.events.SignInTrackingEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaCreateAccountPasswordNameTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.ChinaSignInTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.CreateAccountTrackingModel
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.SignInTrackingModel
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider

/**
 * Abstract, so it is only ever built as a subclass. The null defaults let that subclass be
 * constructed without a currency code or session listener, in which case the nulls are passed on
 * to FFTrackingProvider unchanged.
 */
abstract class AppsFlyerTrackingEvents(
    defaultCurrencyCode: String? = null,
    sessionListener: FFTrackingProvider.TrackingProviderSessionListener? = null
) : FFTrackingProvider(defaultCurrencyCode, sessionListener),
    ChinaSignInTrackingEvents,
    SignInTrackingEvents,
    ChinaCreateAccountPasswordNameTrackingEvents,
    CreateAccountTrackingEvents {
    /**
     * The empty bodies below are deliberate no-ops. Calls for views, submits, forgot-password and
     * Facebook taps are accepted and dropped here rather than forcing every AppsFlyer subclass to
     * supply them.
     */
    override fun dispatchChinaCreateAccountAction(viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchChinaCreateAccountPasswordNameEvent(
        model: ChinaCreateAccountPasswordNameTrackingModel
    ) {
        // Not implemented
    }

    /**
     * Stays abstract while its sibling China create-account callbacks are no-ops. Every subclass
     * must decide how a create-account outcome is reported, given as a type, a success flag, a
     * view id and an action time.
     */
    abstract override fun dispatchChinaCreateAccountResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        actionTime: Long
    )

    override fun dispatchChinaForgotPasswordAction(viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchChinaSignInEvent(model: ChinaSignInTrackingModel) {
        // Not implemented
    }

    /**
     * Same contract for China sign-in outcomes, with an extra errorMessage argument that the
     * create-account result callbacks do not carry.
     */
    abstract override fun dispatchChinaSignInResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        errorMessage: String,
        actionTime: Long
    )

    override fun dispatchChinaSignInSubmitAction(type: String, result: Boolean, viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchChinaSubmitLastStepAction(
        type: String,
        nameValidation: Boolean,
        result: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        // Not implemented
    }

    override fun dispatchChinaSubmitPasswordAction(
        type: String,
        passwordValidation: Boolean,
        eyeStatusWhenSubmit: String,
        viewId: String,
        actionTime: Long
    ) {
        // Not implemented
    }

    override fun dispatchCreateAccountAction(viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchCreateAccountEvent(model: CreateAccountTrackingModel) {
        // Not implemented
    }

    override fun dispatchCreateAccountFacebookSignInAction(
        result: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        // Not implemented
    }

    /**
     * Abstract counterpart for the regular create-account flow. Its arguments match the China
     * version, so one implementation can serve both.
     */
    abstract override fun dispatchCreateAccountResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        actionTime: Long
    )

    override fun dispatchCreateAccountSignInClickedAction(viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchCreateAccountSubmitAction(
        result: Boolean,
        type: String,
        eyeStatus: Boolean,
        validEmail: Boolean,
        validPassword: Boolean,
        validName: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        // Not implemented
    }

    override fun dispatchForgotPasswordAction(viewId: String, actionTime: Long) {
        // Not implemented
    }

    override fun dispatchSignInEvent(model: SignInTrackingModel) {
        // Not implemented
    }

    override fun dispatchSignInFacebookAction(result: Boolean, viewId: String, actionTime: Long) {
        // Not implemented
    }

    /**
     * Abstract counterpart for the regular sign-in flow, with the same five arguments as the China
     * sign-in result.
     */
    abstract override fun dispatchSignInResultAction(
        type: String,
        status: Boolean,
        viewId: String,
        errorMessage: String,
        actionTime: Long
    )

    override fun dispatchSignInSubmitAction(
        type: String,
        result: Boolean,
        emailValidation: Boolean,
        passwordValidation: Boolean,
        viewId: String,
        actionTime: Long
    ) {
        // Not implemented
    }
}
