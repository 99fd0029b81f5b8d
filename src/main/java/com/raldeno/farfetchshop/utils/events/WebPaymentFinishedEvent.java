package com.raldeno.farfetchshop.utils.events;

import com.raldeno.paymentsapi.models.payments.Payment;

import java.util.Map;

/**
 * Posted when a web payment page (3-D Secure, redirect or WeChat) ends: the payment to confirm
 * with the parameters the page returned, or a null payment when it was denied.
 */
public class WebPaymentFinishedEvent implements EventDescription {
    private final Payment paymentResult;
    private final Map<Object, Object> params;

    public WebPaymentFinishedEvent(Payment paymentResult, Map<Object, Object> params) {
        this.paymentResult = paymentResult;
        this.params = params;
    }

    public Payment getPaymentResult() {
        return paymentResult;
    }

    public Map<Object, Object> getParams() {
        return params;
    }

    @Override
    public String getDescription() {
        return paymentResult != null
                ? "Event: Web payment confirmed. Checkout:" + paymentResult.getCheckoutOrderId()
                : "Event: Web payment denied.";
    }
}
