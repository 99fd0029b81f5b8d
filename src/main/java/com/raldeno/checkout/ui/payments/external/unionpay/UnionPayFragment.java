/*
 * Details screen for UnionPay payments. It supplies the info and title strings and removes the
 * tokenization switch that the DetailsPaymentFragment base provides.
 */
package com.raldeno.checkout.ui.payments.external.unionpay;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.checkout.R;
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class UnionPayFragment extends DetailsPaymentFragment<UnionPayPresenter> {

    /**
     * The payment method travels in the fragment arguments built by the base class, so it survives
     * fragment re-creation.
     */
    public static UnionPayFragment newInstance(PaymentMethod paymentMethod) {
        UnionPayFragment fragment = new UnionPayFragment();
        Bundle args = DetailsPaymentFragment.buildBundle(paymentMethod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPaymentInfo() {
        return getString(R.string.ffcheckout_unionpay_info);
    }

    @Override
    public String getPaymentTitle() {
        return getString(R.string.ffcheckout_payment_method_union_pay);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base call runs first because the tokenization switch has to exist before it can be
        // hidden.
        super.onViewCreated(view, savedInstanceState);

        // The switch is hidden so no card saving is offered.
        getTokenizationSwitch().setVisibility(View.GONE);
    }

    @Override
    public String getPaymentSwitchInfo() {
        // Returns empty text because the switch it would describe is never shown.
        return "";
    }
}
