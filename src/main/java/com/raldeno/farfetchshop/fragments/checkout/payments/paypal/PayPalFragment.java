/*
 * Builds the PayPal option screen of checkout on top of ThirdPartyPaymentFragment, adding a
 * tokenization flag to its arguments. onViewCreated sets the tokenization switch from that flag
 * and hides the title when the payment method has tokenization inactive. The title and subtitle
 * come from fixed string resources.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments.paypal;

import android.os.Bundle;
import android.view.View;

import com.raldeno.farfetchshop.datasources.BaseCheckoutDataSource;
import com.raldeno.farfetchshop.fragments.checkout.payments.ThirdPartyPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

public class PayPalFragment extends ThirdPartyPaymentFragment<BaseCheckoutDataSource> {

    private static final String TOKENIZATION = "TOKENIZATION";

    public static PayPalFragment newInstance(PaymentMethod paymentMethod, PaymentToken paymentToken, boolean hasTokenization) {
        PayPalFragment fragment = new PayPalFragment();
        Bundle extras = createArguments(paymentMethod, paymentToken);
        extras.putBoolean(TOKENIZATION, hasTokenization);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tokenizationSwitch != null) {
            // Reads the flag stored by newInstance; arguments without the key default to checked.
            tokenizationSwitch.setChecked(getPaymentMethod());
        }

        // The title's visibility follows the payment method's own tokenization setting, not the
        // stored flag or the switch.
        if (!paymentMethod.isTokenizationActive()) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getTitle() {
        return getResources().getString(2131755585);
    }

    @Override
    public String getSubtitle() {
        return getResources().getString(2131755584);
    }

    private boolean getPaymentMethod() {
        return getArguments().getBoolean(TOKENIZATION, true);
    }
}
