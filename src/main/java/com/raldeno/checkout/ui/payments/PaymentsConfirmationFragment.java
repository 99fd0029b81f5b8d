/*
 * Shows the selected saved card and asks for its CVV before the card is used for payment.
 * onActivityCheckoutOrderReady fills the card view from the payment repository. It limits CVV
 * input to four digits for American Express and three otherwise, and enables the pay button only
 * at full length. Each full-length entry builds a CreditCard from the token plus the CVV into
 * editedCard, which saveEditedCard hands to the repository before popping back. When the data
 * source supports installments, a picker opens a bottom sheet, and the chosen count is written to
 * the field and the data source.
 */
package com.raldeno.checkout.ui.payments;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.raldeno.branding.ds.action.DSButtonPrimary;
import com.raldeno.branding.ds.modals.DSBottomSheetFragment;
import com.raldeno.branding.utils.TextWatcherAdapter;
import com.raldeno.branding.widgets.FFbDetailsSection;
import com.raldeno.branding.widgets.FFbRadioInfoCard;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource;
import com.raldeno.checkout.ui.base.BaseCheckoutFragment;
import com.raldeno.checkout.ui.sheets.CheckoutBottomSheetSimpleListFragment;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.List;

public class PaymentsConfirmationFragment extends BaseCheckoutFragment<BaseCheckoutDataSource> {

    public static final String TAG = "PaymentsConfirmationFragment";
    
    /**
     * Set only when installments are supported; showInstallmentsPicker writes its text.
     */
    public FFbInputTextLayout installmentsPicker;
    public int installments;
    public PaymentToken selectedToken;
    /**
     * Installment counts the bottom sheet shows; refilled each time the picker opens.
     */
    public List availableInstallments;
    /**
     * Non-null only while the CVV field holds exactly the required number of digits.
     */
    public CreditCard editedCard = null;
    
