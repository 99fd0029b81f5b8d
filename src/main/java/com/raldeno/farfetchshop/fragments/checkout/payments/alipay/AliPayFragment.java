/*
 * Alipay payment screen: supplies the Alipay title and subtitle strings to the shared third-party
 * layout.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments.alipay;

import android.os.Bundle;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.checkout.payments.ThirdPartyPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class AliPayFragment extends ThirdPartyPaymentFragment<BaseDataSource> {

    /**
     * Uses the single-argument createArguments, so the base class reads a null token and confirm
     * never takes the saved-token branch.
     */
    public static AliPayFragment newInstance(PaymentMethod paymentMethod) {
        AliPayFragment fragment = new AliPayFragment();
        Bundle bundle = createArguments(paymentMethod);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AliPayFragment() {
    }

    @Override
    public String getTitle(){
        return getResources().getString(R.string.fragment_three_party_payment_alipay_title);
    }

    @Override
    public String getSubtitle(){
        return getResources().getString(R.string.fragment_three_party_payment_alipay_subtitle);
    }
}
