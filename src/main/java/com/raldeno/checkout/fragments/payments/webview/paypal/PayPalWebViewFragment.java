/*
 * Shows the PayPal confirmation page in the inherited confirmation web view, built from the
 * payment given to newInstance; it ignores the checkout-order-ready hook and does not register on
 * the event bus.
 */
package com.raldeno.checkout.fragments.payments.webview.paypal;

import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.webview.ConfirmWebViewFragment;
import com.raldeno.paymentsapi.models.payments.Payment;

public class PayPalWebViewFragment extends ConfirmWebViewFragment<BaseCheckoutDataSource> {

    public static PayPalWebViewFragment newInstance(Payment payment) {
        PayPalWebViewFragment fragment = new PayPalWebViewFragment();
        fragment.setArguments(buildBundle(payment));
        return fragment;
    }

    @Override
    protected void onActivityCheckoutOrderReady() {
        // do nothing
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }
}
