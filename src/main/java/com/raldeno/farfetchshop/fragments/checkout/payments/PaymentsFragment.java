/*
 * Lets the user pick one payment method at checkout. It builds a row of equal-width image buttons
 * from the data source's supported methods, marks one as selected, and puts the matching child
 * fragment in the content area below. The selected child also becomes paymentBehaviour, so the
 * confirm button asks it to confirm and, on true, reports onPaymentConfirmed(null) to the fragment
 * callback. onClick handles both user taps and the initial selection, which prefers the method
 * passed in the arguments and otherwise falls back to the first button. Buttons are built in
 * onActivityCreated, after onViewCreated has found the container.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.PaymentsDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.PaymentsCallback;
import com.raldeno.farfetchshop.fragments.FFChildFragment;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.alipay.AliPayFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.boleto.BoletoFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.paypal.PayPalFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.wechat.WeChatFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.WeChatManager;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.utils.SupportedPaymentMethods;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.List;

public class PaymentsFragment extends FFParentFragment<PaymentsDataSource> implements View.OnClickListener, PaymentsCallback {

    private LinearLayout paymentMethodsContainer;
    /**
     * The button currently marked selected; null until the first onClick, and compared by identity
     * so a second tap on the same button does nothing.
     */
    private View selectedView;

    /**
     * The child fragment for the selected method, or null when the selected button's id matched no
     * case in onClick; while null the confirm button does nothing.
     */
    private PaymentBehaviour paymentBehaviour = null;

    /**
     * Implemented by each payment child fragment; confirm returns whether checkout may go on to
     * report the payment as confirmed.
     */
    public interface PaymentBehaviour {
        boolean confirm();
    }

    /**
     * Stores the preselected method under "PAYMENT_METHOD"; a null method is allowed and leads to
     * the first button being selected.
     */
    public static PaymentsFragment newInstance(PaymentMethod paymentMethod) {
        PaymentsFragment fragment = new PaymentsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT_METHOD", paymentMethod);
        fragment.setArguments(bundle);
        return fragment;
    }

    public PaymentsFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paymentMethodsContainer = (LinearLayout) view.findViewById(R.id.payment_methods_container);
        final View confirmButton = view.findViewById(R.id.paymentfragment_payment_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation is reported only when a child behaviour is set and its confirm
                // returns true; the callback receives null rather than a method.
                if (paymentBehaviour != null) {
                    if (paymentBehaviour.confirm()) {
                        if (getFragmentCallback() != null) {
                            getFragmentCallback().onPaymentConfirmed(null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPaymentsUpdated() {

    }

    @Override
    public void onHiddenChanged(@TrackParam(name = "hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_payment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Buttons are built here because paymentMethodsContainer has already been looked up in
        // onViewCreated.
        populatePaymentMethods(dataSource.getSupportedPaymentMethods());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void populatePaymentMethods(List<SupportedPaymentMethods> methods) {

        int padding = getResources().getDimensionPixelSize(R.dimen.table_item_internal_padding);
        int i = 0;
        for (SupportedPaymentMethods method : methods) {
            ImageButton btn = (ImageButton) getActivity().getLayoutInflater().inflate(R.layout.ff_squared_payment_button, paymentMethodsContainer, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
            // Width 0 with weight 1 splits the row's width equally among all buttons.
            params.width = 0;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.weight = 1.0f;
            // Outer edges stay flush and inner edges get padding. For example, with three methods
            // and padding p the margins are (0,p), (p,p), (p,0), so each gap is 2p; with one
            // method both margins are 0.
            params.setMargins(i == 0 ? 0 : padding, 0, i == methods.size() - 1 ? 0 : padding, 0);
            btn.setLayoutParams(params);
            switch (method) {
                case CREDIT_CARD:
                    btn.setId(R.id.fragment_payment_btnSecurebuy);
                    btn.setImageResource(R.drawable.ic_payment_card);
                    break;
                case PAYPAL:
                    btn.setId(R.id.paymentfragment_btn_paypal);
                    btn.setImageResource(R.drawable.ic_payment_paypal);
                    break;
                case ALIPAY:
                    btn.setId(R.id.fragment_payment_btnAlipay);
                    btn.setImageResource(R.drawable.ic_payment_alipay);
                    break;
                case WECHAT:
                    // The WeChat id and icon are set only when WeChat is supported; the button is
                    // added to the row either way.
                    if (WeChatManager.getInstance().isWeChatSupported()) {
                        btn.setId(R.id.fragment_payment_btnWechat);
                        btn.setImageResource(R.drawable.ic_payment_wechat);
                    }
                    break;
                case BOLETO:
                    btn.setId(R.id.fragment_payment_btnBoleto);
                    btn.setImageResource(R.drawable.ic_payment_boleto);
                    break;
            }

            // If the argument's method code equals this button's code, ignoring case, it is
            // selected at once, before its listener is set and before it is added to the row.
            PaymentMethod currentPaymentMethod = getPaymentMethod();
            if (currentPaymentMethod != null && currentPaymentMethod.getCode().compareToIgnoreCase(method.getCode()) == 0) {
                onClick(btn);
            }

            btn.setOnClickListener(this);
            paymentMethodsContainer.addView(btn);
            ++i;
        }
        // Fallback when no button matched the argument: select the first button. With an empty
        // method list nothing is selected, no child is shown and confirm does nothing.
        if (selectedView == null && paymentMethodsContainer.getChildAt(0) != null) {
            onClick(paymentMethodsContainer.getChildAt(0));
        }
    }

    private PaymentMethod getPaymentMethod() {
        return (PaymentMethod) getArguments().getSerializable("PAYMENT_METHOD");
    }

    @Override
    public void onClick(View view) {
        // A second tap on the current selection returns early, so its child fragment is not
        // recreated and any input in it is kept.
        if (selectedView != null) {
            if (selectedView == view) {
                return;
            }
            selectedView.setSelected(false);
        }
        selectedView = view;
        selectedView.setSelected(true);

        FFChildFragment selectedPaymentMethodFragment = null;

        // Each case looks up its method in CheckoutManager by code. The same new fragment is both
        // shown and used as the confirm behaviour.
        switch (view.getId()) {
            case R.id.fragment_payment_btnAlipay:
                AliPayFragment alipayFragment = AliPayFragment.newInstance(CheckoutManager.getInstance().getPaymentMethodByCode(SupportedPaymentMethods.ALIPAY.getCode()));
                selectedPaymentMethodFragment = alipayFragment;
                paymentBehaviour = alipayFragment;
                break;
            case R.id.fragment_payment_btnBoleto:
                BoletoFragment boletoFragment = BoletoFragment.newInstance(CheckoutManager.getInstance().getPaymentMethodByCode(SupportedPaymentMethods.BOLETO.getCode()));
                selectedPaymentMethodFragment = boletoFragment;
                paymentBehaviour = boletoFragment;
                break;
            case R.id.paymentfragment_btn_paypal:
                PaymentMethod method = CheckoutManager.getInstance().getPaymentMethodByCode(SupportedPaymentMethods.PAYPAL.getCode());
                PaymentToken token = CheckoutManager.getInstance().getPaymentTokenByMethodId(method.getId());
                PaymentMethod defaultPaymentMethod = CheckoutManager.getInstance().getDefaultPaymentMethod();
                // The flag is true when there is no default method, when the default is not
                // PayPal, or when the manager's save-as-token setting is on. For example, a PayPal
                // default with saving off gives false.
                PayPalFragment payPalFragment = PayPalFragment.newInstance(method, token,
                        defaultPaymentMethod == null || !method.getCode().equalsIgnoreCase(defaultPaymentMethod.getCode()) || CheckoutManager.getInstance().getSavePaymentAsToken());
                selectedPaymentMethodFragment = payPalFragment;
                paymentBehaviour = payPalFragment;
                break;
            case R.id.fragment_payment_btnSecurebuy:
                CreditCardFragment creditCardFragment = CreditCardFragment.newInstance();
                selectedPaymentMethodFragment = creditCardFragment;
                paymentBehaviour = creditCardFragment;
                break;
            case R.id.fragment_payment_btnWechat:
                WeChatFragment weChatFragment = WeChatFragment.newInstance(CheckoutManager.getInstance().getPaymentMethodByCode(SupportedPaymentMethods.WECHAT.getCode()));
                selectedPaymentMethodFragment = weChatFragment;
                paymentBehaviour = weChatFragment;
                break;

            default:
                // An unmatched id clears the behaviour, so a leftover child cannot be confirmed.
                paymentBehaviour = null;
                break;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        // A known method replaces whatever is in the content area. Otherwise the first child
        // fragment is removed so no stale payment screen stays visible.
        if (selectedPaymentMethodFragment != null) {
            tran.replace(R.id.payment_fragment_paymentcontent, selectedPaymentMethodFragment);
        } else {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                tran.remove(fragments.get(0));
            }
        }
        // commit schedules the transaction instead of running it at once.
        tran.commit();
    }
}
