/*
 * Builds the checkout details screen for the AliPay payment method. newInstance stores the
 * PaymentMethod through the inherited buildBundle, and the title and info overrides return text
 * from two string resources for the base DetailsPaymentFragment to use.
 */
package com.raldeno.checkout.fragments.payments.webview.alipay;

import android.os.Bundle;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.DetailsPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class AliPayFragment extends DetailsPaymentFragment<BaseCheckoutDataSource> {

	public static AliPayFragment newInstance(PaymentMethod paymentMethod) {
		AliPayFragment fragment = new AliPayFragment();
		Bundle bundle = buildBundle(paymentMethod);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public String getPaymentTitle() {
		return getResources().getString(R.string.ffcheckout_alipay_title);
	}

	@Override
	public String getPaymentInfo() {
		return getResources().getString(R.string.ffcheckout_alipay_info);
	}
}
