/*
 * Base presenter for payment detail screens, built on the checkout data source. It reads shipping
 * and billing addresses from the user repository's address book and country flags from
 * localization data. It decides whether the save-payment option is offered, and
 * getUpdatePaymentCompletable turns the switch state, the optional saved token and the chosen
 * method into a deferred repository call that sets the default payment.
 */
package com.raldeno.checkout.ui.payments

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import io.reactivex.rxjava3.core.Completable

abstract class DetailsPaymentPresenter<T : BaseCheckoutCallback, U : BaseTrackingCheckoutDispatcher<*>> :
    BaseCheckoutDataSource<T, U>() {

    val shippingAddress: FlatAddressDTO?
        get() = mUserRepository.addressesBook.shippingAddress

    val billingAddress: FlatAddressDTO?
        get() = mUserRepository.addressesBook.billingAddress

    val isBrazil: Boolean
        get() = mLocalizationData.isBrazil

    val isJapan: Boolean
        get() = mLocalizationData.isJapan(mLocalizationData.countryCode)

    /**
     * The toggle is always queried with PAYPAL, whatever method the screen shows.
     */
    fun shouldShowSavePayment(): Boolean =
        !CheckoutCodeGuardsRemoteTogglesHelper.isRemoveSavePaymentsDetailsEnabled(SupportedPaymentMethods.PAYPAL)

    fun getUpdatePaymentCompletable(
        tokenizationSwitchIsChecked: Boolean, availablePaymentToken: PaymentToken?, paymentMethod: PaymentMethod
    ): Completable {
        if (mCheckoutRepository.hasValidCheckoutOrder()) {
            // Tokenization is off only when the switch is shown and unchecked. If the switch is
            // hidden, tokenization is on whatever its state.
            val enablePaymentTokenization: Boolean = if (!tokenizationSwitchIsChecked && shouldShowSavePayment()) false else true
            // The saved token is reused only when it belongs to this method and tokenization is
            // on. A null token makes the id comparison false whenever the method id is non-null.
            return if (availablePaymentToken?.paymentMethodId == paymentMethod.id && enablePaymentTokenization) {
                // fromCallable defers the repository call until subscription and reports any
                // thrown exception as an error.
                Completable.fromCallable {
                    mPaymentsRepository.setDefaultPaymentWithToken(availablePaymentToken, true, paymentMethod)
                }
            } else {
                // Example: switch shown and unchecked gives false, so the payment is set with a
                // null token and tokenization disabled.
                Completable.fromCallable {
                    mPaymentsRepository.setDefaultPayment(null, enablePaymentTokenization, paymentMethod)
                }
            }
        } else {
            // Without a valid checkout order, nothing is written and subscribers complete
            // immediately.
            return Completable.complete()
        }
    }
}
