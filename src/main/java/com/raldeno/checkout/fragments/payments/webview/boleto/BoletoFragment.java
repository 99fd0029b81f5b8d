/*
 * Provides the boleto payment-details screen: the factory puts the payment method into the
 * fragment's arguments through the inherited buildBundle, and the two overrides return the boleto
 * title and info text from string resources.
 */
package com.raldeno.checkout.fragments.payments.webview.boleto;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.DetailsPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class BoletoFragment extends DetailsPaymentFragment<BaseCheckoutDataSource> {

    public static BoletoFragment newInstance(PaymentMethod paymentMethod) {
        BoletoFragment fragment = new BoletoFragment();
        fragment.setArguments(buildBundle(paymentMethod));
        return fragment;
    }

    @Override
    public String getPaymentTitle() {
        return getResources().getString(R.string.ffcheckout_boleto_title);
    }

    @Override
    public String getPaymentInfo() {
        return getResources().getString(R.string.ffcheckout_boleto_info);
    }
}
