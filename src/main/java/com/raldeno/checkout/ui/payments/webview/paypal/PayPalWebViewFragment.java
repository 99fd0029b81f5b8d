/*
 * Web view fragment that confirms a PayPal payment through the ConfirmWebViewFragment base. It
 * ignores the checkout-order-ready notification and does not register on the event bus.
 */
package com.raldeno.checkout.ui.payments.webview.paypal;

import android.os.Bundle;

import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.webview.ConfirmWebViewFragment;
import com.raldeno.paymentsapi.models.payments.Payment;

public class PayPalWebViewFragment extends ConfirmWebViewFragment<BaseCheckoutDataSource> {

    /**
     * The payment is packed into the arguments by the base class's buildBundle.
     */
    public static PayPalWebViewFragment newInstance(Payment payment){
        PayPalWebViewFragment payPalWebViewFragment = new PayPalWebViewFragment();
        Bundle args = ConfirmWebViewFragment.buildBundle(payment);
        payPalWebViewFragment.setArguments(args);
        return payPalWebViewFragment;
    }

    @Override
    protected void onActivityCheckoutOrderReady() { /* NOP */ }

    @Override
    public boolean registerToEventBus() {
        // Returning false keeps this fragment off the event bus.
        return false;
    }
}
