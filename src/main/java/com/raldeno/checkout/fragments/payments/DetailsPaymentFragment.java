/*
 * Adds a payment-method screen on top of the billing-address base. It reads a PaymentMethod, and
 * optionally a saved PaymentToken, from the arguments made by buildBundle. It fills the title and
 * info from the abstract getters and shows a tokenization switch only for methods that allow it.
 * When save is pressed, onSaveButtonClick stores the selected method in CheckoutManager, with or
 * without the token, depending on the switch.
 */
package com.raldeno.checkout.fragments.payments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

/**
 * Base class for Fragments that display third party payment methods and handle its behaviour.
 *
 */
public abstract class DetailsPaymentFragment<T extends BaseCheckoutDataSource> extends BillingAddressFragment<T> implements FFBaseCallback, PaymentsFragment.PaymentBehaviour {

    protected TextView mPaymentTitleText;
    protected TextView mPaymentInfoText;
    protected Switch mTokenizationSwitch;
    protected PaymentMethod mPaymentMethod;
    /**
     * Null when the fragment was created with the one-argument buildBundle, because the token key
     * is then absent from the arguments.
     */
    protected PaymentToken mAvailableToken;
    protected Button mSaveAndContinueButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkout_third_party_payment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The super call runs first, so the billing address and billing view are ready before the
        // payment fields are bound.
        super.onViewCreated(view, savedInstanceState);

        if (view == null) {
            return;
        }

        mPaymentMethod = getPaymentMethodArgument();
        mAvailableToken = getPaymentTokenArgument();

        mPaymentTitleText = (TextView) view.findViewById(R.id.payment_method_title);
        if (mPaymentTitleText != null) {
            mPaymentTitleText.setText(getPaymentTitle());
        }

        mPaymentInfoText = (TextView) view.findViewById(R.id.payment_method_info);
        if (mPaymentInfoText != null) {
            mPaymentInfoText.setText(getPaymentInfo());
        }

        mTokenizationSwitch = (Switch) view.findViewById(R.id.tokenize_payment_switch);
        if (mTokenizationSwitch != null) {
            // Boolean.TRUE.equals counts a null isTokenizationActive as false, so the switch is
            // hidden unless the flag is explicitly true.
            if (Boolean.TRUE.equals(mPaymentMethod.isTokenizationActive())) {
                mTokenizationSwitch.setVisibility(View.VISIBLE);
            } else {
                mTokenizationSwitch.setVisibility(View.GONE);
            }
        }
        mSaveAndContinueButton = (Button) view.findViewById(R.id.save_and_continue_button);
    }

    public abstract String getPaymentTitle();

    public abstract String getPaymentInfo();

    @Override
    public boolean onSaveButtonClick() {
        // Nothing is stored without a valid checkout order, yet the method still returns true in
        // that case.
        if (CheckoutManager.getInstance().hasValidCheckoutOrder()) {
            boolean isTokenized = mTokenizationSwitch.isChecked();

            // A saved token is reused only when the switch is on. With the switch off, or with no
            // token, the method is stored with a null token and the switch state as the
            // tokenization flag.
            if (mAvailableToken != null && isTokenized) {
                CheckoutManager.getInstance().setDefaultPaymentWithToken(mAvailableToken, true, mPaymentMethod);
            } else {
                CheckoutManager.getInstance().setDefaultPayment(null, isTokenized, mPaymentMethod);
            }
        }
        return true;
    }

    /**
     * The keys written here must match the ones read by getPaymentMethodArgument and
     * getPaymentTokenArgument.
     */
    protected static Bundle buildBundle(PaymentMethod paymentMethod) {
        Bundle args = new Bundle();

        args.putSerializable("PAYMENT_METHOD", paymentMethod);
        return args;
    }

    protected static Bundle buildBundle(PaymentMethod paymentMethod, PaymentToken availableToken) {
        Bundle args = buildBundle(paymentMethod);

        args.putSerializable("PAYMENT_TOKEN", availableToken);
        return args;
    }

    private PaymentMethod getPaymentMethodArgument() {
        return (PaymentMethod) getArguments().getSerializable("PAYMENT_METHOD");
    }

    private PaymentToken getPaymentTokenArgument() {
        return (PaymentToken) getArguments().getSerializable("PAYMENT_TOKEN");
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }


}
