/*
 * Shows one tab button per available payment method and hosts the selected method's form as a
 * child fragment that implements PaymentBehaviour. When the checkout order is ready, the data
 * source loads the methods on a computation thread and delivers them on the main thread. The
 * buttons are built either then or, if the enter animation was still running, when it finishes,
 * and a guard keeps them from being built twice. Clicking a button swaps the child fragment and
 * stores it in paymentBehaviour. The save button and finalizeAfterSave later ask that form to save
 * before popping this screen.
 */
package com.raldeno.checkout.fragments.payments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.callbacks.PaymentsCallback;
import com.raldeno.checkout.data.FFTabPaymentMethod;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.datasources.PaymentsDataSource;
import com.raldeno.checkout.fragments.BaseCheckoutFragment;
import com.raldeno.checkout.fragments.dialogs.FFAlertDialog;
import com.raldeno.checkout.fragments.payments.creditcard.CreditCardFragment;
import com.raldeno.checkout.fragments.payments.external.unionpay.UnionPayFragment;
import com.raldeno.checkout.fragments.payments.external.wechat.WeChatFragment;
import com.raldeno.checkout.fragments.payments.webview.alipay.AliPayFragment;
import com.raldeno.checkout.fragments.payments.webview.boleto.BoletoFragment;
import com.raldeno.checkout.fragments.payments.webview.paypal.PayPalFragment;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PaymentsFragment extends BaseCheckoutFragment<PaymentsDataSource> implements View.OnClickListener ,PaymentsCallback {

    /**
     * Implemented by each child payment form; onSaveButtonClick returns true when the form's save
     * succeeded, which lets the host pop itself.
     */
    public interface PaymentBehaviour {
        boolean onSaveButtonClick();
    }

    public static final String TAG = "PaymentsFragment";

    /**
     * Button currently marked selected; used to deselect the previous one and to ignore repeated
     * clicks on the same button.
     */
    private View selectedPaymentButton;
    private LinearLayout paymentsContainer;
    /**
     * Child form for the selected method, or null when the selected method has no form; both save
     * paths do nothing while it is null.
     */
    private PaymentBehaviour paymentBehaviour = null;
    private TextView termsTextView;

    /**
     * The optional method is stored under PAYMENT_METHOD and read back when the buttons are built,
     * to preselect the tab with the matching code.
     */
    public static PaymentsFragment newInstance(@Nullable PaymentMethod paymentMethod) {

        PaymentsFragment fragment = new PaymentsFragment();

        Bundle args = new Bundle();
        args.putSerializable("PAYMENT_METHOD", paymentMethod);

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        termsTextView = view.findViewById(R.id.checkout_payment_method_terms_conditions);

        // The terms link stays hidden unless the localization reports China; in that case it is
        // shown and wired to a confirmation dialog.
        if (LocalizationData.getInstance().isChina()) {

            setupTermsLink();

        }

        paymentsContainer = view.findViewById(R.id.payments_container);

        view.findViewById(R.id.payments_save_button).setOnClickListener(this::onSaveClick);
    }

    /**
     * Pops this fragment only when the child form reports a successful save and an activity
     * callback is attached; otherwise the screen stays as it is.
     */
    private void onSaveClick(View view) {
        if (paymentBehaviour != null) {
            if (paymentBehaviour.onSaveButtonClick() && getActivityCallback() != null) {
                executeFragOperation(new FragOperation(FragOperation.OP.POP, null, null));
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    ///////////////////////////// LIFE CYCLE /////////////////////////////
    //////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityCheckoutOrderReady() {

        // The loader stays visible until either the success handler or the error handler hides it.
        showMainLoading(true);

        // Loading runs on a computation thread and the results come back on the main thread,
        // because both handlers touch views; the subscription is registered through addDisposable.
        addDisposable(mDataSource.loadAvailablePayments(this.getContext())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentsLoaded,
                        this::onPaymentsLoadError));
    }

    private void onPaymentsLoaded(List<FFTabPaymentMethod> tabPaymentMethods) throws Exception {

        showMainLoading(false);

        // While the enter animation runs, building is deferred to onEnterAnimFinished, which uses
        // the methods cached in the data source.
        if(!mInAnimation)
            populatePaymentButtons(tabPaymentMethods);
    }

    private void onPaymentsLoadError(Throwable throwable) throws Exception {

        showMainLoading(false);

        // Failures are wrapped as an OTHER request error and handed to the data source's error
        // handling.
        mDataSource.onError(new RequestError(RequestError.Type.OTHER, throwable));
    }

    @Override
    protected void onEnterAnimFinished() {

        super.onEnterAnimFinished();

        // Covers loading that finished during the animation; if loading is still running,
        // onPaymentsLoaded builds the buttons instead.
        if (mDataSource.isDataLoaded())
            populatePaymentButtons(mDataSource.getTabPaymentMethods());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    //////////////////////////////////////////////////////////////////////
    /////////////////////////////// METHODS //////////////////////////////
    //////////////////////////////////////////////////////////////////////

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_payments_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    //////////////////////////////////////////////////////////////////////
    /////////////////////////////// CLICK ACTIONS ////////////////////////
    //////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {

        // A click on the already selected button returns early, so the current form is not
        // replaced by a new instance.
        if (selectedPaymentButton != null) {
            if (selectedPaymentButton == v)
                return;

            selectedPaymentButton.setSelected(false);
        }

        selectedPaymentButton = v;
        selectedPaymentButton.setSelected(true);

        // Each button's tag is the FFTabPaymentMethod set in populatePaymentButtons; its supported
        // method picks which form fragment to create.
        FFTabPaymentMethod tag = (FFTabPaymentMethod) v.getTag();
        PaymentMethod paymentMethod = tag.getPaymentMethod();

        switch (tag.getSupportedMethod()) {

            case CREDIT_CARD:
                paymentBehaviour = CreditCardFragment.newInstance();
                break;
            case PAYPAL:
                PaymentToken paymentToken = CheckoutManager.getInstance().getPaymentTokenByPaymentMethodId(paymentMethod.getId());
                PaymentMethod selectedPaymentMethod = CheckoutManager.getInstance().getSelectedPaymentMethod();
                // tempSavePayPal is false only when a method is already selected, its code equals
                // this one ignoring case, and no payment is saved as a token. For example,
                // reopening the already selected PAYPAL method with no saved token gives false;
                // every other case gives true.
                boolean tempSavePayPal = !(selectedPaymentMethod != null
                        && paymentMethod.getCode().equalsIgnoreCase(selectedPaymentMethod.getCode())
                        && !CheckoutManager.getInstance().hasPaymentSavedAsToken());
                paymentBehaviour = PayPalFragment.newInstance(paymentMethod, paymentToken, tempSavePayPal);
                break;
            case ALIPAY:
                paymentBehaviour = AliPayFragment.newInstance(paymentMethod);
                break;
            case WECHAT:
                paymentBehaviour = WeChatFragment.newInstance(paymentMethod);
                break;
            case BOLETO:
                paymentBehaviour = BoletoFragment.newInstance(paymentMethod);
                break;
            case UNION_PAY:
                paymentBehaviour = UnionPayFragment.newInstance(paymentMethod);
                break;
            default:
                // Methods without a form case leave paymentBehaviour null, so the else branch
                // below clears the container.
                paymentBehaviour = null;
                break;
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (paymentBehaviour != null) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The cast holds because every form created above is a Fragment that implements
            // PaymentBehaviour.
            fragmentTransaction.replace(R.id.payments_frag_container, (Fragment) paymentBehaviour);
        } else {

            // With no form to show, the first child fragment, if any, is removed so the previous
            // method's form no longer shows.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0)
                fragmentTransaction.remove(fragments.get(0));
        }
        fragmentTransaction.commit();
    }

    /**
     * Only a credit card form needs refreshing; AddEditCreditCardFragment calls this after saving
     * so the card list reflects the new or edited card.
     */
    public void updateView() {

        if (paymentBehaviour instanceof CreditCardFragment) {

            CreditCardFragment fragment = (CreditCardFragment) paymentBehaviour;

            fragment.updateCreditCardList();
        }
    }

    /**
     * Runs the save action of the selected payment method and pops this fragment when it succeeds.
     *
     * @return always false
     */
    public boolean finalizeAfterSave() {

        if(paymentBehaviour != null)
        {
            if (paymentBehaviour.onSaveButtonClick() && getActivityCallback() != null)
            {
                executeFragOperation(new FragOperation(FragOperation.OP.POP, null, null));
            }
        }

        return false;
    }

    private void setupTermsLink() {

        termsTextView.setVisibility(View.VISIBLE);
        termsTextView.setOnClickListener(this::onTermsClick);
    }

    private void onTermsClick(View view) {
        FFAlertDialog alertDialog = FFAlertDialog.newInstance(null,
                getString(R.string.ffcheckout_leaving_app_confirmation),
                getString(R.string.ffcheckout_ok),
                getString(R.string.ffcheckout_cancel),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {

                        openBrowser("https://secure.storefront.example/" + LocalizationData.getInstance().getCountryCode() + "/terms-and-conditions");
                    }
                });
        // The dialog is shown only while the fragment has a fragment manager.
        if (getFragmentManager() != null) {
            alertDialog.show(getFragmentManager(), "FFAlertDialog");
        }
    }

    private void populatePaymentButtons(List<FFTabPaymentMethod> tabPaymentMethods) {

        // Both onPaymentsLoaded and onEnterAnimFinished can call this, so a container that already
        // has children means the buttons exist and the call is ignored.
        if (paymentsContainer.getChildCount() > 0)
            return;

        int margin = getResources().getDimensionPixelSize(R.dimen.payments_methods_type_half_margin);

        int index = 0;
        for (FFTabPaymentMethod tabPaymentMethod : tabPaymentMethods) {

            TextView button = (TextView) getActivity().getLayoutInflater().inflate(R.layout.checkout_payment_type_button, paymentsContainer, false);

            // Buttons share the row equally through zero width and weight 1. Outer edges get no
            // margin and inner edges get the half margin m. With three methods the first gets (0,
            // m), the middle (m, m) and the last (m, 0), leaving 2m between neighbours.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.weight = 1;
            layoutParams.setMargins(
                    index == 0 ? 0 : margin,
                    0,
                    index == tabPaymentMethods.size() - 1 ? 0 : margin,
                    0);
            button.setLayoutParams(layoutParams);

            button.setCompoundDrawablesRelativeWithIntrinsicBounds(tabPaymentMethod.getSupportedMethod().icon, 0, 0, 0);
            button.setTag(tabPaymentMethod);

            // A button whose method code matches the argument, compared ignoring case, is selected
            // at once through onClick, before its listener is set and before it is added to the
            // container.
            PaymentMethod paymentMethodArgument = getPaymentMethodArgument();

            if (paymentMethodArgument != null &&
                    paymentMethodArgument.getCode().compareToIgnoreCase(tabPaymentMethod.getPaymentMethod().getCode()) == 0) {
                onClick(button);
            }

            button.setOnClickListener(PaymentsFragment.this);

            paymentsContainer.addView(button);

            index++;
        }

        // If no argument matched, the first button is clicked, so some method is selected whenever
        // at least one button exists.
        if (selectedPaymentButton == null && paymentsContainer.getChildAt(0) != null) {
            onClick(paymentsContainer.getChildAt(0));
        }
    }

    /**
     * Returns null when the fragment was created without a method.
     */
    private PaymentMethod getPaymentMethodArgument() {
        return (PaymentMethod) getArguments().getSerializable("PAYMENT_METHOD");
    }

}
