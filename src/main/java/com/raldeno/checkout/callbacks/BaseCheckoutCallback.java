/*
 * Adds finish() on top of FFBaseCallback for the checkout callbacks that extend this type.
 */
package com.raldeno.checkout.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface BaseCheckoutCallback extends FFBaseCallback {

    void finish();
}
