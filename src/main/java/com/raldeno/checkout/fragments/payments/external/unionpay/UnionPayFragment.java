/*
 * Builds the checkout details screen for the UnionPay payment method. The static factory puts the
 * PaymentMethod into the fragment arguments through the inherited buildBundle. After the base view
 * setup, the screen hides the inherited tokenization switch and supplies its title and info text
 * from two string resources.
 */
package com.raldeno.checkout.fragments.payments.external.unionpay;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.DetailsPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class UnionPayFragment extends DetailsPaymentFragment<BaseCheckoutDataSource> {

	public static UnionPayFragment newInstance(PaymentMethod paymentMethod) {
		UnionPayFragment fragment = new UnionPayFragment();
		Bundle bundle = buildBundle(paymentMethod);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Tokenization is not offered for this payment method
		if(mTokenizationSwitch != null) {
			mTokenizationSwitch.setVisibility(View.GONE);
		}
	}

	@Override
	public String getPaymentTitle() {
		return getString(R.string.ffcheckout_payment_method_union_pay);
	}

	@Override
	public String getPaymentInfo() {
		return getString(R.string.ffcheckout_unionpay_info);
	}
}
