/*
 * Callback contract extending BaseCheckoutCallback for a card form: validate every field,
 * optionally showing errors, take a payment-method status and a card-type drawable, and expose the
 * current payment method and card.
 */
package com.raldeno.checkout.ui.payments.creditcard;

import androidx.annotation.DrawableRes;

import com.raldeno.checkout.ui.base.BaseCheckoutCallback;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public interface CreditCardFormCallback extends BaseCheckoutCallback{
    boolean areAllFieldsValid(boolean showError);
    void setCardPaymentMethod(CardPaymentMethodStatus status);
    void setCardType(@DrawableRes int drawable);
    PaymentMethod getPaymentMethod();
    CreditCard getCard();
}
