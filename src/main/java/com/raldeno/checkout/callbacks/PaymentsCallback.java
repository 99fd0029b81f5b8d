/*
 * Payment callback that declares nothing beyond what BaseCheckoutCallback and FFBaseCallback
 * already define.
 */
package com.raldeno.checkout.callbacks;

public interface PaymentsCallback extends BaseCheckoutCallback {
}
