/*
 * Boleto payment screen: supplies the Boleto title and subtitle strings to the shared third-party
 * layout.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments.boleto;

import android.os.Bundle;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.checkout.payments.ThirdPartyPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class BoletoFragment extends ThirdPartyPaymentFragment<BaseDataSource> {

    /**
     * Passes only the payment method, so no token reaches the base class and confirm always sets
     * the method with a null card.
     */
    public static BoletoFragment newInstance(PaymentMethod paymentMethod) {
        BoletoFragment fragment = new BoletoFragment();
        Bundle bundle = createArguments(paymentMethod);
        fragment.setArguments(bundle);
        return fragment;
    }

    public BoletoFragment() {
    }

    @Override
    public String getTitle(){
        return getResources().getString(R.string.fragment_three_party_boleto_title);
    }

    @Override
    public String getSubtitle(){
        return getResources().getString(R.string.fragment_three_party_boleto_subtitle);
    }
}