    public static PaymentsConfirmationFragment newInstance() {
        return new PaymentsConfirmationFragment();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_payment_confirmation_fragment;
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void onActivityCheckoutOrderReady() {
        FFbRadioInfoCard radio = getView().findViewById(R.id.checkout_radio_info_card);
        FFbDetailsSection details = getView().findViewById(R.id.checkout_radio_card_details_section);
        selectedToken = PaymentsRepository.getInstance().getSelectedPaymentToken();
        // An icon id of 0 means no icon, which is checked below before the image is shown.
        int iconId = CreditCardTypes.getIconById(selectedToken.getPaymentMethodId());
        int maxLength;
        final DSButtonPrimary payButton = getView().findViewById(R.id.confirm_payments_save_button);

        radio.getRadioButton().setChecked(true);
        radio.getInfoCard().setTitle(selectedToken.getHolderName());
        radio.getInfoCard().setDescription(CreditCardUtils.paymentTokenToString(getContext(), selectedToken));

        details.setTitle(getString(R.string.ffcheckout_request_cvv_validation_title));
        details.setHintEditText(getString(R.string.ffcheckout_cvv));

        // American Express cards use a four digit CVV
        if (selectedToken.getPaymentOption().equals(CreditCardTypes.AMERICAN_EXPRESS.getId())) {
            maxLength = 4;
            details.setContent(getString(R.string.ffcheckout_confirm_cvv_amex_message));
        } else {
            maxLength = 3;
            details.setContent(getString(R.string.ffcheckout_confirm_cvv_message));
        }

        // The length filter stops typing past the CVV length, so the watcher's exact-length check
        // means the field is full.
        details.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        details.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Copied into an effectively final local so the anonymous watcher can read it.
        final int finalMaxLength = maxLength;
        details.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean enable = s.length() == finalMaxLength;
                payButton.setEnabled(enable);
                if (enable) {
                    // Rebuilt from the token on every change that leaves the field full, so it
                    // holds the current CVV; the card number gets only the last four digits.
                    editedCard = new CreditCard();
                    editedCard.setCardName(selectedToken.getHolderName());
                    editedCard.setCardNumber(selectedToken.getCardLast4Numbers());
                    editedCard.setCardExpiryMonth(selectedToken.getExpiryMonth());
                    editedCard.setCardExpiryYear(selectedToken.getExpiryYear());
                    editedCard.setCardCvv(details.getEditText().getText().toString());
                } else {
                    // Clearing it makes saveEditedCard do nothing while the CVV is incomplete.
                    editedCard = null;
                }
            }
        });
        details.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        
        if (iconId != 0) {
            radio.getInfoCard().showImage(true);
            radio.getInfoCard().setImage(iconId);
        }

        if(mDataSource.availableCreditCardsSupportInstallments()) {
            installmentsPicker = getView().findViewById(R.id.installments_picker);
            installmentsPicker.setVisibility(View.VISIBLE);
            // Starts from the data source's stored count so the picker label matches an earlier
            // choice.
            installments = mDataSource.getNumberOfInstallments();
            installmentsPicker.setText(PriceUtils.getInstallmentsString(getContext(), installments, CheckoutRepository.getInstance().getGrandTotalMinusCredits()));
            installmentsPicker.setOnClickListener(v -> showInstallmentsPicker(this));
        }

        payButton.setOnClickListener(v -> saveEditedCard(this));

        // The keyboard Done action saves the same way the pay button does; returning true consumes
        // it, and other actions fall through.
        details.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveEditedCard(this);
                return true;
            }
            return false;
        });


        ((Button) getView().findViewById(R.id.cc_choose_another_payment_btn)).setOnClickListener(v -> executeFragOperation(new FragOperation(FragOperation.OP.POP, null, null)));

    }

    /**
     * Uses the installment list for the token's payment method when one is known, otherwise the
     * default credit card list, then shows it in a bottom sheet.
     */
    public static void showInstallmentsPicker(PaymentsConfirmationFragment fragment) {
        if (fragment.selectedToken != null && fragment.selectedToken.getPaymentMethodId() != null) {
            fragment.availableInstallments = fragment.mDataSource.getInstalmentsForPaymentMethodId(fragment.selectedToken.getPaymentMethodId());
        } else {
            fragment.availableInstallments = fragment.mDataSource.getCreditCardDefaultAvailableInstallments();
        }

        // The preselected index is the position of the current count in the list, or -1 when the
        // count is not in it.
        DSBottomSheetFragment installmentsFrag = CheckoutBottomSheetSimpleListFragment.Companion.newInstance(2, fragment.getString(R.string.ffcheckout_select_number_of_instalments), fragment.mDataSource.getInstallmentsValuesArray(fragment.getContext(), fragment.availableInstallments), fragment.availableInstallments.indexOf(fragment.installments));
        installmentsFrag.setOnResult(a -> {
            if (a != null) {
                // The result bundle carries an index, which is mapped back to an installment count
                // through the same list shown in the sheet.
                fragment.installments = (Integer) fragment.availableInstallments.get(a.getInt(CheckoutBottomSheetSimpleListFragment.ITEM_SELECTED));
                fragment.installmentsPicker.setText(PriceUtils.getInstallmentsString(fragment.getContext(), fragment.installments, CheckoutRepository.getInstance().getGrandTotalMinusCredits()));
                fragment.mDataSource.setNumberOfInstallments(fragment.installments);
            }
            return false;
        });
        installmentsFrag.show(fragment.getChildFragmentManager(), CheckoutBottomSheetSimpleListFragment.Companion.getTAG());
    }

    /**
     * Stores the installment count and the edited card against the data source's selected token,
     * then pops back; does nothing without a complete CVV.
     */
    public static void saveEditedCard(PaymentsConfirmationFragment fragment) {
        if (fragment.editedCard != null) {
            fragment.mDataSource.setNumberOfInstallments(fragment.installments);
            PaymentsRepository.getInstance().setEditToken(fragment.mDataSource.getSelectedPaymentToken(), fragment.editedCard);
            fragment.executeFragOperation(new FragOperation(FragOperation.OP.POP, null, null));
        }
    }

    public PaymentToken getSelectedPaymentToken() {
        return selectedToken;
    }

    /**
     * Lets callers replace the token; onActivityCheckoutOrderReady overwrites it from the
     * repository.
     */
    public void setSelectedPaymentToken(PaymentToken token) {
        selectedToken = token;
    }
}
