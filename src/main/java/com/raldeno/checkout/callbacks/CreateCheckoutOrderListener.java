/*
 * Told when checkout order creation finishes; the result is passed as an untyped Object.
 */
package com.raldeno.checkout.callbacks;

public interface CreateCheckoutOrderListener {
    void onCreateCheckoutOrderFinished(Object model);
}
