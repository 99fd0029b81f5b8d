/*
 * Carries the result of a payment finished outside the app to event listeners: a PAYMENT_STATUS
 * code, the resulting payment and, from the three-argument constructor, the URL query parameters.
 * The description text is chosen by whether a payment is present, never by the status code.
 */
package com.raldeno.checkout.events;

import androidx.annotation.IntDef;

import com.raldeno.core.events.EventDescription;
import com.raldeno.paymentsapi.models.payments.Payment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class ExternalPaymentFinishedEvent implements EventDescription {
    private final Payment payment;
    private final Map<Object,Object> urlQueryParams;
    private final int status;

    public ExternalPaymentFinishedEvent(@PAYMENT_STATUS int status,Payment p) {
        this.status = status;
        payment = p;
        // Left null by this constructor, so callers of getUrlQueryParams must handle null.
        urlQueryParams = null;
    }

    public ExternalPaymentFinishedEvent(@PAYMENT_STATUS int status, Payment p, Map<Object,Object> urlQueryParams) {
        this.status = status;
        payment = p;
        this.urlQueryParams = urlQueryParams;
    }

    @Override
    public String getEventDescription() {
        if (payment != null) {
            return "Event: Web payment confirmed. Checkout:" + payment.getCheckoutOrderId();
        } else {
            return "Event: Web payment denied.";
        }

    }

    public Payment getPayment() {
        return payment;
    }

    public Map<Object, Object> getUrlQueryParams() {
        return urlQueryParams;
    }

    /**
     * SOURCE retention means only lint checks the allowed values; at runtime status is a plain
     * int.
     */
    @IntDef({PAYMENT_STATUS.SUCCESS,
            PAYMENT_STATUS.FAIL,
            PAYMENT_STATUS.CANCEL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PAYMENT_STATUS{
        int SUCCESS = 0;
        int FAIL = 1;
        int CANCEL = 2;
    }

    public
    @PAYMENT_STATUS
    int getStatus() {
        return status;
    }
}
