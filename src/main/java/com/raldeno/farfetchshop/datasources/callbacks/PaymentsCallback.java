package com.raldeno.farfetchshop.datasources.callbacks;

/**
 * Checkout callback with no members beyond BaseCheckoutCallback.
 */
public interface PaymentsCallback extends BaseCheckoutCallback {
}
