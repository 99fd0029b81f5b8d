/*
 * Supplies only a factory that packs the Payment into arguments through createArguments; page
 * loading and redirect handling come from ConfirmWebViewFragment.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments.paypal;

import android.os.Bundle;

import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.checkout.payments.ConfirmWebViewFragment;
import com.raldeno.paymentsapi.models.payments.Payment;

public class PayPalWebViewFragment extends ConfirmWebViewFragment<FFParentDataSource> {

    public static PayPalWebViewFragment newInstance(Payment payment) {
        PayPalWebViewFragment fragment = new PayPalWebViewFragment();
        Bundle extras = createArguments(payment);
        fragment.setArguments(extras);
        return fragment;
    }
}
