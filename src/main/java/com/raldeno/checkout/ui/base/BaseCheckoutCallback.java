/*
 * A callback contract for checkout screens that adds finish to the base callback.
 */
package com.raldeno.checkout.ui.base;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface BaseCheckoutCallback extends FFBaseCallback {
    public void finish();
}
