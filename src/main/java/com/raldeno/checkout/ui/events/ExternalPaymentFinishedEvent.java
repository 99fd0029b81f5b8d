/*
 * Event carrying the outcome of an external payment: a PAYMENT_STATUS code, an optional Payment
 * and optional URL query parameters. Each constructor leaves the fields it does not take as null.
 */
package com.raldeno.checkout.ui.events;

import com.raldeno.core.events.EventDescription;
import com.raldeno.paymentsapi.models.payments.Payment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class ExternalPaymentFinishedEvent implements EventDescription
{
    /**
     * Meant to hold one of the PAYMENT_STATUS values; the constructors do not check it.
     */
    public final int status;
    public final Payment payment;
    public final Map urlQueryParams;
    
    public ExternalPaymentFinishedEvent(final int status) {
        this.status = status;
        this.payment = null;
        this.urlQueryParams = null;
    }
    
    public ExternalPaymentFinishedEvent(final int status, final Payment payment) {
        this.status = status;
        this.payment = payment;
        this.urlQueryParams = null;
    }
    
    public ExternalPaymentFinishedEvent(final int status, final Payment payment, final Map<Object, Object> urlQueryParams) {
        this.status = status;
        this.payment = payment;
        this.urlQueryParams = urlQueryParams;
    }
    
    @Override
    public String getEventDescription() {
        String description;
        // The text depends only on whether a payment is present; status is not consulted.
        if (this.payment != null) {
            // Concatenating builds the text from the payment's checkout order id.
            description = "Event: Web payment confirmed. Checkout:" + this.payment.getCheckoutOrderId();
        }
        else {
            description = "Event: Web payment denied.";
        }
        return description;
    }
    
    public Payment getPayment() {
        return this.payment;
    }
    
    public int getStatus() {
        return this.status;
    }
    
    public Map<Object, Object> getUrlQueryParams() {
        return this.urlQueryParams;
    }
    
    /**
     * SOURCE retention means the annotation is dropped at compile time and serves only as a
     * source-level marker for status values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PAYMENT_STATUS {
        public static final int CANCEL = 2;
        public static final int FAIL = 1;
        public static final int SUCCESS = 0;
    }
}
