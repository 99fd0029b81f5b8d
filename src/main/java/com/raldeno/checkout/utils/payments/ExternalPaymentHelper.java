package com.raldeno.checkout.utils.payments;

import com.raldeno.checkout.ui.events.ExternalPaymentFinishedEvent;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import de.greenrobot.event.EventBus;

/**
 * Subclasses report the outcome through these posts. The event code is 0 for success, 1 for
 * failure and 2 for cancel.
 */
abstract public class ExternalPaymentHelper {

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

}
