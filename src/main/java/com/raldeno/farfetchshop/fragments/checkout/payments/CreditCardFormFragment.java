/*
 * Credit card entry form that builds a CreditCard from four fields: number, name, expiry and CVV.
 * Text watchers set each field's valid flag. Card number changes go to the data source, which
 * answers through onPaymentMethodSaved (recognised method or format error) and onCardTypeChanged
 * (brand logo). The expiry is never typed: it is set from a month/year picker, a card.io scan, or
 * a saved card, all through dateSetListener. That listener keeps the expiryDate Calendar and the
 * displayed "MM/yy" text in step. Arguments can prefill a saved card. A saved card that differs
 * from the CheckoutManager's current card is shown as a locked placeholder.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.CreditCardFormDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.CreditCardFormCallback;
import com.raldeno.farfetchshop.fragments.FFChildFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.utils.PermissionsUtils;
import com.raldeno.farfetchshop.utils.helpers.FFPersistenceHelper;
import com.raldeno.farfetchshop.views.ff.FFEditText;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.farfetchshop.views.widgets.DatePicker.SimpleDatePickerDialog;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import io.card.payment.CardIOActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CreditCardFormFragment extends FFChildFragment<CreditCardFormDataSource> implements CreditCardFormCallback,
        FFEditText.FFEditTextListener {

    private TextView titleView;
    private LinearLayout logosContainer;
    private ImageView cardLogo;
    private FFEditText cardNumberField;
    private FFEditText cardNameField;
    private FFEditText expiryField;
    private FFEditText cvvField;
    private SwitchCompat saveSwitch;
    private FFFontButton scanButton;

    /**
     * Selected expiry, moved to the last day of the chosen month. buildCard and the expiry watcher
     * read it; until a date is set it holds the current time.
     */
    private final Calendar expiryDate = Calendar.getInstance();
    /**
     * Becomes the first day of the current month in onViewCreated. An expiry counts as valid only
     * if expiryDate is after it.
     */
    private final Calendar minDate = Calendar.getInstance();

    /**
     * Gives five characters, such as month index 0 shown as "01/" plus the year's last two digits;
     * this matches the length 5 the expiry watcher requires.
     */
    private final SimpleDateFormat expiryFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());

    /**
     * Month is zero-based. The day is set to 1 before year and month: if today were the 31st and
     * February were picked, a day of 31 would roll into March, and getActualMaximum would then
     * return March's length. The Calendar is updated before setText, so the expiry watcher fired
     * by setText checks the new date.
     */
    private final SimpleDatePickerDialog.OnDateSetListener dateSetListener = new SimpleDatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(int year, int month) {
            expiryDate.set(Calendar.DATE, 1);
            expiryDate.set(Calendar.YEAR, year);
            expiryDate.set(Calendar.MONTH, month);
            expiryDate.set(Calendar.DATE, expiryDate.getActualMaximum(Calendar.DATE));
            expiryField.setText(expiryFormat.format(expiryDate.getTime()));
            expiryField.updateValidation();
        }
    };
    /**
     * Non-null when a card was passed in arguments; buildCard then updates this same object
     * instead of creating a new one.
     */
    private CreditCard savedCard = null;
    /**
     * Set from the arguments or from onPaymentMethodSaved; null means the current number is not
     * recognised.
     */
    private PaymentMethod paymentMethod = null;

    @Override
    public void onCardTypeChanged(final int logoRes) {
        this.cardLogo.animate()
                .alpha(logoRes > 0 ? 1 : 0)
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (logoRes > 0) {
                            cardLogo.setImageResource(logoRes);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cardLogo.setImageResource(logoRes);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cardLogo.setImageResource(logoRes);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .start();
    }

    /**
     * Card number is copied only if it is all digits. An empty field, or placeholder text with
     * other characters, leaves the card's existing number unchanged. Name and CVV are copied as
     * typed. Month is stored one-based: Calendar month 0 becomes 1.
     */
    public CreditCard buildCard() {
        // Existing credit card?
        final CreditCard card = (savedCard == null) ? new CreditCard() : savedCard;
        // Card number
        final String cardNumber = cardNumberField.getText();
        if (cardNumber.matches("\\d+")) {
            card.setCardNumber(cardNumber);
        }
        // Card name
        card.setCardName(cardNameField.getText());
        // CVV
        card.setCardCvv(cvvField.getText());
        // Expiry month / year
        card.setCardExpiryMonth(expiryDate.get(Calendar.MONTH) + 1);
        card.setCardExpiryYear(expiryDate.get(Calendar.YEAR));
        return card;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    @Override
    public void onPaymentMethodSaved(PaymentMethod paymentMethod, boolean formatError, int numberLength) {
        this.paymentMethod = paymentMethod;
        if (paymentMethod == null) {
            cardNumberField.setInputIsValid(false);
            if (formatError) {
                if (numberLength < 6) {
                    cardNumberField.setError(null);
                    logosContainer.setVisibility(View.GONE);
                } else {
                    cardNumberField.setError(getString(R.string.text_invalid_card_number));
                    logosContainer.setVisibility(View.VISIBLE);
                }
            } else {
                cardNumberField.setError(null);
            }
        } else {
            cardNumberField.setError(null);
            cardNumberField.setInputIsValid(true);
            logosContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false before the views exist. With showErrors, messages are shown only for invalid
     * fields. Disabled number and name fields get no message but still count in the result. For a
     * number of 6 or more characters with no method, the data source is asked again; the result
     * reflects the flags as they are now and does not wait for its reply.
     */
    public boolean validate(boolean showErrors) {
        if (cardNumberField == null || cardNameField == null || expiryField == null || cvvField == null) {
            return false;
        }
        // Check errors
        if (showErrors) {
            if (cardNumberField.isEnabled() && !cardNumberField.isInputValid()) {
                String cardNumber = cardNumberField.getText();
                if (TextUtils.isEmpty(cardNumber) || cardNumber.length() < 6) {
                    cardNumberField.setError(getString(R.string.text_invalid_card_number_empty));
                } else if (paymentMethod == null) {
                    dataSource.onCardNumberChanged(cardNumber, 6);
                }
            }
            if (cardNameField.isEnabled() && !cardNameField.isInputValid()) {
                cardNameField.setError(getString(R.string.text_invalid_card_name_empty));
            }
            if (!expiryField.isInputValid()) {
                if (expiryField.getText().length() > 0) {
                    expiryField.setError(getString(R.string.text_invalid_card_expiry_date));
                } else {
                    expiryField.setError(getString(R.string.text_invalid_card_expiry_date_empty));
                }
            }
            if (!cvvField.isInputValid()) {
                cvvField.setError(getString(R.string.text_invalid_card_validation));
            }
        }
        return (cardNumberField.isInputValid() && cardNameField.isInputValid() && expiryField.isInputValid() && cvvField.isInputValid());
    }

    @Override
    public void onNRCError() {
        showKeyBoard(false);
        View view = getView();
        if (view != null) {
            view.postDelayed(() -> showSnackBar(R.string.nrc_notification_text, 1), 250);
        }
    }

    /**
     * Stops the refresh indicator, then shows the message 250 ms later if the view still exists.
     */
    public void onMethodDisabled() {
        setRefreshing(false);
        final View view = getView();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMessage(R.string.text_method_disabled, 1);
                }
            }, 250);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 9999 && resultData != null && resultData.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            io.card.payment.CreditCard scanResult = resultData.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            cardNumberField.setText("");
            expiryField.setText("");
            cvvField.setText("");
            cardNumberField.setText(scanResult.cardNumber);
            CheckoutManager.getInstance().setLoading(scanResult.cardNumber != null);
            if (scanResult.isExpiryValid()) {
                // Keep the expiry date used for the card in step with the field
                dateSetListener.onDateSet(scanResult.expiryYear, scanResult.expiryMonth - 1);
            }
            if (scanResult.cvv != null) {
                cvvField.setText(String.valueOf(scanResult.cvv));
            }
        }
    }

    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10001:
                if (PermissionsUtils.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                    launchCardScanner();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_card_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Date min
        minDate.set(Calendar.DATE, 1);

        // Logo
        titleView = (TextView) view.findViewById(R.id.titleView);
        logosContainer = (LinearLayout) view.findViewById(R.id.logosContainer);
        cardLogo = (ImageView) view.findViewById(R.id.cardLogo);
        // Card info
        cardNumberField = (FFEditText) view.findViewById(R.id.cardNumberField);
        cardNameField = (FFEditText) view.findViewById(R.id.cardNameField);
        expiryField = (FFEditText) view.findViewById(R.id.expiryField);
        cvvField = (FFEditText) view.findViewById(R.id.cvvField);
        // Save card
        saveSwitch = (SwitchCompat) view.findViewById(R.id.saveSwitch);
        // Scan button
        scanButton = (FFFontButton) view.findViewById(R.id.scanButton);
        // Without camera scanning support the scan button is hidden and the title aligns to start
        // only.
        if (CardIOActivity.canReadCardWithCamera()) {
            titleView.setGravity(Gravity.START | Gravity.CENTER);
            scanButton.setVisibility(View.VISIBLE);
            scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag defaults to true and is cleared on the first tap. While it is true,
                    // onResume keeps the button active even without permission, so the first
                    // permission request can always be made.
                    Boolean isFirstTime = FFPersistenceHelper.loadObject("persistence:checkout:first_time_using_scan_card", boolean.class, true);
                    if (isFirstTime) {
                        FFPersistenceHelper.saveObject("persistence:checkout:first_time_using_scan_card", false);
                    }
                    if (PermissionsUtils.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                        launchCardScanner();
                    } else {
                        PermissionsUtils.requestPermission(CreditCardFormFragment.this, Manifest.permission.CAMERA);
                    }
                }
            });
        } else {
            titleView.setGravity(Gravity.START);
            scanButton.setVisibility(View.GONE);
        }

        // Card logos
        for (Integer logoRes : dataSource.getCardNumberLengths()) {
            ImageView logo = new ImageView(getContext());
            logo.setImageResource(logoRes);
            logosContainer.addView(logo);
        }
        // Card Tokenization
        final boolean isTokenizationActive = isTokenizationActive();
        // When tokenization is off the switch is hidden, but its checked state still follows
        // SAVE_NEXT, so isSaveCardChecked returns that value.
        saveSwitch.setVisibility(isTokenizationActive ? View.VISIBLE : View.GONE);
        saveSwitch.setChecked(isSaveNextArgument());
        // Editable fields
        cardNumberField.setupCardNumberInput();
        expiryField.setInputDeletable(true);
        // TYPE_NULL blocks keyboard input, so the text only comes through dateSetListener. The
        // watcher needs the full five "MM/yy" characters.
        addExpiryWatcher(expiryField, 5);
        expiryField.setInputType(InputType.TYPE_NULL);
        expiryField.setupPickerInput();
        expiryField.setEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExpiryPicker(view);
            }
        });
        cardNumberField.setInputDeletable(true);
        cardNameField.setInputDeletable(true);
        cvvField.setInputDeletable(true);
        // Listener for input changed on CardName
        cardNameField.setEditTextListener(this);
        // Existing credit card?
        savedCard = getCreditCardArgument();
        // Three cases. A card other than CheckoutManager's current one is shown as a formatted
        // placeholder: its method is selected, number and name are locked, the save switch is
        // hidden, and no number watcher is attached. The current card with no method gets the
        // watcher before its number is set, so the data source checks it. The current card with a
        // method has its number set before the watcher is attached, so the method is selected
        // directly without a check.
        if (savedCard != null) {
            // Get payment method
            paymentMethod = getPaymentMethodArgument();
            // Card details
            cardNameField.setText(savedCard.getCardName());
            if (!savedCard.equals(CheckoutManager.getInstance().getCreditCard())) {
                cardNumberField.setText(getString(R.string.text_dummy_card_number, savedCard.getCardNumber()));
                dataSource.selectMethod(paymentMethod);
                cardNumberField.setEnabled(false);
                cardNameField.setEnabled(false);
                saveSwitch.setVisibility(View.GONE);
            } else if (paymentMethod == null) {
                addCardNumberWatcher(cardNumberField);
                cardNumberField.setText(savedCard.getCardNumber());
            } else {
                cardNumberField.setText(savedCard.getCardNumber());
                dataSource.selectMethod(paymentMethod);
                addCardNumberWatcher(cardNumberField);
            }
            // Set listener for card number
            cardNumberField.setEditTextListener(this);
            // Validate fields with existing information
            cardNumberField.validate(true, false);
            cardNameField.validate(true, false);
            // Format expiry date
            dateSetListener.onDateSet(savedCard.getCardExpiryYear(), savedCard.getCardExpiryMonth() - 1);
        } else {
            addCardNumberWatcher(cardNumberField);
        }
        // Name needs at least 1 character and CVV at least 3: "12" is invalid, "123" and "1234"
        // are valid.
        addLengthWatcher(cardNameField, 1);
        addLengthWatcher(cvvField, 3);
        // Hide loading state
        CheckoutManager.getInstance().setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        final boolean hasPermissionApp = PermissionsUtils.hasPermission(getContext(), Manifest.permission.CAMERA);
        final boolean hasPermissionActivity = PermissionsUtils.hasPermission(getActivity(), Manifest.permission.CAMERA);
        // Permission is checked against both the context and the activity. The button is active if
        // either grants it or the first-time flag is still true; after a denied first request the
        // button turns grey and stops responding to taps.
        final boolean canUseScanner = FFPersistenceHelper.loadObject("persistence:checkout:first_time_using_scan_card", boolean.class, true) || hasPermissionApp || hasPermissionActivity;
        updateScanButton(canUseScanner);
    }

    /**
     * A null tokenization flag is stored as true. The shorter overloads use saveNext true and no
     * payment method.
     */
    public static CreditCardFormFragment newInstance(CreditCard card, boolean saveNext, PaymentMethod paymentMethod, Boolean isTokenizationActive) {
        CreditCardFormFragment fragment = new CreditCardFormFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("CREDIT_CARD", card);
        arguments.putBoolean("SAVE_NEXT", saveNext);
        arguments.putSerializable("PAYMENT_METHOD", paymentMethod);
        arguments.putBoolean("TOKENIZATION_ACTIVE", isTokenizationActive != null ? isTokenizationActive : true);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static CreditCardFormFragment newInstance(CreditCard card) {
        return newInstance(card, Boolean.TRUE);
    }

    public static CreditCardFormFragment newInstance(CreditCard card, Boolean isTokenizationActive) {
        return newInstance(card, true, null, isTokenizationActive);
    }

    public boolean isSaveCardChecked() {
        // False before the view is created.
        return saveSwitch != null && saveSwitch.isChecked();
    }

    private void updateScanButton(boolean canUseScanner) {
        if (canUseScanner) {
            this.scanButton.setClickable(true);
            final int colorAccent = ContextCompat.getColor(getContext(), R.color.actionColor);
            // Tints the first compound drawable (left position) and the text together, so icon and
            // label show the same state; an unclickable button stays visible.
            DrawableCompat.setTint(scanButton.getCompoundDrawables()[0], colorAccent);
            scanButton.setTextColor(colorAccent);
        } else {
            scanButton.setClickable(false);
            final int colorDisabled = ContextCompat.getColor(getContext(), R.color.actionColorDisabled);
            DrawableCompat.setTint(scanButton.getCompoundDrawables()[0], colorDisabled);
            scanButton.setTextColor(colorDisabled);
        }
    }

    /**
     * Asks card.io to require expiry and CVV and to skip manual entry and its confirmation screen;
     * the result returns to onActivityResult under 9999.
     */
    private void launchCardScanner() {
        final Intent scanner = new Intent(getContext(), CardIOActivity.class);
        scanner.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanner.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanner.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        scanner.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanner.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
        scanner.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, getString(R.string.text_scan_instructions));
        startActivityForResult(scanner, 9999);
    }

    private void addCardNumberWatcher(final FFEditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Every change is sent to the data source with 6 as the second argument, and its
                // callbacks set the validity. Below 6 characters any shown error is cleared first.
                if (text != null) {
                    final String cardNumber = text.toString();
                    if (cardNumber.length() < 6) {
                        cardNumberField.setError(null);
                    }
                    dataSource.onCardNumberChanged
                            (cardNumber, 6);
                } else {
                    cardNumberField.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to do here
            }
        });
    }

    private void addLengthWatcher(final FFEditText field, final int length) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Valid once the text reaches the given length; the check runs on every change.
                field.setInputIsValid(text != null && text.length() >= length);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to do here
            }
        });
    }

    private void addExpiryWatcher(final FFEditText field, final int length) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Needs five characters and a date after minDate. expiryDate is the last day of
                // its month, so the current month still passes, while any earlier month fails.
                field.setInputIsValid(text != null && text.length() >= length && minDate.before(expiryDate));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to do here
            }
        });
    }

    private void showExpiryPicker(View anchorView) {
        // The picker opens on the stored month and year and does not allow dates before now.
        setRefreshing(false);
        final SimpleDatePickerDialog dialog = new SimpleDatePickerDialog(anchorView.getContext(),
                getResources().getConfiguration().locale, dateSetListener, expiryDate.get(Calendar.YEAR), expiryDate.get(Calendar.MONTH));
        dialog.setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    private CreditCard getCreditCardArgument() {
        return (CreditCard) getArguments().getSerializable("CREDIT_CARD");
    }

    private boolean isSaveNextArgument() {
        // Missing SAVE_NEXT and TOKENIZATION_ACTIVE keys default to true.
        return getArguments().getBoolean("SAVE_NEXT", true);
    }

    private boolean isTokenizationActive() {
        return getArguments().getBoolean("TOKENIZATION_ACTIVE", true);
    }

    private PaymentMethod getPaymentMethodArgument() {
        return (PaymentMethod) getArguments().getSerializable("PAYMENT_METHOD");
    }
}
