/*
 * Screen for entering a new credit card or editing one, including one backed by a saved payment
 * token, around an embedded CreditCardFormFragment. The factory overloads all funnel into one that
 * packs the card, save flag, method, tokenization flag and token into arguments. These are
 * unpacked once the checkout order is ready, when the form is added and, if supported, an
 * installments picker is shown. Saving validates the form and may first go through session
 * validation. It then writes the card or token and the installments to CheckoutManager, refreshes
 * PaymentsFragment and pops back to it.
 */
package com.raldeno.checkout.fragments.payments.creditcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.events.InstalmentsUpdatedEvent;
import com.raldeno.checkout.fragments.BaseCheckoutFragment;
import com.raldeno.checkout.fragments.BottomSheetSimpleListFragment;
import com.raldeno.checkout.fragments.payments.PaymentsFragment;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.ui.FFEditText;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddEditCreditCardFragment extends BaseCheckoutFragment<BaseCheckoutDataSource> implements FFBaseCallback {

    public static final String TAG = "AddEditCreditCardFragment";
    /**
     * Null until onActivityCheckoutOrderReady runs; the click handlers check it for null.
     */
    private CreditCardFormFragment creditCardFormFragment;
    private FFEditText installmentsPicker;
    /**
     * Installments count shown in the picker; seeded from CheckoutManager and written back only
     * when the card is saved.
     */
    private int selectedInstallments;
    /**
     * Token being edited, or null when entering a plain card; saveCreditCard uses it to choose its
     * save path.
     */
    private PaymentToken paymentToken;
    /**
     * List behind the last opened picker; indexes returned by the bottom sheet map back into this
     * list.
     */
    private List<Integer> installmentsValues;

    public static AddEditCreditCardFragment newInstance(CreditCard creditCard, boolean saveNext, PaymentMethod paymentMethod, Boolean tokenizationActive, PaymentToken paymentToken) {

        AddEditCreditCardFragment addEditCreditCardFragment = new AddEditCreditCardFragment();


        Bundle args = new Bundle();
        args.putSerializable("CREDIT_CARD", creditCard);
        args.putBoolean("SAVE_NEXT", saveNext);
        args.putSerializable("PAYMENT_METHOD", paymentMethod);
        // A null tokenizationActive defaults to true.
        args.putBoolean("TOKENIZATION_ACTIVE", tokenizationActive != null ? tokenizationActive : true);
        args.putSerializable("PAYMENT_TOKEN", paymentToken);



        addEditCreditCardFragment.setArguments(args);

        return addEditCreditCardFragment;
    }

    /**
     * saveNext is unboxed, so it must not be null; tokenization and token are passed as null.
     */
    public static AddEditCreditCardFragment newInstance(CreditCard creditCard, Boolean saveNext, PaymentMethod paymentMethod) {
        return newInstance(creditCard, saveNext.booleanValue(), paymentMethod, null, null);
    }

    /**
     * Builds an edit form from a saved token. The card number field holds only the last four
     * digits, saveNext is true, and the method is looked up by the token's method id.
     */
    public static AddEditCreditCardFragment newInstance(PaymentToken paymentToken) {
        CreditCard creditCard = new CreditCard();
        creditCard.setCardName(paymentToken.getHolderName());
        creditCard.setCardNumber(paymentToken.getCardLast4Numbers());
        creditCard.setCardExpiryMonth(paymentToken.getExpiryMonth());
        creditCard.setCardExpiryYear(paymentToken.getExpiryYear());
        return newInstance(creditCard, true, CheckoutManager.getInstance().getPaymentMethodById(paymentToken.getPaymentMethodId()), null, paymentToken);
    }

    /**
     * Autoboxes saveNext and delegates to the three-argument overload, passing no method.
     */
    public static AddEditCreditCardFragment newInstance(CreditCard creditCard, boolean saveNext) {
        return newInstance(creditCard, saveNext, null);
    }


    @Override
    public int getResourceLayout() {
        return R.layout.checkout_add_edit_credit_card_fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When request 111 returns RESULT_OK with extras, the card is saved directly; any other
        // result is ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

            if (data != null && data.getExtras() != null)
                saveCreditCard();
        }

    }

    //////////////////////////////////////////////////////////////////////
    /////////////////////////////// LIFE CYCLE ///////////////////////////
    //////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityCheckoutOrderReady() {
        // Create CreditCardFormFragment
        CreditCard card = getCreditCardArgument();
        boolean saveNext = getSaveNextArgument();
        PaymentMethod paymentMethod = getPaymentMethodArgument();
        boolean tokenizationActive = getTokenizationActiveArgument();
        paymentToken = getPaymentTokenArgument();


        // The last flag tells the form whether it is editing a token.
        creditCardFormFragment = CreditCardFormFragment.newInstance(card, saveNext, paymentMethod, tokenizationActive, paymentToken != null);

        getChildFragmentManager().beginTransaction().add(R.id.credit_card_form_fragment, creditCardFormFragment, "CreditCardFormFragment").commit();


        // The toolbar switches to the edit title whenever a card or a token was supplied; a new
        // card keeps the layout's title.
        if ((card != null || paymentToken != null) && mCheckoutToolbar != null) {
            mCheckoutToolbar.setTitle(R.string.ffcheckout_fragment_credit_card_edit);
        }

        getView().findViewById(R.id.save_button).setOnClickListener(this::onSaveClick);

        // The picker is shown only when the data source reports installments support; otherwise it
        // stays hidden and the stored count is never changed on save.
        if (mDataSource.availableCreditCardsSupportInstallments()) {
            installmentsPicker = getView().findViewById(R.id.installments_picker);
            installmentsPicker.setVisibility(View.VISIBLE);

            selectedInstallments = CheckoutManager.getInstance().getNumberOfInstallments();

            installmentsPicker.setText(PriceUtils.getInstallmentsString(requireContext(), selectedInstallments, CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
            installmentsPicker.setOnClickListener(this::onInstallmentsPickerClick);
        }
    }

    private void onSaveClick(View view) {
        if (creditCardFormFragment != null && creditCardFormFragment.areAllFieldsValid(true)) {

            // When CheckoutManager asks for re-authentication, session validation is requested
            // with this fragment as the callback instead of saving now.
            if (CheckoutManager.getInstance().requestReAuthentication()) {
                CheckoutManager.getInstance().requestSessionValidation(this);
            } else {
                saveCreditCard();
            }
        }
    }

    private void onInstallmentsPickerClick(View view) {
        // Installments from the form's current method take precedence; the data source's defaults
        // are used when that method has none.
        if (creditCardFormFragment != null && creditCardFormFragment.getPaymentMethod() != null && creditCardFormFragment.getPaymentMethod().getInstalments() != null) {
            installmentsValues = creditCardFormFragment.getPaymentMethod().getInstalments();
        } else {
            installmentsValues = mDataSource.getCreditCardDefaultAvailableInstallments();
        }

        List installmentsValuesArray = mDataSource.getInstallmentsValuesArray(getContext(), installmentsValues);

        BottomSheetSimpleListFragment bottomSheetListFragment = BottomSheetSimpleListFragment.newInstance(
                2,
                getString(R.string.ffcheckout_select_number_of_instalments),
                installmentsValuesArray,
                installmentsValues.indexOf(selectedInstallments));

        if (bottomSheetListFragment != null && getFragmentManager() != null) {
            bottomSheetListFragment.setListener(this::onInstallmentsSelected);
            bottomSheetListFragment.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
        }
    }

    private void onInstallmentsSelected(Bundle data) {
        // The default of -1 means no item was chosen, and the picker is left unchanged.
        int selectedIndex = data.getInt("ITEM_SELECTED", -1);

        if (selectedIndex != -1) {
            selectedInstallments = installmentsValues.get(selectedIndex);
            installmentsPicker.setText(PriceUtils.getInstallmentsString(requireContext(), selectedInstallments, CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
        }
    }

    private void saveCreditCard() {

        // The count is stored and InstalmentsUpdatedEvent posted only under the same support check
        // that showed the picker.
        if (mDataSource.availableCreditCardsSupportInstallments()) {
            CheckoutManager.getInstance().setNumberOfInstallments(selectedInstallments);
            EventBus.getDefault().post(new InstalmentsUpdatedEvent());
        }

        // Update selected payment with this credit card and then remove this fragment from backstack
        CheckoutManager checkoutManager = CheckoutManager.getInstance();

        // On the plain card path, the form's card, save choice and method become the default
        // payment.
        if (paymentToken == null) {
            checkoutManager.setDefaultPayment(creditCardFormFragment.getCard(),
                    creditCardFormFragment.getSaveCard(),
                    creditCardFormFragment.getPaymentMethod());
        } else {

            // On the token path, the form's card has its number and name cleared before it is
            // registered as the token edit, and the token becomes the default payment.
            CreditCard creditCard = creditCardFormFragment.getCard();
            creditCard.setCardNumber(null);
            creditCard.setCardName(null);

            checkoutManager.setDefaultPaymentWithToken(paymentToken, creditCardFormFragment.getSaveCard(),
                    creditCardFormFragment.getPaymentMethod(), false);
            checkoutManager.setEditToken(paymentToken, creditCard, true);
        }

        if (getActivityCallback() != null) {

            // PaymentsFragment is found by its tag so that its credit card list is refreshed
            // before this screen pops back to it.
            PaymentsFragment fragmentByTag = (PaymentsFragment) getFragmentManager().findFragmentByTag(PaymentsFragment.TAG);

            if (fragmentByTag != null)
                fragmentByTag.updateView();

            // Pops back to the PaymentsFragment entry by tag, with flags set to 0.
            FragOperation op = new FragOperation(FragOperation.OP.POP, null, PaymentsFragment.TAG);
            op.flags = 0;
            executeFragOperation(op);
        }
    }

    //////////////////////////////////////////////////////////////////////
    /////////////////////////////// ARGUMENTS ////////////////////////////
    //////////////////////////////////////////////////////////////////////
    private CreditCard getCreditCardArgument() {
        return (CreditCard) getArguments().getSerializable("CREDIT_CARD");
    }

    private boolean getSaveNextArgument() {
        // SAVE_NEXT and TOKENIZATION_ACTIVE fall back to true when missing, matching the factory's
        // default for tokenization.
        return getArguments().getBoolean("SAVE_NEXT", true);
    }

    private PaymentMethod getPaymentMethodArgument() {
        return (PaymentMethod) getArguments().getSerializable("PAYMENT_METHOD");
    }

    private boolean getTokenizationActiveArgument() {
        return getArguments().getBoolean("TOKENIZATION_ACTIVE", true);
    }

    private PaymentToken getPaymentTokenArgument() {
        return (PaymentToken) getArguments().getSerializable("PAYMENT_TOKEN");
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

}
