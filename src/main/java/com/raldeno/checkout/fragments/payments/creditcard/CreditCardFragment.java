/*
 * Runs the credit card payment step: it hosts either a saved-card list child or a new-card form
 * child, a billing address view and, when the data source supports instalments, an instalments
 * picker. onViewCreated decides which child exists, so exactly one of formFragment and
 * listFragment is non-null, and validateAndSave branches on that. Saving is reached from the save
 * button or from an activity result, and it writes the instalment count, the billing checks and
 * the chosen card or token into CheckoutManager. numberOfInstallments is shared by the picker, the
 * bottom sheet callback and validateAndSave.
 */
package com.raldeno.checkout.fragments.payments.creditcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.CreditCardDataSource;
import com.raldeno.checkout.events.InstalmentsUpdatedEvent;
import com.raldeno.checkout.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.checkout.fragments.BottomSheetSimpleListFragment;
import com.raldeno.checkout.fragments.addresses.AddressFormFragment;
import com.raldeno.checkout.fragments.payments.BillingAddressFragment;
import com.raldeno.checkout.fragments.payments.PaymentsFragment;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.ui.FFEditText;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fragment to show CreditCard payments.
 *
 * It contains a BillingAddressView and one child fragment, depending on the data source:
 *
 *  1) List, if the data source asks to show the Credit Card list.
 *
 *  2) Form, otherwise.
 */
