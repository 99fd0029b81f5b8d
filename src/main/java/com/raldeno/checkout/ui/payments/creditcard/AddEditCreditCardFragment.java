/*
 * Add-or-edit screen for one credit card during checkout. It embeds a CreditCardFormFragment built
 * from its arguments, plus a save button, a delete button and, when the data source allows it, an
 * installments picker. The factory overloads pack a card, payment method, token and flags into the
 * arguments bundle, and onActivityCheckoutOrderReady unpacks them to build the form and wire the
 * buttons. Saving validates the form, then either starts session validation or calls
 * updateCreditCard, whose success pops back to the checkout summary or to the payments list.
 * Deleting goes through a confirmation dialog and either drops a local card or removes a saved
 * token remotely, posting a DeletedPaymentMethodEvent in both cases.
 */
package com.raldeno.checkout.ui.payments.creditcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.ds.action.DSButtonPrimary;
import com.raldeno.branding.ds.modals.DSBottomSheetFragment;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.ui.base.BaseCheckoutFragment;
import com.raldeno.checkout.ui.events.DeletedPaymentMethodEvent;
import com.raldeno.checkout.ui.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.checkout.ui.sheets.CheckoutBottomSheetSimpleListFragment;
import com.raldeno.checkout.utils.CheckoutHelper;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import de.greenrobot.event.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class AddEditCreditCardFragment extends BaseCheckoutFragment<AddEditCreditCardPresenter> implements FFBaseCallback {

    public static final String TAG = "AddEditCreditCardFragment";
    /**
     * These keys are written by the main factory and read back in onActivityCheckoutOrderReady and
     * onResume, so writers and readers must use the same constants.
     */
    private static final String CREDIT_CARD_KEY = "CREDIT_CARD";
    private static final String PAYMENT_METHOD_KEY = "PAYMENT_METHOD";
    private static final String SAVE_NEXT_KEY = "SAVE_NEXT";
    private static final String TOKENIZATION_ACTIVE_KEY = "TOKENIZATION_ACTIVE";
    private static final String PAYMENT_TOKEN_KEY = "PAYMENT_TOKEN";

    public DSButtonPrimary saveButton;
    public CreditCardFormFragment creditCardFormFragment;
    public Button deleteCardButton;
    public FFbInputTextLayout installmentsPicker;
    /**
     * Token of the saved card being edited, or null when there is none; null sends deletion down
     * the local-list path instead of a remote call.
     */
    public PaymentToken paymentToken;
    /**
     * Holds the options last shown in the picker, so the sheet's result index can be mapped back
     * to an installment count.
     */
    public List<Integer> installments;
    /**
     * Stays 0 unless the installments picker is set up, and is passed as it stands to
     * updatePaymentMethod.
     */
    public int numberOfInstallments;

    public AddEditCreditCardFragment() {
    }

    /**
     * Main factory; every other overload delegates here. A null tokenizationActive is stored as
     * true, so each overload that passes null ends up with tokenization on.
     */
    public static AddEditCreditCardFragment newInstance(CreditCard creditCard, boolean saveNext, PaymentMethod paymentMethod, Boolean tokenizationActive, PaymentToken paymentToken) {
        AddEditCreditCardFragment fragment = new AddEditCreditCardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(CREDIT_CARD_KEY, creditCard);
        arguments.putBoolean(SAVE_NEXT_KEY, saveNext);
        arguments.putSerializable(PAYMENT_METHOD_KEY, paymentMethod);
        arguments.putBoolean(TOKENIZATION_ACTIVE_KEY, tokenizationActive == null ? true : tokenizationActive);
        arguments.putSerializable(PAYMENT_TOKEN_KEY, paymentToken);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Passes null for both tokenizationActive and paymentToken, which gives tokenization on and no
     * token.
     */
    public static AddEditCreditCardFragment newInstance(CreditCard creditCard, Boolean saveNext, PaymentMethod paymentMethod) {
        return newInstance(creditCard, saveNext, paymentMethod, null, null);
    }

    public static AddEditCreditCardFragment newInstance(CreditCard creditCard, boolean saveNext) {
        return newInstance(creditCard, saveNext, null);
    }

    /**
     * Edit entry for a saved token. The card built here carries only the holder name, the last
     * four digits and the expiry, saveNext is true, and the payment method is looked up by the
     * token's method id.
     */
    public static AddEditCreditCardFragment newInstance(PaymentToken paymentToken) {
        CreditCard card = new CreditCard();
        card.setCardName(paymentToken.getHolderName());
        card.setCardNumber(paymentToken.getCardLast4Numbers());
        card.setCardExpiryMonth(paymentToken.getExpiryMonth());
        card.setCardExpiryYear(paymentToken.getExpiryYear());

        PaymentMethod paymentMethod = PaymentsRepository.getInstance().getPaymentMethodById(paymentToken.getPaymentMethodId());
        return newInstance(card, true, paymentMethod, null, paymentToken);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_add_edit_credit_card_fragment;
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void onActivityCheckoutOrderReady() {
        // Arguments are read here once the checkout order is ready; saveNext and
        // tokenizationActive fall back to true when their keys are absent.
        CreditCard creditCard = (CreditCard) getArguments().getSerializable(CREDIT_CARD_KEY);
        boolean saveCard = getArguments().getBoolean(SAVE_NEXT_KEY, true);
        PaymentMethod paymentMethod = (PaymentMethod) getArguments().getSerializable(PAYMENT_METHOD_KEY);
        boolean tokenizationActive = getArguments().getBoolean(TOKENIZATION_ACTIVE_KEY, true);
        paymentToken = (PaymentToken) getArguments().getSerializable(PAYMENT_TOKEN_KEY);
        // The fifth argument is true only when a saved token is being edited; the form is added,
        // not replaced, under a fixed tag.
        creditCardFormFragment = CreditCardFormFragment.newInstance(creditCard, saveCard, paymentMethod, tokenizationActive, paymentToken != null, mDataSource.getUniqueViewId(), true);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.credit_card_form_fragment, creditCardFormFragment, "CreditCardFormFragment")
                .commit();

        saveButton = getView().findViewById(R.id.save_button);
        mDataSource.setSnackBarAnchorView(saveButton);
        deleteCardButton = getView().findViewById(R.id.delete_card_btn);

        // Edit mode means a card or a token was passed; the title and the delete button change
        // only when a toolbar exists.
        if (creditCard != null || paymentToken != null) {
            if (mCheckoutToolbar != null) {
                mCheckoutToolbar.setTitle(R.string.ffcheckout_fragment_credit_card_edit);
                deleteCardButton.setVisibility(View.VISIBLE);
            }
        }

        mDataSource.setSnackBarAnchorView(saveButton);

        saveButton.setOnClickListener(v -> trySaveCard());

        // With installments, the picker starts at the count stored in PaymentsRepository, shown as
        // text priced against the grand total minus credits.
        if (mDataSource.availableCreditCardsSupportInstallments()) {
            getView().findViewById(R.id.installments_picker_title).setVisibility(View.VISIBLE);

            installmentsPicker = (FFbInputTextLayout) getView().findViewById(R.id.installments_picker);
            installmentsPicker.setVisibility(View.VISIBLE);

            numberOfInstallments = PaymentsRepository.getInstance().getNumberOfInstallments();

            installmentsPicker.setText(PriceUtils.getInstallmentsString(requireContext(), numberOfInstallments, CheckoutRepository.getInstance().getGrandTotalMinusCredits()));
            installmentsPicker.setOnClickListener(v -> showInstallmentsPicker());
        }

        // The lambda reads the paymentToken field at click time; a null token passes a null id,
        // which picks the local-removal path in the dialog.
        deleteCardButton.setOnClickListener(v -> showDeleteCardDialog(paymentToken == null ? null : paymentToken.getId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with extras for request code 111 runs updateCreditCard, the step
        // trySaveCard runs directly when no re-authentication is requested; every other result is
        // ignored.
        switch (requestCode) {
            case 111:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null && data.getExtras() != null) {
                            updateCreditCard();
                        }
                        break;
                }
        }
    }

    @Override
    public void onResume() {
        CreditCard creditCard = (CreditCard) getArguments().getSerializable(CREDIT_CARD_KEY);
        PaymentMethod paymentMethod = (PaymentMethod) getArguments().getSerializable(PAYMENT_METHOD_KEY);

        // Edit tracking is true only when both a card and a payment method were passed, and it is
        // set before the base onResume runs.
        mDataSource.isEditCreditCardTracking(creditCard != null && paymentMethod != null);
        super.onResume();
    }

    public final void showDeleteCardDialog(String paymentTokenId) {
        FFbAlertDialog.newInstance(
                getString(R.string.ffcheckout_delete_saved_card),
                getString(R.string.ffcheckout_delete_saved_alert_message),
                getString(R.string.ffcheckout_delete),
                getString(R.string.ffcheckout_cancel),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // A null id means there is no saved token, so the card is only removed
                        // from the data source's list and the event carries a null id, with no
                        // loading indicator or network call.
                        if (paymentTokenId == null) {
                            mDataSource.removeCreditCardFromList();
                            EventBus.getDefault().post(new DeletedPaymentMethodEvent(true, null));
                            popToPaymentsFragment();
                        } else {
                            showMainLoading(true);
                            removeCard(paymentTokenId);
                        }
                    }
                }).show(requireFragmentManager(), "FFbAlertDialog");
    }

    /**
     * On success the loading indicator is hidden, the event carries the removed id and the screen
     * pops to the payments list; on error only the indicator is hidden and the screen stays open.
     */
    public void removeCard(String id) {
        addDisposable(
                mDataSource.removeCard(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(aBoolean -> {
                            showMainLoading(false);
                            EventBus.getDefault().post(new DeletedPaymentMethodEvent(true, id));
                            popToPaymentsFragment();
                        })
                        .subscribe(aBoolean -> { }, throwable -> showMainLoading(false)));
    }

    public void trySaveCard() {
        // Moving focus to the save button takes it away from whichever form field held it before
        // validation runs.
        saveButton.requestFocus();

        if (creditCardFormFragment != null && creditCardFormFragment.areAllFieldsValid(true)) {
            // When re-authentication is requested, only session validation is started here and
            // updateCreditCard is not called.
            if (CheckoutHelper.getInstance().requestReAuthentication()) {
                CheckoutHelper.getInstance().requestSessionValidation(this);
            } else {
                updateCreditCard();
            }
            // The refresh event is posted as soon as the update has been started or validation
            // requested, not when the update completes.
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true));
        } else {
            // An invalid form is only tracked here; the field errors themselves come from
            // areAllFieldsValid(true).
            mDataSource.trackSaveCreditCard("invalidForm");
        }
    }

    /**
     * Sends the installment count, token, form card, save flag and payment method, running the
     * work on io and handling the outcome on the main thread. On success a card-only payment is
     * tracked and the screen moves to the summary with the current selected card; otherwise it
     * pops to the payments list. Failures only hide the loading indicator.
     */
    public final void updateCreditCard() {
        addDisposable(
                mDataSource.updatePaymentMethod(
                        numberOfInstallments,
                        paymentToken,
                        creditCardFormFragment.getCard(),
                        creditCardFormFragment.getSaveCard(),
                        creditCardFormFragment.getPaymentMethod())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(
                        () -> {
                            if (mDataSource.isCardOnly()) {
                                mDataSource.trackPlaceOrder();
                                navigateToPaymentSummary(mDataSource.getCurrentSelectedCard());
                            } else {
                                popToPaymentsFragment();
                            }
                        }, throwable -> showMainLoading(false))
        );
    }

    /** Goes back to the checkout summary once the card is the payment, else to the payments list. */
    public final void navigateToPaymentSummary(CreditCard selectedCard) {
        if (selectedCard == null) {
            popToPaymentsFragment();
            return;
        }
        FragOperation operation = new FragOperation(FragOperation.OP.POP, null, "CheckoutSummaryFragment");
        operation.flags = 0;
        executeFragOperation(operation);
    }

    public final void popToPaymentsFragment() {
        FragOperation operation = new FragOperation(FragOperation.OP.POP, null, "PaymentsFragment");
        operation.flags = 0;
        executeFragOperation(operation);
    }

    public void showInstallmentsPicker() {
        // Options come from the form's payment method when that method has a list, and otherwise
        // from the data source's defaults.
        if (creditCardFormFragment != null && creditCardFormFragment.getPaymentMethod() != null &&
                creditCardFormFragment.getPaymentMethod().getInstalments() != null) {
            installments = creditCardFormFragment.getPaymentMethod().getInstalments();
        } else {
            installments = mDataSource.getCreditCardDefaultAvailableInstallments();
        }

        List<String> installmentsValuesArray = mDataSource.getInstallmentsValuesArray(getContext(), installments);

        // The preselected row is the index of the current count, and is -1 when that count is not
        // in the list; with options 1, 3 and 6 and a current count of 3, row 1 is preselected.
        DSBottomSheetFragment fragment = CheckoutBottomSheetSimpleListFragment.Companion.newInstance(
                2,
                getString(R.string.ffcheckout_select_number_of_instalments),
                installmentsValuesArray,
                installments.indexOf(numberOfInstallments));
        if (fragment != null && getFragmentManager() != null) {
            fragment.setOnResult(result -> {
                // The chosen row maps back through installments, so picking row 2 of 1, 3 and 6
                // sets the count to 6 and updates the picker text; nothing is saved until
                // updateCreditCard sends it.
                numberOfInstallments = installments.get(result.getInt(CheckoutBottomSheetSimpleListFragment.ITEM_SELECTED));
                installmentsPicker.setText(PriceUtils.getInstallmentsString(requireContext(), numberOfInstallments, CheckoutRepository.getInstance().getGrandTotalMinusCredits()));
                return false;
            });
            fragment.show(getFragmentManager(), CheckoutBottomSheetSimpleListFragment.Companion.getTAG());
        }
    }
}
