package com.raldeno.farfetchshop.datasources.callbacks;

/**
 * Checkout callback for the payments screen.
 */
public interface PaymentsCallback extends BaseCheckoutCallback {
    /** Called when the checkout's payment methods or tokens changed. */
    void onPaymentsUpdated();
}