public class CreditCardFragment extends BillingAddressFragment<CreditCardDataSource>
        implements AddressFormFragment.AddressFormListener, PaymentsFragment.PaymentBehaviour, FFBaseCallback {

    /**
     * Assigned only when the data source reports instalment support; otherwise it stays null, and
     * the sheet callback that uses it is reachable only through this picker's click listener.
     */
    private FFEditText installmentsPicker;
    /**
     * Seeded from CheckoutManager in onViewCreated, changed by the bottom sheet, and written back
     * to CheckoutManager by validateAndSave.
     */
    private int numberOfInstallments;
    /**
     * Holds the options that the last sheet was built from; onInstallmentSelected indexes into
     * this list, so both must stay in the same order.
     */
    private List<Integer> installmentsOptions;

    /**
     * Set only when the data source does not ask for the card list; validateAndSave then takes the
     * form branch.
     */
    @Nullable
    private CreditCardFormFragment formFragment = null;
    @Nullable
    private CreditCardListFragment listFragment = null;

    public static CreditCardFragment newInstance() {
        return new CreditCardFragment();
    }

    @Override
    public int getBillingViewVisibility() {
        return View.VISIBLE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkout_credit_card_fragment, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 111 with RESULT_OK is handled, and a result without extras is ignored;
        // a successful save then asks the parent, which is cast to PaymentsFragment, to finalize.
        if(requestCode == 111 && resultCode == Activity.RESULT_OK) {

            if(data == null || data.getExtras() == null) return;

            if(validateAndSave() && mParent != null) {
                ((PaymentsFragment) mParent).finalizeAfterSave();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FFChildFragment childFragment;
        String tag;


        // The data source's showCreditCardList decides which single child is created, and that
        // choice fixes which of the two fields stays null.
        if(mDataSource.showCreditCardList()) {
            listFragment = CreditCardListFragment.newInstance();
            childFragment = listFragment;
            tag = "CreditCardListFragment";
        } else {
            formFragment = CreditCardFormFragment.newInstance(null);
            childFragment = formFragment;
            tag = "CreditCardFormFragment";
            // The shadow background is applied only in form mode.
            view.findViewById(R.id.credit_card_content).setBackgroundResource(R.drawable.bottom_shadow_background);
        }

        // The child is added under a fixed tag into credit_card_content, the same container whose
        // background may have been changed above.
        getChildFragmentManager().beginTransaction().add(R.id.credit_card_content, childFragment, tag).commit();

        FrameLayout billingLayout = (FrameLayout) view.findViewById(R.id.billing_address_layout);
        addBillingView(billingLayout);
        // Fills the billing view just added with the current mAddress.
        refreshBillingLayout(mAddress);

        // Handling installments
        if(mDataSource.availableCreditCardsSupportInstallments()) {
            // Show installments picker in case of installments are available.
            installmentsPicker = (FFEditText) view.findViewById(R.id.installments_picker);
            installmentsPicker.setVisibility(View.VISIBLE);
            // Starts from the count already stored in CheckoutManager, so a previous choice is
            // shown again when the view is recreated.
            numberOfInstallments = CheckoutManager.getInstance().getNumberOfInstallments();
            installmentsPicker.setText(
                    PriceUtils.getInstallmentsString(getContext(), numberOfInstallments,
                               CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
            installmentsPicker.setOnClickListener(this::onChangeBillingAddressClicked);
        }
    }

    private void onChangeBillingAddressClicked(View view) {
        // Options come, in order of preference, from the form's payment method, then from the
        // selected token's payment method id, then from the data source defaults.
        if(formFragment != null && formFragment.getPaymentMethod() != null && formFragment.getPaymentMethod().getInstalments() != null) {
            installmentsOptions = formFragment.getPaymentMethod().getInstalments();
        } else if(listFragment != null && listFragment.getSelectedToken() != null && listFragment.getSelectedToken().getPaymentMethodId() != null){
            installmentsOptions = mDataSource.getInstalmentsForPaymentMethodId(listFragment.getSelectedToken().getPaymentMethodId());
        } else {
            installmentsOptions = mDataSource.getCreditCardDefaultAvailableInstallments();
        }

        List<String> installmentsValuesArray = mDataSource.getInstallmentsValuesArray(getContext(), installmentsOptions);

        // The preselected index is indexOf(numberOfInstallments), which is -1 when the current
        // count is not offered. For example, with options [1, 3, 6] and a count of 3 the sheet
        // opens on index 1.
        BottomSheetSimpleListFragment sheet = BottomSheetSimpleListFragment.newInstance(
                2,
                getString(R.string.ffcheckout_select_number_of_instalments),
                installmentsValuesArray,
                installmentsOptions.indexOf(numberOfInstallments)
        );

        // Nothing is shown when the sheet could not be built or the fragment has no fragment
        // manager.
        if (sheet == null || getFragmentManager() == null) {
            return;
        }
        sheet.setListener((args) -> onInstallmentSelected(args));
        sheet.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
    }

    private void onInstallmentSelected(Bundle args) {
        // -1 means no item was chosen, and the current count is kept. With options [1, 3, 6],
        // index 2 sets the count to 6 and refreshes the text against the order's grand total.
        final int selectedIndex = args.getInt("ITEM_SELECTED", -1);
        if (selectedIndex != -1) {
            numberOfInstallments = installmentsOptions.get(selectedIndex);
            installmentsPicker.setText(
                    PriceUtils.getInstallmentsString(getContext(), numberOfInstallments,
                            CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
        }
    }

    @Override
    public boolean onSaveButtonClick() {
        return validateAndSave();
    }

    @Override
    public void onAddressSchemaLoaded() {
        showMainLoading(false);
    }

    @Override
    public boolean isItalianCheckRequired() {
        // Depends on mAddress, so it changes whenever setAddress replaces the billing address.
        return AddressesHelper.isItalianAddress(mAddress);
    }

    /**
     * Called on the main thread by EventBus; only a successful refresh replaces the address with
     * CheckoutManager's default billing address and redraws the billing view.
     */
    public void onEventMainThread(@NonNull RefreshCheckoutOrderFinishedEvent event) {

        if(event.isSuccessful()) {
            this.setAddress(CheckoutManager.getInstance().getDefaultBillingAddress());
            refreshBillingLayout(mAddress);
        }
    }

    /**
     * Works only in list mode; in form mode listFragment is null.
     */
    public void updateCreditCardList() {
        listFragment.updateUIView();
    }

    private boolean validateAndSave() {

        // The instalment count is stored and the event is posted before any validation, so both
        // happen even when this method returns false.
        if (mDataSource.availableCreditCardsSupportInstallments()) {
            CheckoutManager.getInstance().setNumberOfInstallments(numberOfInstallments);
            // Notifies that installments have been updated.
            EventBus.getDefault().post(new InstalmentsUpdatedEvent());
        }

        boolean isBillingAddressValid = mAddress != null;

        // When the VAT check fails, the VAT layout is shown and the method returns false before
        // the missing-address error can be shown.
        if(isItalianCheckRequired()) {
            boolean shouldHideVatValidator = AddressesHelper.isItalianVatValid(mAddress);

            setupItalianVatLayout(shouldHideVatValidator);
            if(!shouldHideVatValidator) return false;
        }

        // The error is shown, but the method continues; both later branches require a billing
        // address before returning true.
        if(!isBillingAddressValid) {
            mBillingAddressView.showBillingCardError();
        }

        if(formFragment != null) {
            if (formFragment.areAllFieldsValid(true) && isBillingAddressValid) {
                // If CheckoutManager asks for re-authentication, session validation is started
                // with this fragment as callback and the save is reported as not done.
                if(CheckoutManager.getInstance().requestReAuthentication()) {
                    CheckoutManager.getInstance().requestSessionValidation(this);
                    return false;
                }
                CheckoutManager.getInstance().setDefaultPayment(
                                formFragment.getCard(), formFragment.getSaveCard(), formFragment.getPaymentMethod());
                return true;
            }
        } else if(listFragment != null) {
            PaymentToken selectedToken = listFragment.getSelectedToken();

            // With a selected token, the token is saved and any CVV captured by the list is
            // attached through setEditToken. A checked card without a token returns true without
            // saving anything here.
            if (isBillingAddressValid) {
                if(selectedToken != null) {
                    mDataSource.savePayment(selectedToken);
                    CreditCard editedCvv = listFragment.getSecurityCode(selectedToken);

                    if(editedCvv != null) {
                        CheckoutManager.getInstance().setEditToken(selectedToken, editedCvv);
                    }

                    return true;

                } else if (listFragment.getSelectedCard() != null){
                    return true;
                }
            }
        }
        return false;
    }
}
