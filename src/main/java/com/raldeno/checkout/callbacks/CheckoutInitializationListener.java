/*
 * Told when creating the checkout order ends; CheckoutActivity treats a null error as success.
 */
package com.raldeno.checkout.callbacks;

import com.raldeno.toolkit.http.RequestError;

public interface CheckoutInitializationListener {
    void onCheckoutOrderCreated(RequestError requestError);
}
