/*
 * Shared base for payment methods completed through an outside provider. It reads the
 * PaymentMethod and an optional PaymentToken from its arguments and fills a common layout with the
 * subclass's title and subtitle. It shows the tokenization switch only when the method has
 * tokenization active. As the PaymentBehaviour, confirm writes the choice into CheckoutManager
 * when a checkout order exists. Subclasses build their arguments with createArguments, so the keys
 * match the getters here.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.FFChildFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

public abstract class ThirdPartyPaymentFragment<T extends BaseDataSource> extends FFChildFragment<T> implements PaymentsFragment.PaymentBehaviour {

    /**
     * Read in onViewCreated. It must be non-null when the layout has the switch, because
     * isTokenizationActive is called on it there.
     */
    protected PaymentMethod paymentMethod;
    /**
     * Null when the subclass used the one-argument createArguments.
     */
    protected PaymentToken paymentToken;

    protected TextView titleView;
    protected TextView subtitleView;
    protected Switch tokenizationSwitch;
    protected Button actionButton;

    @Override
    public boolean hasOwnTracking() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_three_party_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(view != null){
            paymentMethod = getPaymentMethod();
            paymentToken = getPaymentToken();
            titleView = (TextView) view.findViewById(R.id.textTitle);
            if(titleView != null){
                titleView.setText(getTitle());
            }

            subtitleView = (TextView) view.findViewById(R.id.textSubtitle);
            if(subtitleView != null){
                subtitleView.setText(getSubtitle());
            }

            tokenizationSwitch = (Switch)view.findViewById(R.id.switchTokenize);
            if(tokenizationSwitch != null){
                if(paymentMethod.isTokenizationActive()){
                    tokenizationSwitch.setVisibility(View.VISIBLE);
                }else{
                    tokenizationSwitch.setVisibility(View.GONE);
                }
            }

            actionButton = (Button)view.findViewById(R.id.buttonPay);
        }
    }

    private PaymentMethod getPaymentMethod() {
        return (PaymentMethod) getArguments().getSerializable("PAYMENT_METHOD");
    }

    private PaymentToken getPaymentToken() {
        return (PaymentToken) getArguments().getSerializable("PAYMENT_TOKEN");
    }

    /**
     * The keys written here must match those read by getPaymentMethod and getPaymentToken.
     */
    protected static Bundle createArguments(PaymentMethod paymentMethod){
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT_METHOD", paymentMethod);
        return bundle;
    }

    protected static Bundle createArguments(PaymentMethod paymentMethod, PaymentToken paymentToken){
        Bundle bundle = createArguments(paymentMethod);
        bundle.putSerializable("PAYMENT_TOKEN", paymentToken);
        return bundle;
    }

    public abstract String getTitle();
    public abstract String getSubtitle();

    /**
     * With an order, a token plus the switch turned on makes that token the default. In every
     * other case, including a token with the switch off, the method is set with a null card and
     * the switch state as the save flag. tokenizationSwitch is read directly, so the view must
     * have been created first.
     */
    @Override
    public boolean confirm() {
        if(CheckoutManager.getInstance().hasCheckoutOrder()){
            boolean savePaymentAsDefault = tokenizationSwitch.isChecked();

            if(paymentToken != null && savePaymentAsDefault){
                CheckoutManager.getInstance().setDefaultPaymentTokenAndUpdate(paymentToken, true, paymentMethod);
            }else {
                CheckoutManager.getInstance().setDefaultCreditCardAndUpdate((CreditCard) null, savePaymentAsDefault, paymentMethod);
            }
        }

        // Returns true even without an order, so PaymentsFragment reports confirmation whenever
        // this behaviour is selected.
        return true;
    }
}
