/*
 * UI hooks for checkout: payment method selection, loading and progress flags, success with the
 * payment, failure, cancellation and promo code validation.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.farfetchshop.utils.SupportedPaymentMethods;
import com.raldeno.paymentsapi.models.payments.Payment;

public interface CheckoutCallback extends BaseCheckoutCallback {
    void onPaymentMethodSelected(SupportedPaymentMethods paymentMethod, Payment payment);

    void onLoadingChanged(boolean value);

    void orderPlacedSuccessfully(Payment value);

    void onProgressChanged(boolean value);

    void onCheckoutFailed();

    void onCheckoutCancelled();

    void onPromoCodeValidated(Boolean isValid);

    /**
     * Does nothing by default, so only screens that need it override it.
     */
    default void onDefaultAddressSet(Boolean isDefault) {
    }
}
