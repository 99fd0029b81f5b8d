/*
 * Contract for a credit card form. It validates all fields, with a flag for saving the card, and
 * returns the entered card and chosen payment method. It also accepts a payment method, which may
 * be null, with a dynamic flag and a security code size, and a drawable for the card type.
 */
package com.raldeno.checkout.callbacks;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public interface CreditCardFormCallback extends BaseCheckoutCallback {

    boolean areAllFieldsValid(boolean saveCard);

    CreditCard getCard();

    void setCardPaymentMethod(@Nullable PaymentMethod method,
                              boolean isDynamic,
                              int dynamicSecurityCodeSize);

    void setCardType(@DrawableRes int resId);

    PaymentMethod getPaymentMethod();
}
