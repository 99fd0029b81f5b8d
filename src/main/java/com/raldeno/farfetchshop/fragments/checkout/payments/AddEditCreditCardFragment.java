/*
 * Hosts a credit card form as a child fragment and, when the user taps next, saves the entered
 * card as the checkout payment. The factory methods pack the card, save flag, payment method,
 * tokenization flag and an optional stored token into arguments, and onViewCreated unpacks them,
 * adds the form and, when the data source supports instalments, shows an instalments field that
 * opens a bottom-sheet list. Saving may first need authentication, whose result comes back in
 * onActivityResult with request code 110; an instalment choice is read from results with request
 * code 1. With a stored token the save updates that token, otherwise it sets a new default card.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.ActivityCallback;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.activities.BottomSheetActivity;
import com.raldeno.farfetchshop.datasources.BaseCheckoutDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.FFParentCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.events.InstalmentsUpdatedEvent;
import com.raldeno.farfetchshop.views.ff.FFEditText;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddEditCreditCardFragment extends FFParentFragment<BaseCheckoutDataSource> implements FFParentCallback {

    private CreditCardFormFragment creditCardForm;
    /**
     * Non-null only when editing a stored token; it changes the toolbar title and picks the branch
     * saveCreditCard takes.
     */
    private PaymentToken paymentToken;

    /**
     * Found only when instalments are supported; otherwise it stays null.
     */
    private FFEditText instalmentsField;
    /**
     * Filled when the instalments field is clicked; the index returned with request code 1 points
     * into this list.
     */
    private List<Integer> instalmentOptions;
    /**
     * Starts from CheckoutManager.getRetryLimit() and is written back with setRetryLimit when the
     * card is saved.
     */
    private int selectedInstalments;

    public static AddEditCreditCardFragment newInstance(CreditCard creditCard, boolean saveNext,
                                                        PaymentMethod paymentMethod, Boolean tokenizationActive, PaymentToken paymentToken) {
        // Instance fragment
        AddEditCreditCardFragment fragment = new AddEditCreditCardFragment();

        // Pass arguments
        Bundle args = new Bundle();
        args.putSerializable("CREDIT_CARD", creditCard);
        args.putBoolean("SAVE_NEXT", saveNext);
        args.putSerializable("PAYMENT_METHOD", paymentMethod);
        // A null flag is stored as true, so newInstanceWithBoolean and newInstanceFromToken, which
        // both pass null, always get tokenization active.
        args.putBoolean("TOKENIZATION_ACTIVE", tokenizationActive != null ? tokenizationActive : true);
        args.putSerializable("PAYMENT_TOKEN", paymentToken);
        fragment.setArguments(args);

        return fragment;
    }

    public static AddEditCreditCardFragment newInstanceWithBoolean(CreditCard creditCard, Boolean saveFlag, PaymentMethod paymentMethod) {
        // Instance fragment
        boolean saveCard = saveFlag.booleanValue();
        return newInstance(creditCard, saveCard, paymentMethod, null, null);
    }

    public static AddEditCreditCardFragment newInstanceFromToken(PaymentToken paymentToken) {
        // Rebuilds a card for display from the token: the number field holds only the last four
        // digits, and the payment method is looked up by the token's payment method id.
        CreditCard creditCard = new CreditCard();
        creditCard.setCardName(paymentToken.getHolderName());
        creditCard.setCardNumber(paymentToken.getCardLast4Numbers());
        creditCard.setCardExpiryMonth(paymentToken.getExpiryMonth());
        creditCard.setCardExpiryYear(paymentToken.getExpiryYear());
        PaymentMethod paymentMethod = CheckoutManager.getInstance().getPaymentMethodById(paymentToken.getPaymentMethodId());
        // A token always opens with the save flag set to true.
        return newInstance(creditCard, true, paymentMethod, null, paymentToken);
    }

    public static AddEditCreditCardFragment newInstanceForCard(CreditCard creditCard, boolean saveNext) {
        return newInstanceWithBoolean(creditCard, saveNext, null);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_edit_credit_card, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_add_edit_credit_card;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 110 is the authentication started by startAuthentication; the card is saved
        // only on an OK result whose extras carry SignIn true, and any non-OK result marks the
        // checkout as not ready.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    boolean userLogged = bundle.getBoolean("SignIn", false);
                    if (userLogged) {
                        saveCreditCard();
                    }
                }
            } else {
                CheckoutManager.getInstance().setReady(false);
            }
        }

        // Instalment choice: with instalmentOptions [1, 3, 6] and ITEM_SELECTED 2,
        // selectedInstalments becomes 6 and the field shows the instalment text for the order's
        // grand total; -1 means nothing was chosen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int selectedIndex = data.getExtras().getInt("ITEM_SELECTED", -1);
                if (selectedIndex != -1) {
                    selectedInstalments = instalmentOptions.get(selectedIndex).intValue();
                    instalmentsField.setText(
                            PriceUtils.getInstalmentText(selectedInstalments, CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Retrieve arguments
        CreditCard creditCard = getCreditCardArgument();
        boolean saveNext = isSaveNextArgument();
        PaymentMethod paymentMethod = getPaymentMethodArgument();
        boolean tokenizationActive = isTokenizationActiveArgument();
        paymentToken = getPaymentTokenArgument();

        // The form receives the unpacked arguments; the next button and saveCreditCard later read
        // the card, save checkbox and payment method back from it.
        creditCardForm = CreditCardFormFragment.newInstance(creditCard, saveNext, paymentMethod, tokenizationActive);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.add_edit_credit_card_container, creditCardForm, "CreditCardFormFragment")
                .commit();

        // Only a token edit changes the title; otherwise it is left as it is.
        if (paymentToken != null) {
            getToolbar().setTitle(R.string.edit_credit_card_screen_title);
        }

        // Next button
        View nextButton = view.findViewById(R.id.add_edit_credit_card_save);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved unless the form validates; when refreshIfNeeded returns true,
                // authentication runs first and saving resumes from onActivityResult.
                if (creditCardForm != null && creditCardForm.validate(true)) {
                    // Check if we need to register payment first
                    if (CheckoutManager.getInstance().refreshIfNeeded()) {
                        startAuthentication();
                    } else {
                        saveCreditCard();
                    }
                }
            }
        });

        if (dataSource.supportsInstallments()) {
            // Initially display the default option from the checkout
            instalmentsField = (FFEditText) view.findViewById(R.id.add_edit_credit_card_installments);
            instalmentsField.setVisibility(View.VISIBLE);
            // The checkout's current value is shown first, as text built from the count and the
            // order's grand total.
            selectedInstalments = CheckoutManager.getInstance().getRetryLimit();
            instalmentsField.setText(PriceUtils.getInstalmentText(selectedInstalments, CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
            instalmentsField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Bottom sheet data source
                    if (creditCardForm == null || creditCardForm.getPaymentMethod() == null || creditCardForm.getPaymentMethod().getInstalments() == null) {
                        instalmentOptions = dataSource.getInstallments();
                    } else {
                        instalmentOptions = creditCardForm.getPaymentMethod().getInstalments();
                    }
                    List<String> listDetails = dataSource.getInstallmentPrices(instalmentOptions);
                    String title = getString(R.string.spinner_number_of_installments);
                    // The current choice is preselected by its index; indexOf gives -1 when it is
                    // not among the options, for example 12 with options [1, 3, 6].
                    BottomSheetSimpleListFragment answersDialog = BottomSheetSimpleListFragment.newInstance(
                            2, title, listDetails, instalmentOptions.indexOf(selectedInstalments));
                    if (answersDialog != null) {
                        BottomSheetActivity.open(getTopFragment(), answersDialog);
                    }
                }
            });
        }
    }

    public void onFormCallbackEmpty() {
    }

    public void saveCreditCard() {
        // The instalment count is stored and an InstalmentsUpdatedEvent posted before the payment
        // itself is set.
        if (dataSource.supportsInstallments()) {
            CheckoutManager.getInstance().setRetryLimit(selectedInstalments);
            EventBus.getDefault().post(new InstalmentsUpdatedEvent());
        }

        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        if (paymentToken == null) {
            // Without a token, the built card becomes the default card, together with the form's
            // save checkbox and payment method.
            checkoutManager.setDefaultCreditCardAndUpdate(creditCardForm.buildCard(), creditCardForm.isSaveCardChecked(), creditCardForm.getPaymentMethod());
        } else {
            CreditCard creditCard = creditCardForm.buildCard();
            // With a token, the form's card is passed on with number and name cleared, so only its
            // remaining fields go along with the stored token.
            creditCard.setCardNumber(null);
            creditCard.setCardName(null);

            checkoutManager.setDefaultPaymentWithToken(paymentToken, creditCardForm.isSaveCardChecked(), creditCardForm.getPaymentMethod(), false);
            checkoutManager.setSelectedPaymentAndNotify(paymentToken, creditCard, true);
        }

        // Both paths close this screen once the payment is set; with no parent activity the pop is
        // skipped.
        ActivityCallback activityCallback = getParentActivity();
        if (activityCallback != null) {
            activityCallback.popFragment();
        }
    }

    private void startAuthentication() {
        Bundle bundle = new Bundle();
        bundle.putInt("AUTHENTICATION_MODE", 3);
        // Request code 110 ties this launch to the branch in onActivityResult that saves the card
        // after sign-in.
        openActivityForResult(AuthenticationActivity.class, bundle, 110);
    }

    private CreditCard getCreditCardArgument() {
        return ((CreditCard) getArguments().getSerializable("CREDIT_CARD"));
    }

    private boolean isSaveNextArgument() {
        // Defaults to true when the key is absent.
        return (getArguments().getBoolean("SAVE_NEXT", true));
    }

    private PaymentMethod getPaymentMethodArgument() {
        return ((PaymentMethod) getArguments().getSerializable("PAYMENT_METHOD"));
    }

    private boolean isTokenizationActiveArgument() {
        // Defaults to true when the key is absent, matching how newInstance stores a null flag.
        return (getArguments().getBoolean("TOKENIZATION_ACTIVE", true));
    }

    private PaymentToken getPaymentTokenArgument() {
        return ((PaymentToken) getArguments().getSerializable("PAYMENT_TOKEN"));
    }
}
