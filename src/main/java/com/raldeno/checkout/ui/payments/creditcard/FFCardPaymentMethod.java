/*
 * Immutable holder pairing a card payment method, which may be null, with a success flag and an
 * int length; all three are set once in the constructor and exposed as final fields.
 */
package com.raldeno.checkout.ui.payments.creditcard;

import androidx.annotation.Nullable;

import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class FFCardPaymentMethod {

    @Nullable
    public final PaymentMethod cardPaymentMethod;
    public final boolean onSuccess;
    public final int length;

    public FFCardPaymentMethod(@Nullable PaymentMethod cardPaymentMethod, boolean onSuccess, int length) {
        this.cardPaymentMethod = cardPaymentMethod;
        this.onSuccess = onSuccess;
        this.length = length;
    }
}
