/*
 * Builds the checkout details screen for the WeChat payment method. The factory stores the
 * PaymentMethod through the inherited buildBundle, and the two overrides hand the base
 * DetailsPaymentFragment its title and info text, each read from a string resource.
 */
package com.raldeno.checkout.fragments.payments.external.wechat;

import android.os.Bundle;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.DetailsPaymentFragment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public class WeChatFragment extends DetailsPaymentFragment<BaseCheckoutDataSource> {

	public static WeChatFragment newInstance(PaymentMethod paymentMethod) {
		WeChatFragment fragment = new WeChatFragment();
		Bundle bundle = buildBundle(paymentMethod);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public String getPaymentTitle() {
		return getResources().getString(R.string.ffcheckout_wechat_title);
	}

	@Override
	public String getPaymentInfo() {
		return getResources().getString(R.string.ffcheckout_wechat_info);
	}
}
