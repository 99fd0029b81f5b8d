/*
 * Adds a retry-click callback to the base checkout callback.
 */
package com.raldeno.checkout.ui.payments;

import com.raldeno.checkout.ui.base.BaseCheckoutCallback;

public interface PaymentsCallback extends BaseCheckoutCallback {
    void onRetryClicked();
}
