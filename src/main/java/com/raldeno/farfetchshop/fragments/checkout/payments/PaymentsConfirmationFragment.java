/*
 * Lets the user pay with the default saved token by confirming its CVV, optionally choosing
 * instalments, or switch to the full payments screen. Without instalment support, confirming the
 * CVV completes the payment at once. With it, confirming locks the CVV field, and a separate
 * continue button stores the instalment count, posts InstalmentsUpdatedEvent and then completes.
 * completePayment pairs the default token with a card holding only the CVV in CheckoutManager and
 * pops the navigator's back stack. The bottom-sheet result for instalments is handled in
 * onActivityResult, the same way as in the credit card step.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BottomSheetActivity;
import com.raldeno.farfetchshop.datasources.BaseCheckoutDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.utils.CreditCardUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.events.InstalmentsUpdatedEvent;
import com.raldeno.farfetchshop.views.ff.FFEditText;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.farfetchshop.views.ff.FFPaymentConfirmationCard;
import com.raldeno.farfetchshop.views.ff.FFSecurityCodeConfirmation;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PaymentsConfirmationFragment extends FFParentFragment<BaseCheckoutDataSource> {
    /**
     * Stays null until the CVV is confirmed. The continue button uses it to know whether that
     * happened.
     */
    private CreditCard creditCard = null;
    private int selectedInstalments;
    private FFEditText instalmentsEditText;
    private List<Integer> instalmentOptions;

    public static PaymentsConfirmationFragment newInstance() {
        return new PaymentsConfirmationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payments_confirmation_fragment, container, false);
    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    public int getResourceLayout() {
        return R.layout.payments_confirmation_fragment;
    }

    /**
     * The returned ITEM_SELECTED index is applied to the options captured at the last click. For
     * example, with options [1, 3] and index 0, the count becomes 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    int selectedIndex = data.getExtras().getInt("ITEM_SELECTED", -1);
                    if (selectedIndex != -1) {
                        selectedInstalments = instalmentOptions.get(selectedIndex);
                        instalmentsEditText.setText(PriceUtils.formatInstalmentPrice(selectedInstalments, CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final CheckoutManager manager = CheckoutManager.getInstance();
        final FFPaymentConfirmationCard card = (FFPaymentConfirmationCard) view.findViewById(R.id.pay_with_cvv_card);
        final FFSecurityCodeConfirmation confirmation = (FFSecurityCodeConfirmation) view.findViewById(R.id.edit_cvv_view);

        // The default token drives the card display, its icon and the instalment options.
        final PaymentToken paymentToken = manager.getDefaultPaymentToken();

        card.setCardInfo(paymentToken);

        int creditCardImageId = CreditCardUtils.getCardIconResForMethod(paymentToken.getPaymentMethodId());
        card.setCreditCardImage(ContextCompat.getDrawable(getContext(), creditCardImageId));

        if (dataSource.supportsInstallments()) {
            instalmentsEditText = (FFEditText) view.findViewById(R.id.instalments_select_view);
            instalmentsEditText.setVisibility(View.VISIBLE);

            // The initial count is read from CheckoutManager's retry limit, which the continue
            // button writes back.
            selectedInstalments = CheckoutManager.getInstance().getRetryLimit();
            instalmentsEditText.setText(PriceUtils.formatInstalmentPrice(selectedInstalments, CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
            instalmentsEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the instalments for the token's payment method when it has one,
                    // otherwise the data source's general list.
                    if (paymentToken != null && paymentToken.getPaymentMethodId() != null) {
                        instalmentOptions = dataSource.getInstallmentsForMethod(paymentToken.getPaymentMethodId());
                    }
                    else {
                        instalmentOptions = dataSource.getInstallments();
                    }
                    List<String> instalmentsWithPrices = dataSource.getInstallmentPrices(instalmentOptions);
                    // The preselected position is -1 when the current count is not among the
                    // options.
                    BottomSheetSimpleListFragment fragment =
                        BottomSheetSimpleListFragment.newInstance(2, getString(R.string.payments_installments_tooltip), instalmentsWithPrices,
                                                        instalmentOptions.indexOf(selectedInstalments));
                    if (fragment != null) {
                        BottomSheetActivity.showBottomSheet(getTopFragment(), fragment);
                    }
                }
            });

            FFFontButton continueButton = (FFFontButton) view.findViewById(R.id.continue_button);
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continuing is only allowed after the CVV was confirmed. Otherwise an error
                    // naming the CVV field is shown on the confirmation view.
                    if (creditCard != null) {
                        CheckoutManager.getInstance().setRetryLimit(selectedInstalments);
                        EventBus.getDefault().post(new InstalmentsUpdatedEvent());
                        completePayment();
                    }
                    else {
                        confirmation.setInputError(String.format(getString(R.string.globals_enter_field_cvn), getString(R.string.payments_cvv)));
                    }
                }
            });

        }

        confirmation.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirmation replaces the card with a new one carrying only the entered
                // CVV.
                creditCard = new CreditCard();
                creditCard.setCardCvv(confirmation.getSecurityCode().toString());
                setRefreshing(false);

                if (!dataSource.supportsInstallments()) {
                    completePayment();
                }
                else {
                    // With instalments, the CVV is locked and the button is relabelled, so payment
                    // completes only through the continue button.
                    confirmation.setInputError(null);
                    confirmation.setButtonEnabled(false);
                    confirmation.disableInput();
                    confirmation.setButtonText(getString(R.string.globals_continue));
                }
            }
        });

        ((Button) view.findViewById(R.id.use_another_payment_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full payments screen, starting from the default payment method.
                getNavigator().navigateTo(PaymentsFragment.newInstance(manager.getDefaultPaymentMethod()), "PaymentsFragment");
            }
        });
    }

    public void onPaymentDone() {

    }

    protected boolean isSingleChoice() {
        return false;
    }

    private void completePayment() {
        // Reads the default token again and stores it with the CVV-only card as the selected
        // payment before leaving this screen.
        CheckoutManager.getInstance().setSelectedPayment(CheckoutManager.getInstance().getDefaultPaymentToken(), creditCard);
        getNavigator().popBackStack((String) null);
    }
}
