package com.raldeno.checkout.utils.payments;

import android.app.Activity;

import com.raldeno.checkout.ui.events.ExternalPaymentFinishedEvent;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import de.greenrobot.event.EventBus;

/**
 * Subclasses report the outcome through these posts. The event code is 0 for success, 1 for
 * failure and 2 for cancel.
 */
abstract public class ExternalPaymentHelper {

    /** The payment of the last request, matched against the provider's answer. */
    protected Payment payment;

    public void onPaymentFail() {
        EventBus.getDefault().post(new ExternalPaymentFinishedEvent(1));
    }

    public void onPaymentSucceed() {
        EventBus.getDefault().post(new ExternalPaymentFinishedEvent(0));
    }

    public void onPaymentCancel() {
        EventBus.getDefault().post(new ExternalPaymentFinishedEvent(2));
    }

    public static boolean hasWapOption(PaymentMethod paymentMethod) {
        // A null method or null options gives false rather than throwing.
        if (paymentMethod == null || paymentMethod.getPaymentOptions() == null) {
            return false;
        }
        return paymentMethod.getPaymentOptions().contains("WAP");
    }

    public abstract boolean isSupported();

    /**
     * Starts the payment in the provider's app. Subclasses call this first; it returns whether
     * the provider can take the request at all.
     */
    public boolean requestPayment(Activity activity, Payment payment) {
        this.payment = payment;
        return isSupported();
    }

}
