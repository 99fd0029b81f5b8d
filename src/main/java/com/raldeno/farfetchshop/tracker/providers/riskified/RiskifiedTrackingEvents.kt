/*
 * Adapts the provider base class to four authentication event interfaces (China sign-in, sign-in,
 * China create-account with password and name, and create-account) so that a subclass only handles
 * outcomes. Every page-event and per-field action method is overridden with an empty body, while
 * the four result actions stay abstract. A provider built on this class therefore receives each
 * sign-in and sign-up call, but it must decide for itself what to do with each success or failure.
 */
package com.raldeno.farfetchshop.tracker.providers.riskified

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
 * Both constructor arguments go straight to the provider base class and both default to null, so a
 * subclass can be built without a currency code or a session listener.
 */
abstract class RiskifiedTrackingEvents(defaultCurrencyCode: String? = null, sessionListener: FFTrackingProvider.TrackingProviderSessionListener? = null):
    FFTrackingProvider(defaultCurrencyCode, sessionListener),
    ChinaSignInTrackingEvents,
    SignInTrackingEvents,
    ChinaCreateAccountPasswordNameTrackingEvents,
    CreateAccountTrackingEvents {

    /**
     * It is declared as an abstract override, so every concrete subclass must implement it even if
     * the interface gives a default body. The errorMessage parameter is non-null, so callers must
     * pass a string even when status reports success.
     */
    abstract override fun dispatchChinaSignInResultAction(type: String, status: Boolean, viewId: String, errorMessage: String, actionTime: Long)

    /**
     * This override and the empty ones after it do nothing. Their calls, including the email,
     * mobile number and password values given to the insert actions, are dropped here unless a
     * subclass overrides them again.
     */
    override fun dispatchChinaForgotPasswordAction(viewId: String, actionTime: Long) {

    }

    override fun dispatchChinaInsertEmailAction(email: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {

    }

    override fun dispatchChinaInsertMobileNumberAction(mobileNumber: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {

    }

    override fun dispatchChinaInsertPasswordAction(password: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {

    }

    override fun dispatchChinaSignInEvent(model: ChinaSignInTrackingModel) {

    }

    override fun dispatchChinaSignInSubmitAction(type: String, result: Boolean, viewId: String, actionTime: Long) {

    }

    override fun dispatchInsertEmailAction(email: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {

    }

    /**
     * Unlike the other insert actions, errorMessage here is a non-null String, so callers must
     * pass a value even when there is no error.
     */
    override fun dispatchInsertMobileNumberAction(mobileNumber: String, hasError: Boolean, errorMessage: String, viewId: String, actionTime: Long) {

    }

    override fun dispatchInsertPasswordAction(password: String, hasError: Boolean, errorMessage: String?, viewId: String, actionTime: Long) {

    }

    override fun dispatchSignInSubmitAction(type: String, result: Boolean, emailValidation: Boolean, passwordValidation: Boolean,
                                            viewId: String, actionTime: Long) {

    }

    override fun dispatchForgotPasswordAction(viewId: String, actionTime: Long) {
    }

    override fun dispatchSignInEvent(model: SignInTrackingModel) {
    }

    override fun dispatchSignInFacebookAction(result: Boolean, viewId: String, actionTime: Long) {
    }

    override fun dispatchChinaSubmitLastStepAction(type: String, nameValidation: Boolean, result: Boolean, viewId: String, actionTime: Long) {
    }

    override fun dispatchChinaSubmitPasswordAction(type: String, passwordValidation: Boolean, eyeStatusWhenSubmit: String, viewId: String, actionTime: Long) {
    }

    override fun dispatchChinaCreateAccountAction(viewId: String, actionTime: Long) {
    }

    override fun dispatchChinaCreateAccountPasswordNameEvent(model: ChinaCreateAccountPasswordNameTrackingModel) {
    }

    /**
     * It is abstract like the other result actions, but it carries no error message, only the type
     * and a status flag.
     */
    abstract override fun dispatchChinaCreateAccountResultAction(type: String, status: Boolean, viewId: String, actionTime: Long)

    override fun dispatchCreateAccountAction(viewId: String, actionTime: Long) {
    }

    override fun dispatchCreateAccountEvent(model: CreateAccountTrackingModel) {
    }

    override fun dispatchCreateAccountFacebookSignInAction(result: Boolean, viewId: String, actionTime: Long) {
    }

    override fun dispatchCreateAccountSignInClickedAction(viewId: String, actionTime: Long) {
    }

    override fun dispatchCreateAccountSubmitAction(result: Boolean, type: String, eyeStatus: Boolean, validEmail: Boolean, validPassword: Boolean,
                                                   validName: Boolean, viewId: String, actionTime: Long) {
    }

    abstract override fun dispatchCreateAccountResultAction(type: String, status: Boolean, viewId: String, actionTime: Long)

    abstract override fun dispatchSignInResultAction(
            type: String,
            status: Boolean,
            viewId: String,
            errorMessage: String,
            actionTime: Long
    )
}
