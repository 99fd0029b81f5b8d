/*
 * Card section of the payments screen. It shows either a list of saved cards or an empty card form
 * as a child fragment, along with a billing address view and, when supported, an installments
 * picker. The parent PaymentsFragment triggers saving through onSaveButtonClick, which returns
 * createSaveSingle. That Single stores the installment count, checks the form and billing address
 * on the main thread, then saves the selected token or the form card on io. After
 * showCreditCardListOrForm exactly one of creditCardListFragment and creditCardFormFragment is
 * non-null, and both the save path and the picker branch on which one it is. A successful
 * RefreshCheckoutOrderFinishedEvent reloads the billing address and the installment count.
 */
package com.raldeno.checkout.ui.payments.creditcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.branding.ds.modals.DSBottomSheetFragment;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.data.repositories.user.UserRepository;
import com.raldeno.checkout.ui.addresses.AddressFormFragment;
import com.raldeno.checkout.ui.addresses.BillingAddressFragment;
import com.raldeno.checkout.ui.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.checkout.ui.payments.PaymentsFragment;
import com.raldeno.checkout.ui.sheets.CheckoutBottomSheetSimpleListFragment;
import com.raldeno.checkout.utils.CheckoutHelper;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.toolkit.rx.RxNullChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class CreditCardFragment extends BillingAddressFragment<CreditCardDataSource> implements PaymentsFragment.PaymentBehaviour, AddressFormFragment.AddressFormListener, FFBaseCallback {

    /**
     * Key for the view id passed to newInstance and applied in onViewCreated.
     */
    private static final String UNIQUE_VIEW_ID_KEY = "UNIQUE_VIEW_ID";

    public FFbInputTextLayout installmentsPicker;
    public CreditCardFormFragment creditCardFormFragment = null;
    public CreditCardListFragment creditCardListFragment = null;
    /**
     * Loaded from PaymentsRepository by updateInstallmentsView and written back there by
     * createSaveSingle; stays 0 when installments are not supported.
     */
    public int numberOfInstallments;
    /**
     * The options last shown in the picker; the sheet's result index is looked up in this list.
     */
    public List<Integer> installments;

    public CreditCardFragment() {
    }

    public static CreditCardFragment newInstance(String uniqueViewId) {
        CreditCardFragment fragment = new CreditCardFragment();
        Bundle arguments = new Bundle();
        arguments.putString(UNIQUE_VIEW_ID_KEY, uniqueViewId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void updateCreditCardList(boolean animate) {
        // With no available cards and no new card, the child is rebuilt so that
        // showCreditCardListOrForm chooses again; otherwise an existing list is refreshed, and
        // only when animate is true.
        if (mDataSource.getAvailableCreditCards() == 0 && !mDataSource.hasNewCreditCard()) {
            showCreditCardListOrForm();
        } else {
            if (creditCardListFragment != null && animate) {
                creditCardListFragment.updateUIView();
            }
        }
    }

    public boolean[] getSelectableFieldsList() {
        // An empty array is returned whenever the form, not the list, is showing.
        if (creditCardListFragment != null) {
            return creditCardListFragment.getSelectableFieldsList();
        }
        return new boolean[0];
    }

    /**
     * The child is replaced on every call. The chosen field is assigned and the other cleared, and
     * createSaveSingle checks creditCardListFragment before creditCardFormFragment.
     */
    public final void showCreditCardListOrForm() {
        FFChildFragment creditCardFragment;
        String cardFragmentTag;
        if (mDataSource.showCreditCardList()) {
            creditCardFragment = creditCardListFragment = CreditCardListFragment.newInstance();
            creditCardFormFragment = null;
            cardFragmentTag = "CreditCardListFragment";
        } else {
            creditCardFragment = creditCardFormFragment = CreditCardFormFragment.newInstance(null, mDataSource.getUniqueViewId(), true);
            creditCardListFragment = null;
            cardFragmentTag = "CreditCardFormFragment";
        }

        // Replacing the child removes whichever list or form was shown before, matching the field
        // cleared above.
        getChildFragmentManager().beginTransaction().replace(R.id.credit_card_content, creditCardFragment, cardFragmentTag).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkout_credit_card_fragment, container, false);
    }

    @Override
    public int getBillingViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view id must be set before showCreditCardListOrForm, because a new form is built
        // with mDataSource.getUniqueViewId().
        if (getArguments() != null) {
            setUniqueViewId(getArguments().getString(UNIQUE_VIEW_ID_KEY));
        }
        showCreditCardListOrForm();

        addBillingView((FrameLayout) getView().findViewById(R.id.billing_address_layout));
        refreshBillingLayout(getAddress());

        // The picker title and field stay hidden unless the data source reports that the available
        // cards support installments.
        if (mDataSource.availableCreditCardsSupportInstallments()) {

            getView().findViewById(R.id.installments_picker_title).setVisibility(View.VISIBLE);

            installmentsPicker = getView().findViewById(R.id.installments_picker);
            installmentsPicker.setVisibility(View.VISIBLE);

            updateInstallmentsView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the section becomes visible again, a now-valid billing address clears the billing
        // card error; an invalid one leaves any error in place.
        if (!hidden) {
            boolean isValidAddress = mDataSource.validateBillingAddress(getAddress());

            if (isValidAddress) {
                resetBillingCardError();
            }
        }
    }

    @Override
    public void setUniqueViewId(@Nullable String uniqueId) {
        mDataSource.setUniqueViewId(uniqueId);
    }

    @NonNull
    @Override
    public Single<Boolean> onSaveButtonClick() {
        return createSaveSingle();
    }

    @Override
    public void onViewScrolled() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result with extras for request code 111 reruns the whole save; both success and
        // failure go to refreshCheckout, with failure treated as not saved.
        switch (requestCode) {
            case 111:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null && data.getExtras() != null) {
                            addDisposable(createSaveSingle()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            this::refreshCheckout,
                                            throwable -> refreshCheckout(false)
                                    )
                            );
                        }
                        break;
                }
        }
    }

    /** After a save done on re-authentication succeeds, the payments screen goes on. */
    private void refreshCheckout(boolean saved) {
        // Only a true result under a PaymentsFragment parent carries on; any other case does
        // nothing.
        if (saved && getParentFragment() instanceof PaymentsFragment) {
            ((PaymentsFragment) getParentFragment()).finalizeAfterSave();
        }
    }

    @Override
    public void onAddressSchemaLoaded() {
        showMainLoading(false);
    }

    @Override
    public void onTapFindAddress(CharSequence postcode) {
    }

    @Override
    public void onLoseFocus(String postcode, CharSequence buildingNumber) {
    }

    @Override
    public void onBillingEditClick() {
        mDataSource.trackTapEditBillingAddress();
    }

    /**
     * Nothing runs until the Single is subscribed. The callable runs on the main thread because it
     * touches views and shows errors, and the flatMap save step runs on io. The Single emits false
     * for a missing or invalid address, a missing token with no selected card, pending
     * re-authentication, or when neither child exists.
     */
    public final Single<Boolean> createSaveSingle() {
        return Single.fromCallable(
                () -> {
                    // Save Installments
                    if (mDataSource.availableCreditCardsSupportInstallments()) {
                        // The count is stored before validation, so it persists even when the save
                        // then returns false.
                        PaymentsRepository.getInstance().setNumberOfInstallments(numberOfInstallments);
                    }

                    // Validates the card form
                    if (creditCardFormFragment != null) {
                        // Calling this with true shows field errors on the form; the Boolean
                        // emitted here depends only on the billing address.
                        creditCardFormFragment.areAllFieldsValid(true);
                    }

                    // Validates if the address is correct
                    if (getAddress() != null) {
                        boolean isValidAddress = mDataSource.validateBillingAddress(getAddress());
                        if (!isValidAddress) {
                            setBillingCardError(getString(R.string.ffcheckout_payment_methods_billing_address_required_fields_error));
                            return false;
                        }
                    } else {
                        showSnackbarError(R.string.ffcheckout_select_billing_address_message, -1);
                        return false;
                    }

                    return true;
                }
        )
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(valid -> {
                    if (valid) {
                        // The list takes precedence over the form; the selected token, which may
                        // be null, is wrapped so that savePaymentMethod can tell the two cases
                        // apart.
                        if (creditCardListFragment != null) {
                            RxNullChecker<PaymentToken> nullChecker = new RxNullChecker<>(creditCardListFragment.getSelectedToken());
                            return savePaymentMethod(nullChecker);
                        } else if (creditCardFormFragment != null) {
                            return savePaymentWithoutToken();
                        }
                    } else {
                        return Single.just(false);
                    }
                    return Single.just(false);
                });
    }

    /**
     * When re-authentication is requested, only session validation is started and false is
     * emitted. Otherwise the form card is saved and true is emitted once that save completes; a
     * save error surfaces as an error of this Single.
     */
    @NonNull
    public Single savePaymentWithoutToken() {
        return Single.just(true)
                .flatMap(consent -> {
                    if (consent) {
                        if (CheckoutHelper.getInstance().requestReAuthentication()) {
                            CheckoutHelper.getInstance().requestSessionValidation(this);
                            return Single.just(false);
                        } else {
                            return mDataSource.savePaymentWithoutToken(
                                    creditCardFormFragment.getCard(),
                                    creditCardFormFragment.getSaveCard(),
                                    creditCardFormFragment.getPaymentMethod()).toSingle(() -> true);
                        }
                    } else {
                        return Single.just(false);
                    }
                });
    }

    /**
     * With a token, the token is saved first. Then, if the list supplies a card for that token
     * whose payment method the data source recognises, that card is also saved without a token and
     * with saveCard false; true is emitted either way. Without a token, a selected non-token card
     * counts as success, while no selection shows a snackbar and emits false.
     */
    @NonNull
    public Single<Boolean> savePaymentMethod(RxNullChecker<PaymentToken> nullChecker) {
        if (!nullChecker.isEmpty()) {
            // The card is fetched as soon as savePaymentMethod is called, but its payment method
            // is looked up only after the token save completes, inside defer.
            CreditCard creditCard = creditCardListFragment.getSecurityCode(nullChecker.get());
            return mDataSource.savePaymentWithToken(nullChecker.get())
                    .andThen(Single.defer(() -> {
                        PaymentMethod method = creditCard == null ? null : mDataSource.getCreditCardPaymentMethod(creditCard);
                        if (method == null) return Single.just(true);
                        return mDataSource.savePaymentWithoutToken(creditCard, false, method).toSingle(() -> true);
                    }));
        } else {
            if (creditCardListFragment.getSelectedCard() != null) {
                return Single.just(true);
            } else {
                showSnackbarError(R.string.ffcheckout_credit_card_list_title, -1);
                return Single.just(false);
            }
        }
    }

    /**
     * Resets the count from PaymentsRepository, so a picked but unsaved value is replaced; the
     * click listener is rebound on each call.
     */
    public final void updateInstallmentsView() {
        numberOfInstallments = PaymentsRepository.getInstance().getNumberOfInstallments();
        installmentsPicker.setText(PriceUtils.getInstallmentsString(requireContext(), numberOfInstallments, CheckoutRepository.getInstance().getGrandTotalMinusCredits()));
        installmentsPicker.setOnClickListener(v -> showInstallmentsPicker());
    }

    public void showInstallmentsPicker() {
        // Options are taken, in order of preference, from the form's payment method, then from the
        // method of the list's selected token, then from the data source's defaults.
        if (creditCardFormFragment != null && creditCardFormFragment.getPaymentMethod() != null &&
                creditCardFormFragment.getPaymentMethod().getInstalments() != null) {
            installments = creditCardFormFragment.getPaymentMethod().getInstalments();
        } else if (creditCardListFragment != null && creditCardListFragment.getSelectedToken() != null &&
                creditCardListFragment.getSelectedToken().getPaymentMethodId() != null) {
            installments = mDataSource.getInstalmentsForPaymentMethodId(creditCardListFragment.getSelectedToken().getPaymentMethodId());
        } else {
            installments = mDataSource.getCreditCardDefaultAvailableInstallments();
        }

        List<String> installmentsValuesArray = mDataSource.getInstallmentsValuesArray(getContext(), installments);

        // The preselected row is the current count's index in the options, so with options 2, 4
        // and 10 and a current count of 12 it is -1.
        DSBottomSheetFragment fragment = CheckoutBottomSheetSimpleListFragment.Companion.newInstance(
                2,
                getString(R.string.ffcheckout_select_number_of_instalments),
                installmentsValuesArray,
                installments.indexOf(numberOfInstallments));
        if (getFragmentManager() != null) {
            fragment.setOnResult(result -> {
                // The picked count is kept locally and shown in the picker; it reaches
                // PaymentsRepository only when createSaveSingle runs.
                numberOfInstallments = installments.get(result.getInt(CheckoutBottomSheetSimpleListFragment.ITEM_SELECTED));
                installmentsPicker.setText(PriceUtils.getInstallmentsString(requireContext(), numberOfInstallments, CheckoutRepository.getInstance().getGrandTotalMinusCredits()));
                return false;
            });
            fragment.show(getFragmentManager(), CheckoutBottomSheetSimpleListFragment.Companion.getTAG());
        }
    }

    /**
     * Handles refresh events with a successful flag, such as the one
     * AddEditCreditCardFragment.trySaveCard posts. The billing address is reloaded from the user's
     * address book and the installment count from the repository.
     */
    public void onEventMainThread(@NonNull final RefreshCheckoutOrderFinishedEvent event) {
        if (event.isSuccessful()) {
            setBillingAddress(UserRepository.getInstance().getAddressesBook().getBillingAddress());
            refreshBillingLayout(getAddress());

            if (mDataSource.availableCreditCardsSupportInstallments()) {
                updateInstallmentsView();
            }
        }
    }
}
