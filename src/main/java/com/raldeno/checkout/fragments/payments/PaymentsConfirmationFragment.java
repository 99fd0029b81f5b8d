/*
 * Shows the chosen saved card for confirmation, asks for its security code, and can also let the
 * user pick a number of instalments. onActivityCheckoutOrderReady binds the card, its icon and the
 * buttons from CheckoutManager's selected token. It shows the instalment picker and save button
 * only when the data source says the cards support instalments. Confirming the code stores it in a
 * new CreditCard. Without instalments that step ends the flow at once; with instalments the save
 * button ends it. finishEditingToken hands the token and card to CheckoutManager and then pops
 * this fragment.
 */
package com.raldeno.checkout.fragments.payments;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.events.InstalmentsUpdatedEvent;
import com.raldeno.checkout.fragments.BaseCheckoutFragment;
import com.raldeno.checkout.fragments.BottomSheetSimpleListFragment;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.ui.FFCheckoutWarning;
import com.raldeno.checkout.ui.FFEditText;
import com.raldeno.checkout.ui.FFPaymentConfirmationCard;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PaymentsConfirmationFragment extends BaseCheckoutFragment<BaseCheckoutDataSource> {
    public static final String TAG = "PaymentsConfirmationFragment";

    /**
     * Stays null until the security code is confirmed, and the instalment save refuses to proceed
     * while it is null.
     */
    private CreditCard creditCard = null;
    private FFEditText installmentsPicker;
    private int selectedInstallments;
    /**
     * Refreshed each time the picker opens, and onInstallmentSelected indexes into it, so it must
     * match the list the bottom sheet showed.
     */
    private List<Integer> installmentOptions;

    public static PaymentsConfirmationFragment newInstance() {
        return new PaymentsConfirmationFragment();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_payment_confirmation_fragment;
    }

    @Override
    protected void onActivityCheckoutOrderReady() {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        FFPaymentConfirmationCard confirmationCard = (FFPaymentConfirmationCard) getView().findViewById(R.id.payment_confirmation_card);
        FFCheckoutWarning ccConfirmationWarning = (FFCheckoutWarning) getView().findViewById(R.id.security_code_confirmation_layout);
        PaymentToken editToken = checkoutManager.getSelectedPaymentToken();

        confirmationCard.setCardInfo(editToken);
        // A result of 0 means no icon is mapped to this payment method id, so the card image is
        // hidden instead.
        @DrawableRes int ccResIcon = CreditCardUtils.getDrawableByPaymentMethodId(editToken.getPaymentMethodId());
        if (ccResIcon != 0) {
            confirmationCard.setCreditCardImage(ContextCompat.getDrawable(getContext(), ccResIcon));
        } else {
            confirmationCard.hideCreditCardImage();
        }

        if(mDataSource.availableCreditCardsSupportInstallments()){
            installmentsPicker = (FFEditText) getView().findViewById(R.id.installments_picker);
            installmentsPicker.setVisibility(View.VISIBLE);
            // The picker starts from the count already stored in CheckoutManager, shown with the
            // order's grand total.
            selectedInstallments = CheckoutManager.getInstance().getNumberOfInstallments();
            installmentsPicker.setText(
                    PriceUtils.getInstallmentsString(getContext(), selectedInstallments, CheckoutManager
                        .getInstance().getCheckoutOrder().getGrandTotal()));
            installmentsPicker.setOnClickListener(v -> showInstallmentsPicker(editToken, v));
            Button button = (Button) getView().findViewById(R.id.confirm_payments_save_button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> onSaveInstallmentsClicked(ccConfirmationWarning, v));
        }
        ccConfirmationWarning
                .setConfirmClickListener(v -> onConfirmCardClicked(ccConfirmationWarning, v));

        Button changePaymentBtn = (Button) getView().findViewById(R.id.cc_choose_another_payment_btn);
        changePaymentBtn.setOnClickListener(v -> onChooseAnotherPaymentClicked(checkoutManager, v));
    }

    /**
     * Uses the instalment list for the token's payment method id when there is one, and the
     * default credit-card list otherwise.
     */
    private void showInstallmentsPicker(PaymentToken token, View v) {
        if(token != null && token.getPaymentMethodId() != null)
            installmentOptions = mDataSource.getInstalmentsForPaymentMethodId(token.getPaymentMethodId());
        else
            installmentOptions = mDataSource.getCreditCardDefaultAvailableInstallments();

        BottomSheetSimpleListFragment bottomSheet = BottomSheetSimpleListFragment
                .newInstance(2,
                        getString(R.string.ffcheckout_select_number_of_instalments),
                        mDataSource.getInstallmentsValuesArray(getContext(), installmentOptions),
                        installmentOptions.indexOf(selectedInstallments));
        if (bottomSheet != null && getFragmentManager() != null) {
            bottomSheet.setListener(args -> onInstallmentSelected(args));
            bottomSheet.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
        }
    }

    private void onInstallmentSelected(Bundle args) {
        // The index refers to installmentOptions. For example, options [1, 3, 6] with index 2
        // select 6 instalments, and the text is rebuilt against the grand total. -1 means nothing
        // was chosen, and the current value is kept.
        int selectedIdx = args.getInt("ITEM_SELECTED", -1);
        if (selectedIdx == -1) {
            return;
        }

        selectedInstallments = installmentOptions.get(selectedIdx);
        installmentsPicker.setText(
                PriceUtils.getInstallmentsString(getContext(), selectedInstallments,
                        CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
    }

    private void onSaveInstallmentsClicked(FFCheckoutWarning ccConfirmationWarning, View v){
        // Saving instalments needs a confirmed security code first. Otherwise an error built from
        // the "please add your" text and the CVV label is shown on the code field.
        if (creditCard != null) {
            CheckoutManager.getInstance().setNumberOfInstallments(selectedInstallments);
            // Posts InstalmentsUpdatedEvent on the default EventBus after the new count is stored
            // in CheckoutManager.
            EventBus.getDefault().post(new InstalmentsUpdatedEvent());
            finishEditingToken();
        } else {
            ccConfirmationWarning
                    .setInputError(String.format(getString(R.string.ffcheckout_please_add_your_error_msg),
                    getString(R.string.ffcheckout_cvv)));
        }
    }

    private void onConfirmCardClicked(FFCheckoutWarning ccConfirmationWarning, View v) {
        // Each confirmation replaces the card object with a new one holding only the entered
        // security code.
        creditCard = new CreditCard();
        creditCard.setCardCvv(ccConfirmationWarning.getSecurityCode().toString());

        showKeyBoard(false);
        // Without instalment support, confirming the code finishes right away. With it, the field
        // is locked and marked confirmed so the user can still pick instalments and press save.
        if(!mDataSource.availableCreditCardsSupportInstallments()){
            finishEditingToken();
        } else {
            ccConfirmationWarning.setInputError(null);
            ccConfirmationWarning.setButtonEnabled(false);
            ccConfirmationWarning.disableInput();
            ccConfirmationWarning.setButtonText(getString(R.string.ffcheckout_confirmed));
        }
    }

    private void onChooseAnotherPaymentClicked(CheckoutManager checkoutManager, View v) {
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                PaymentsFragment.newInstance(checkoutManager.getSelectedPaymentMethod()), "PaymentsFragment"));
    }

    private void finishEditingToken() {
        // The token and card are handed to CheckoutManager before the pop, so they are already
        // stored when this fragment leaves the stack.
        CheckoutManager.getInstance()
                .setEditToken(CheckoutManager.getInstance().getSelectedPaymentToken(), creditCard);
        executeFragOperation(new FragOperation(FragOperation.OP.POP, null, null));
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }
}
