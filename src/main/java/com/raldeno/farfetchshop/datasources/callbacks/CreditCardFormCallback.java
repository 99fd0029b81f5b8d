/*
 * Credit card form hooks: a saved payment method with its result and method code, and card type
 * changes.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public interface CreditCardFormCallback extends BaseCallback {
    void onPaymentMethodSaved(PaymentMethod paymentMethod, boolean result, int method);

    void onCardTypeChanged(int cardType);
}
