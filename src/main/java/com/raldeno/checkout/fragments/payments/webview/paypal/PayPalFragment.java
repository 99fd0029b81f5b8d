/*
 * Shows the PayPal payment-details screen with a tokenization switch and a billing address section
 * that appears only when the Italian address check applies. The factory stores the tokenization
 * flag in the arguments under TOKENIZATION. onViewCreated copies that flag to the switch, hides
 * the title when tokenization is not active for the method, then adds and fills the billing view.
 * When a checkout order refresh succeeds, the event handler reloads the default billing address.
 * Saving requires a valid Italian VAT whenever the Italian check applies.
 */
package com.raldeno.checkout.fragments.payments.webview.paypal;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.checkout.fragments.payments.DetailsPaymentFragment;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

public class PayPalFragment extends DetailsPaymentFragment<BaseCheckoutDataSource> {

    public static PayPalFragment newInstance(PaymentMethod paymentMethod, PaymentToken paymentToken, boolean tokenization) {
        PayPalFragment fragment = new PayPalFragment();
        Bundle args = buildBundle(paymentMethod, paymentToken);
        args.putBoolean("TOKENIZATION", tokenization);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mTokenizationSwitch != null) {
            mTokenizationSwitch.setChecked(getTokenizationArgument());
        }
        // Comparing with Boolean.TRUE makes a null isTokenizationActive count as inactive.
        if (!Boolean.TRUE.equals(mPaymentMethod.isTokenizationActive()) && mPaymentTitleText != null) {
            mPaymentTitleText.setVisibility(View.GONE);
        }
        LinearLayout billingLayout = (LinearLayout) view.findViewById(R.id.ff_checkout_payment_method_frame_layout);
        addBillingView(billingLayout);
        refreshBillingLayout(mAddress);
    }

    @Override
    public String getPaymentTitle() {
        return getResources().getString(R.string.ffcheckout_paypal_title);
    }

    @Override
    public String getPaymentInfo() {
        return getResources().getString(R.string.ffcheckout_paypal_info);
    }

    private boolean getTokenizationArgument() {
        Bundle arguments = getArguments();
        // Defaults to true when the key is absent.
        return arguments.getBoolean("TOKENIZATION", true);
    }

    @Override
    public int getBillingViewVisibility() {
        return isItalianCheckRequired() ? View.VISIBLE : View.GONE;
    }

    /**
     * Reached through the event bus, which this fragment joins because registerToEventBus returns
     * true.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(@NonNull RefreshCheckoutOrderFinishedEvent event) {
        if (event.isSuccessful()) {
            setAddress(CheckoutManager.getInstance().getDefaultBillingAddress());
            refreshBillingLayout(mAddress);
        }
    }

    @Override
    public boolean isItalianCheckRequired() {
        boolean isShippingItalian = AddressesHelper.isItalianAddress(CheckoutManager.getInstance().getDefaultShippingAddress());
        // Because && binds tighter than ||, this is true when shipping is Italian and no billing
        // address is set, or when the billing address is Italian regardless of shipping.
        return isShippingItalian && mAddress == null || AddressesHelper.isItalianAddress(mAddress);
    }

    @Override
    public boolean onSaveButtonClick() {
        boolean ret = true;
        if (isItalianCheckRequired()) {
            ret = AddressesHelper.isItalianVatValid(mAddress);
            setupItalianVatLayout(ret);
        }
        // super.onSaveButtonClick runs only if the VAT check passed, since && short-circuits.
        return ret && super.onSaveButtonClick();
    }

    @Override
    public boolean registerToEventBus() {
        return true;
    }
}
