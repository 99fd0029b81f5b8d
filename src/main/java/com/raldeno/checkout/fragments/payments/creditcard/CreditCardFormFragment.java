/*
 * Collects and checks credit card details for checkout, either typed by hand, scanned with the
 * card.io camera scanner, or filled in from a card passed in the fragment arguments. onViewCreated
 * binds the views, attaches text watchers and pre-fills any saved card. Each edit to the card
 * number asks the data source for the card type, and the results come back through setCardType and
 * setCardPaymentMethod. The expiry field can't be typed into: a month picker, or a scan result,
 * writes to the shared expiryCalendar and then to the field, and the expiry watcher checks that
 * calendar against todayCalendar. getCard and areAllFieldsValid then read the fields back for the
 * caller.
 */
package com.raldeno.checkout.fragments.payments.creditcard;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.callbacks.CreditCardFormCallback;
import com.raldeno.checkout.datasources.CreditCardFormDataSource;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.ui.FFEditText;
import com.raldeno.checkout.ui.widgets.SimpleDatePickerDialog;
import com.raldeno.checkout.utils.FFPersistenceHelper;
import com.raldeno.farfetchshop.utils.PermissionsUtils;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import io.card.payment.CardIOActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CreditCardFormFragment extends FFChildFragment<CreditCardFormDataSource> implements CreditCardFormCallback, FFEditText.FFEditTextListener, FFBaseCallback {

    public static final String TAG = "CreditCardFormFragment";

    /**
     * Request code for the card.io scan activity; onActivityResult only handles results that carry
     * this code.
     */
    public static final int CARDIO_RESULT_CODE = 9999;

    private TextView cardDetailsLabel;

    /**
     * Row of accepted card-type icons, filled in onViewCreated and shown only when a number of six
     * or more digits matches no payment method.
     */
    private LinearLayout cardTypeValidLayout;
    private ImageView cardTypeImage;
    private FFEditText cardNumberInput;
    private FFEditText cardNameInput;
    private FFEditText expiryDateInput;
    private FFEditText securityCodeInput;
    private SwitchCompat saveNextTimeSwitch;
    private Button scanCardButton;

    /**
     * Single source for the expiry month and year: the picker and the scan result write it,
     * getCard reads it, and the expiry watcher compares it with todayCalendar.
     */
    private final Calendar expiryCalendar = Calendar.getInstance();
    /**
     * Pinned to day 1 of the current month in onViewCreated, so any expiry month from the current
     * one onward counts as valid.
     */
    private final Calendar todayCalendar = Calendar.getInstance();
    /**
     * Produces five characters such as "02/27", which is the minimum length the expiry watcher in
     * onViewCreated asks for.
     */
    private final SimpleDateFormat expiryDateFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());
    private final SimpleDatePickerDialog.OnDateSetListener dateSetListener = new SimpleDatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(int year, int month) {
            // Setting day 1 before changing month stops rollover: a calendar on day 31 moved to a
            // 30-day month would otherwise spill into the next month.
            expiryCalendar.set(Calendar.DAY_OF_MONTH, 1);
            expiryCalendar.set(Calendar.YEAR, year);
            expiryCalendar.set(Calendar.MONTH, month);
            // Moves to the last day of the chosen month (e.g. 28 for February in a non-leap year),
            // so todayCalendar, on day 1, is before it for the whole of that month.
            expiryCalendar.set(Calendar.DATE, expiryCalendar.getActualMaximum(Calendar.DATE));
            // This setText fires the expiry watcher, which reads expiryCalendar; that is why the
            // calendar is updated before the text.
            expiryDateInput.setText(expiryDateFormat.format(expiryCalendar.getTime()));
            expiryDateInput.showClearText();
        }
    };

    /**
     * Card taken from the arguments; getCard fills this same object rather than a new one when it
     * is present.
     */
    private CreditCard savedCard = null;
    private PaymentMethod selectedPaymentMethod = null;

    public static CreditCardFormFragment newInstance(final CreditCard card, final boolean saveNext, final PaymentMethod paymentMethod, final Boolean tokenizationActive, boolean isTokenCard) {
        final CreditCardFormFragment fragment = new CreditCardFormFragment();

        final Bundle bundle = new Bundle();
        bundle.putSerializable("CREDIT_CARD", card);
        bundle.putBoolean("SAVE_NEXT", saveNext);
        bundle.putSerializable("PAYMENT_METHOD", paymentMethod);
        // A null tokenizationActive counts as true, so the save switch is shown unless the caller
        // passes false.
        bundle.putBoolean("TOKENIZATION_ACTIVE", tokenizationActive == null || tokenizationActive);
        bundle.putBoolean("IS_TOKEN_CARD", isTokenCard);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static CreditCardFormFragment newInstance(final CreditCard card) {
        // The literal true is boxed and goes to the (CreditCard, Boolean) overload as
        // tokenizationActive, so saveNext is true, there is no payment method and isTokenCard is
        // false.
        return newInstance(card, true);
    }

    public static CreditCardFormFragment newInstance(final CreditCard card, final Boolean tokenizationActive) {
        return newInstance(card, true, null, tokenizationActive, false);
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void setCardType(@DrawableRes final int drawableRes) {
        // Fades the icon in for a positive resource and out otherwise. Setting the image on start
        // lets a new icon fade in, and the end and cancel handlers set drawableRes as given, even
        // when it isn't positive.
        cardTypeImage.animate()
                .alpha(drawableRes > 0 ? 1f : 0f)
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (drawableRes > 0) {
                            cardTypeImage.setImageResource(drawableRes);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cardTypeImage.setImageResource(drawableRes);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cardTypeImage.setImageResource(drawableRes);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // nothing to do
                    }
                })
                .start();
    }

    @Override
    public CreditCard getCard() {
        // Writes into the saved card object when there is one, so the caller gets that same
        // instance with its fields changed.
        final CreditCard creditCard = savedCard == null ? new CreditCard() : savedCard;
        final String cardNumber = cardNumberInput.getText();
        // Text with any non-digit, and empty text, fails this match, which leaves the card's
        // existing number as it was.
        if (cardNumber.matches("\\d+")) {
            creditCard.setCardNumber(cardNumber);
        }
        creditCard.setCardName(cardNameInput.getText());
        creditCard.setCardCvv(securityCodeInput.getText());
        creditCard.setCardExpiryMonth(expiryCalendar.get(Calendar.MONTH) + 1); // January is 0, December is 11
        creditCard.setCardExpiryYear(expiryCalendar.get(Calendar.YEAR));

        return creditCard;
    }

    @Override
    public PaymentMethod getPaymentMethod() {
        return selectedPaymentMethod;
    }

    @Override
    public void setCardPaymentMethod(PaymentMethod method, boolean showErrors, int typedCardNumberLength) {
        // Stored for getPaymentMethod and for areAllFieldsValid, which only repeats the lookup
        // while this is null.
        selectedPaymentMethod = method;
        if (method == null) {
            cardNumberInput.setInputIsValid(false);
            if (showErrors) {
                // Below six typed characters no type can be known yet, so the "not available"
                // error and the accepted-cards row stay hidden. At six or more, e.g. eight digits,
                // the error and the row are shown.
                if (typedCardNumberLength < 6) {
                    cardNumberInput.setError(null);
                    cardTypeValidLayout.setVisibility(View.GONE);
                } else {
                    cardNumberInput.setError(getString(R.string.ffcheckout_fragment_credit_card_form_card_not_available));
                    cardTypeValidLayout.setVisibility(View.VISIBLE);
                }
            } else {
                cardNumberInput.setError(null);
            }
        } else {
            cardNumberInput.setError(null);
            cardNumberInput.setInputIsValid(true);
            cardTypeValidLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean areAllFieldsValid(boolean showErrors) {
        // Views are null before onViewCreated, so the form counts as invalid then.
        if (cardNumberInput == null || cardNameInput == null || expiryDateInput == null || securityCodeInput == null) {
            return false;
        }
        if (showErrors) {
            // A disabled number field (a saved card shown masked) gets no error text, but its
            // validity still counts in the result below.
            if (cardNumberInput.isEnabled() && !cardNumberInput.isCurrentInputValid()) {
                String cardNumber = cardNumberInput.getText();
                if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 6) {
                    // With at least six characters but no matched method, the type lookup is run
                    // again; the result that comes back does not change this call's return value.
                    if (selectedPaymentMethod == null) {
                        mDataSource.getCardTypeByNumber(getContext(), cardNumber, 6);
                    }
                } else {
                    cardNumberInput.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_number_error));
                }
            }
            if (cardNameInput.isEnabled() && !cardNameInput.isCurrentInputValid()) {
                cardNameInput.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_name_error));
            }
            if (!expiryDateInput.isCurrentInputValid()) {
                if (expiryDateInput.getText().length() > 0) {
                    expiryDateInput.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_invalid_date_error));
                } else {
                    expiryDateInput.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_date_error));
                }
            }
            if (!securityCodeInput.isCurrentInputValid()) {
                securityCodeInput.setError(getString(R.string.ffcheckout_fragment_credit_card_form_add_card_code_error));
            }
        }
        // Validity comes from the flags the text watchers and setCardPaymentMethod set, not from
        // the error text set above.
        return cardNumberInput.isCurrentInputValid() && cardNameInput.isCurrentInputValid() && expiryDateInput.isCurrentInputValid() && securityCodeInput.isCurrentInputValid();
    }

    @Override
    public void onNRCError() {
        // Hides the keyboard first; the 250 ms delay lets it close before the snack bar appears.
        showKeyBoard(false);
        final View view = getView();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSnackBar(R.string.ffcheckout_nrc_notification_text, 1);
                }
            }, 250);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CARDIO_RESULT_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            final io.card.payment.CreditCard result = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

            // Clearing all three fields first means that if the scan has no valid expiry or no
            // CVV, those fields end up empty instead of keeping old values.
            cardNumberInput.setText("");
            expiryDateInput.setText("");
            securityCodeInput.setText("");

            cardNumberInput.setText(result.cardNumber);
            // The flag is true only when the scan returned a number; onViewCreated resets it to
            // false.
            CheckoutManager.getInstance().setCardIoUsed(result.cardNumber != null);
            if (result.isExpiryValid()) {
                // card.io months run from 1 to 12, while onDateSet takes Calendar's 0-based month,
                // so 3 (March) is passed as 2.
                dateSetListener.onDateSet(result.expiryYear, result.expiryMonth - 1);
            }
            if (result.cvv != null) {
                securityCodeInput.setText(result.cvv.toString());
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        todayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        cardDetailsLabel = (TextView) view.findViewById(R.id.card_details_label);
        cardTypeValidLayout = (LinearLayout) view.findViewById(R.id.card_type_valid);
        cardTypeImage = (ImageView) view.findViewById(R.id.card_type_image_view);
        cardNumberInput = (FFEditText) view.findViewById(R.id.card_number_edit_text);
        cardNameInput = (FFEditText) view.findViewById(R.id.name_on_card_edit_text);
        expiryDateInput = (FFEditText) view.findViewById(R.id.expiry_date_edit_text);
        securityCodeInput = (FFEditText) view.findViewById(R.id.security_code_edit_text);
        saveNextTimeSwitch = (SwitchCompat) view.findViewById(R.id.save_next_time_switch);
        scanCardButton = (Button) view.findViewById(R.id.scan_card_button);

        // The scan button appears only where card.io reports that it can read cards with the
        // camera; the label gravity changes to line up with the button.
        if (CardIOActivity.canReadCardWithCamera()) {
            cardDetailsLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            scanCardButton.setVisibility(View.VISIBLE);
            scanCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first click clears the first-use flag, which affects isScanCardEnabled
                    // on the next onResume.
                    if (FFPersistenceHelper.getFromPersistence(getContext(), "persistence:checkout:first_time_using_scan_card", boolean.class, true)) {
                        FFPersistenceHelper.saveToPersistence(getContext(), "persistence:checkout:first_time_using_scan_card", false);
                    }

                    if (PermissionsUtils.hasPermission(getContext(), "android.permission.CAMERA")) {
                        launchCardScanner();
                    } else {
                        PermissionsUtils.askForPermissions(CreditCardFormFragment.this, "android.permission.CAMERA");
                    }
                }
            });
        } else {
            cardDetailsLabel.setGravity(Gravity.START);
            scanCardButton.setVisibility(View.GONE);
        }

        // One icon per accepted card type from the data source, for the row shown when a number
        // matches no method.
        for (final Integer resourceId : mDataSource.getAvailableMethodsResourceIds()) {
            final ImageView iv = new ImageView(getContext());
            iv.setImageResource(resourceId);
            cardTypeValidLayout.addView(iv);
        }

        final boolean tokenizationActive = isTokenizationActive();
        saveNextTimeSwitch.setVisibility(tokenizationActive ? View.VISIBLE : View.GONE);
        saveNextTimeSwitch.setChecked(isSaveNextTime());

        // The field's default change handling is removed; validity of the number is then set by
        // setCardPaymentMethod and by the saved-card branch below.
        cardNumberInput.removeDefaultTextChangedListener();
        expiryDateInput.setInputDeletable(true);
        // 5 is the length of "MM/yy" text; the watcher also needs the chosen month to be after
        // todayCalendar.
        watchExpiryLength(expiryDateInput, 5);
        // TYPE_NULL brings up no keyboard, so the text changes only through the picker or a scan,
        // both via dateSetListener.
        expiryDateInput.setInputType(InputType.TYPE_NULL);
        expiryDateInput.removeFocus();
        expiryDateInput.setEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditCardFormFragment.this.showExpiryPicker(v);
            }
        });
        cardNumberInput.setInputDeletable(true);
        cardNameInput.setInputDeletable(true);
        securityCodeInput.setInputDeletable(true);
        cardNameInput.setEditTextListener(this);

        savedCard = getSavedCard();
        if (savedCard != null) {
            selectedPaymentMethod = getSavedPaymentMethod();
            cardNameInput.setText(savedCard.getCardName());
            // A saved card that isn't CheckoutManager's current card is shown masked and locked:
            // the number and name are disabled, there is no number watcher, and the type comes
            // from the saved payment method only.
            if (!savedCard.equals(CheckoutManager.getInstance().getCreditCard())) {
                cardNumberInput.setText(getString(R.string.ffcheckout_fragment_credit_card_hidden_number, savedCard.getCardNumber()));
                mDataSource.getCardTypeByPaymentMethod(selectedPaymentMethod);
                cardNumberInput.setEnabled(false);
                cardNameInput.setEnabled(false);
                saveNextTimeSwitch.setVisibility(View.GONE);
            } else if (selectedPaymentMethod == null) {
                // The watcher is added before setText here, so setting the number starts a lookup
                // by number.
                watchCardNumber(cardNumberInput);
                cardNumberInput.setText(savedCard.getCardNumber());
            } else {
                // Here setText comes before the watcher, so no number lookup runs; the type comes
                // from the known payment method instead.
                cardNumberInput.setText(savedCard.getCardNumber());
                mDataSource.getCardTypeByPaymentMethod(selectedPaymentMethod);
                watchCardNumber(cardNumberInput);
            }
            cardNumberInput.setEditTextListener(this);
            // The name and CVV watchers are added only after this block, so setting the saved name
            // doesn't fire them; these calls mark the pre-filled fields valid directly.
            cardNumberInput.setInputIsValid(true, false);
            cardNameInput.setInputIsValid(true, false);
            // Fills the expiry from the saved card, turning its 1-based month into Calendar's
            // 0-based month; the expiry watcher then checks it.
            dateSetListener.onDateSet(savedCard.getCardExpiryYear(), savedCard.getCardExpiryMonth() - 1);
        } else {
            watchCardNumber(cardNumberInput);
        }
        watchMinLength(cardNameInput, 1);
        watchMinLength(securityCodeInput, 3);

        CheckoutManager.getInstance().setCardIoUsed(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 10001 is handled; permission is checked again rather than read from
        // grantResults, and the scanner starts only if it is now granted.
        if (requestCode == 10001) {
            if (PermissionsUtils.hasPermission(getContext(), "android.permission.CAMERA")) {
                launchCardScanner();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkout_fragment_credit_card_form, container, false);
    }

    @Override
    public void finish() {
        // nothing to release
    }

    @Override
    public void onResume() {
        super.onResume();

        // Evaluated on each resume, so the button state follows permission changes made while the
        // fragment was in the background.
        setScanButtonEnabled(isScanCardEnabled());
    }

    public boolean getSaveCard() {
        // False before the view exists, as well as when the switch is off.
        return saveNextTimeSwitch != null && saveNextTimeSwitch.isChecked();
    }

    private void setScanButtonEnabled(boolean enabled) {
        if (enabled) {
            scanCardButton.setClickable(true);
            int color = ContextCompat.getColor(getContext(), R.color.ff_black);
            // Tints the first compound drawable (the left one) to match the text colour; a
            // disabled button is greyed out and ignores clicks.
            DrawableCompat.setTint(scanCardButton.getCompoundDrawables()[0], color);
            scanCardButton.setTextColor(color);
        } else {
            scanCardButton.setClickable(false);
            int color = ContextCompat.getColor(getContext(), R.color.ff_lighter_gray);
            DrawableCompat.setTint(scanCardButton.getCompoundDrawables()[0], color);
            scanCardButton.setTextColor(color);
        }
    }

    private boolean isScanCardEnabled() {
        boolean enabled = false;

        // Token cards never allow scanning.
        if (isTokenCard()) {
            return false;
        }

        boolean hasPermission = PermissionsUtils.hasPermission(getContext(), "android.permission.CAMERA");
        boolean canAskForPermission = PermissionsUtils.shouldShowRequest(getActivity(), "android.permission.CAMERA");

        boolean isFirstTimeUsingScanCard = FFPersistenceHelper.getFromPersistence(getContext(), "persistence:checkout:first_time_using_scan_card", boolean.class, true);

        // Enabled on first use, when the camera permission is held, or when a permission rationale
        // can still be shown; e.g. after first use, with the permission denied and no rationale,
        // it is disabled.
        if (isFirstTimeUsingScanCard) {
            enabled = true;
        } else if (hasPermission) {
            enabled = true;
        } else if (canAskForPermission) {
            enabled = true;
        }

        return enabled;
    }

    private void launchCardScanner() {
        final Intent scanIntent = new Intent(getContext(), CardIOActivity.class);

        // The scanner must capture expiry and CVV and skips its own manual entry and confirmation
        // screens; the result comes back in onActivityResult with CARDIO_RESULT_CODE.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, getString(R.string.ffcheckout_scan_card_instructions));

        startActivityForResult(scanIntent, CARDIO_RESULT_CODE);
    }

    private void watchCardNumber(final FFEditText textInput) {
        textInput.addOnTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // nothing to do
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    final String cardNumber = charSequence.toString();
                    // Under six characters any earlier "not available" error is cleared, but the
                    // lookup below still runs on every change, whatever the length.
                    if (cardNumber.length() < 6) {
                        cardNumberInput.setError(null);
                    }
                    mDataSource.getCardTypeByNumber(getContext(), cardNumber, 6);
                } else {
                    cardNumberInput.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // nothing to do
            }
        });
    }

    private void watchMinLength(final FFEditText input, final int minLength) {
        input.addOnTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Valid at minLength or more: for the CVV, whose minimum is 3, "12" is invalid and
                // "123" is valid.
                input.setInputIsValid(s != null && s.length() >= minLength);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing to do
            }
        });
    }

    private void watchExpiryLength(final FFEditText input, final int minLength) {
        input.addOnTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Needs both full "MM/yy" text and an expiry calendar after todayCalendar; the
                // calendar is already updated when onDateSet sets this text.
                input.setInputIsValid(s != null && s.length() >= minLength && todayCalendar.before(expiryCalendar));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing to do
            }
        });
    }

    private void showExpiryPicker(final View v) {
        // The keyboard is hidden before the picker opens, which starts at the current expiry month
        // and year and allows nothing before now.
        showKeyBoard(false);
        final SimpleDatePickerDialog datePicker = new SimpleDatePickerDialog(
                v.getContext(),
                getResources().getConfiguration().locale,
                dateSetListener,
                expiryCalendar.get(Calendar.YEAR),
                expiryCalendar.get(Calendar.MONTH));
        datePicker.setMinDate(System.currentTimeMillis());
        datePicker.show();

    }

    private CreditCard getSavedCard() {
        // Null when the fragment was made with a null card, which sends onViewCreated down the
        // plain manual-entry path.
        return (CreditCard) getArguments().getSerializable("CREDIT_CARD");
    }

    private boolean isSaveNextTime() {
        // Defaults to true if the argument is missing, matching the default of the convenience
        // factories.
        return getArguments().getBoolean("SAVE_NEXT", true);
    }

    private boolean isTokenizationActive() {
        return getArguments().getBoolean("TOKENIZATION_ACTIVE", true);
    }

    private PaymentMethod getSavedPaymentMethod() {
        return (PaymentMethod) getArguments().getSerializable("PAYMENT_METHOD");
    }

    private boolean isTokenCard() {
        // False when missing; true turns off the scan button in isScanCardEnabled.
        return getArguments().getBoolean("IS_TOKEN_CARD", false);
    }

}
