/*
 * Callback for the checkout summary: an order was placed, the default address passed 90MD
 * validation, or the payment method needs a web confirmation step.
 */
package com.raldeno.checkout.callbacks;

import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.paymentsapi.models.payments.Payment;

public interface CheckoutSummaryCallback extends BaseCheckoutCallback {

    void orderPlacedSuccessfully(Payment payment);

    void onDefaultAddress90MDValidated(boolean clearGastosOrderNumber);

    void orderNeedsWebConfirmation(SupportedPaymentMethods method, Payment payment);
}
