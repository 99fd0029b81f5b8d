package com.raldeno.checkout.data;

import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

/**
 * Simple data representation of payment method,
 * pairing the supported payment method enum
 * with the payment method information
 */
public class FFTabPaymentMethod {

    /**
     * Both fields are final and stored as given, null included, so a pairing never changes after
     * construction.
     */
    private final SupportedPaymentMethods supportedMethod;
    private final PaymentMethod paymentMethod;

    public FFTabPaymentMethod(SupportedPaymentMethods supportedMethod, PaymentMethod paymentMethod) {
        this.supportedMethod = supportedMethod;
        this.paymentMethod = paymentMethod;
    }

    public SupportedPaymentMethods getSupportedMethod() {
        return supportedMethod;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

}
