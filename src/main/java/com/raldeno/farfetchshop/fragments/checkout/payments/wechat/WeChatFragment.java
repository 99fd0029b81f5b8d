/*
 * Creates the WeChat payment option screen from a PaymentMethod, leaving argument handling to
 * ThirdPartyPaymentFragment, and returns a title and subtitle read from fixed string resources.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments.wechat;

import android.os.Bundle;

import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.checkout.payments.ThirdPartyPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class WeChatFragment extends ThirdPartyPaymentFragment<BaseDataSource> {

    public static WeChatFragment newInstance(PaymentMethod paymentMethod) {
        WeChatFragment fragment = new WeChatFragment();
        // No payment token or tokenization flag is stored; createArguments receives the method
        // alone.
        Bundle extras = createArguments(paymentMethod);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getResources().getString(2131755874);
    }

    @Override
    public String getSubtitle() {
        return getResources().getString(2131755873);
    }
}
