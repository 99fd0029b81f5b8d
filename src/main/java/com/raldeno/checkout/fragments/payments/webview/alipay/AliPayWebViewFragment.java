/*
 * Runs the inherited confirmation web view flow unchanged. newInstance stores the Payment through
 * ConfirmWebViewFragment.buildBundle, the order-ready callback does nothing, and the fragment does
 * not register itself on the event bus.
 */
package com.raldeno.checkout.fragments.payments.webview.alipay;

import android.os.Bundle;

import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.webview.ConfirmWebViewFragment;
import com.raldeno.paymentsapi.models.payments.Payment;

public class AliPayWebViewFragment extends ConfirmWebViewFragment<BaseCheckoutDataSource> {

	public static AliPayWebViewFragment newInstance(Payment payment) {
		AliPayWebViewFragment fragment = new AliPayWebViewFragment();
		Bundle bundle = buildBundle(payment);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	protected void onActivityCheckoutOrderReady() {

	}

	@Override
	public boolean registerToEventBus() {
		return false;
	}
}
