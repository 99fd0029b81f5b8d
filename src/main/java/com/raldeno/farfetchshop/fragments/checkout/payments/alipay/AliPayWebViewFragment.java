/*
 * Web view screen for confirming an Alipay payment. It only packs the Payment into arguments
 * through the inherited createArguments and otherwise relies entirely on ConfirmWebViewFragment.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments.alipay;

import android.os.Bundle;

import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.checkout.payments.ConfirmWebViewFragment;
import com.raldeno.paymentsapi.models.payments.Payment;

public class AliPayWebViewFragment extends ConfirmWebViewFragment<FFParentDataSource> {
    public static AliPayWebViewFragment newInstance(Payment payment) {
        AliPayWebViewFragment fragment = new AliPayWebViewFragment();
        Bundle bundle = createArguments(payment);
        fragment.setArguments(bundle);
        return fragment;
    }
}
