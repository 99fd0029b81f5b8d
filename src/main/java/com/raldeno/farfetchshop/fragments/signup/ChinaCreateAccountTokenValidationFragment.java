/*
 * Drives the SMS code step of a sign-up flow: it reads the phone number from the arguments, asks
 * the presenter to send a code, and collects six digits from chained one-character fields.
 * Text-change subscriptions move focus forward and validate once the last field gets a digit. Key
 * listeners move focus back when delete is pressed in an empty field. A 60-second countdown keeps
 * the resend link disabled between requests. A successful validation replaces this screen with the
 * password and name step and reports how the code was entered.
 */
package com.raldeno.farfetchshop.fragments.signup;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.raldeno.branding.widgets.edittext.FFbEditText;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.authentication.ChinaCreateAccountTokenValidationPresenter;
import com.raldeno.farfetchshop.events.SmsTokenReceivedEvent;
import com.raldeno.toolkit.rx.RxTextChangeObservable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChinaCreateAccountTokenValidationFragment
        extends ChinaBaseCreateAccountFragment<ChinaCreateAccountTokenValidationPresenter> {

    public static final String TAG = "ChinaCreateAccountTokenValidationFragment";
    public static String CURRENT_STEP = "CURRENT_STEP";
    public static String PHONE_NUMBER = "PHONE_NUMBER";

    private CountDownTimer resendTimer;
    private TextView errorTextView;
    private TextView resendTextView;
    /**
     * Set only when the arguments carry step 4; while it is null, no code is requested or resent
     * and the subtitle is not filled.
     */
    private String phoneNumber;
    /**
     * Step shown in the header; it becomes 5 when arriving from step 4 and otherwise stays at the
     * int default of 0.
     */
    private int step;

    /**
     * Set only by an incoming SMS event, and reported as automatic versus manual entry when the
     * step is submitted.
     */
    private boolean codeAutoFilled = false;
    /**
     * Stops validateToken from running again from the Done key or the last field once a code has
     * passed; onResume clears it so a return to this screen can validate again.
     */
    private boolean tokenVerified = false;
    /**
     * Starts empty and is replaced in setupViews by the six fields in entry order, which
     * getEnteredCode and the focus helpers rely on.
     */
    private List<FFbEditText> codeFields = new ArrayList<>();

    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            final int currentStep = args.getInt(CURRENT_STEP);
            if (currentStep == 4) {
                this.step = 5;
                // Inserts a dash after the country code, so +8613800000000 becomes
                // +86-13800000000; setupViews later shows only the part after the dash.
                this.phoneNumber = args.getString(PHONE_NUMBER).replace("+86", "+86-");
            }
        }
    }

    /**
     * Joins the fields in order, so digits 1 to 6 give 123456; an empty field adds nothing and the
     * code comes out shorter.
     */
    private String getEnteredCode() {
        StringBuilder code = new StringBuilder();
        for (FFbEditText codeField : codeFields) {
            code.append(codeField.getText());
        }
        return code.toString();
    }

    private void requestToken() {
        if (phoneNumber != null) {
            // The subscription is kept through addDisposable; a false result shows a retry
            // message, while a true one changes nothing on screen.
            addDisposable(mDataSource.requestToken(phoneNumber)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (!aBoolean) {
                                        showSnackBar(com.raldeno.farfetchshop.R.string.error_connection_try_again,
                                                     1);
                                    }
                                })
            );
        }
    }

    private void resendToken() {
        if (phoneNumber != null) {
            // The link is clickable only after the previous countdown has finished, so the old
            // timer is done before a new one replaces it.
            mDataSource.trackResendSms();
            requestToken();
            startResendCountdown();
        }
    }

    private void startResendCountdown() {
        resendTextView.setEnabled(false);
        // Runs 60 seconds with one tick per second, and each tick shows the remaining whole
        // seconds (42500 ms shows 42); finishing restores the plain label and re-enables the link.
        resendTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millis) {
                resendTextView.setText(getString(com.raldeno.farfetchshop.R.string.resend_token_with_counter_label,
                                                 String.valueOf(millis / 1000)));
            }

            @Override
            public void onFinish() {
                resendTextView.setText(getString(com.raldeno.farfetchshop.R.string.resend_token_label));
                resendTextView.setEnabled(true);
            }
        };
        resendTimer.start();
    }

    private void validateToken() {
        // Sends the phone number with the joined digits; true leads to tokenSuccess and false to
        // tokenFailure, both on the main thread.
        addDisposable(mDataSource.validateToken(phoneNumber, getEnteredCode())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(aBoolean -> {
                                  if (aBoolean) {
                                      tokenSuccess();
                                  }
                                  else {
                                      tokenFailure();
                                  }
                              })
        );
    }

    /**
     * These arguments are read back in readArguments, which only acts on step 4.
     */
    public static ChinaCreateAccountTokenValidationFragment newInstance(int currentStep, String phoneNumber) {
        final Bundle args = new Bundle();
        args.putInt(CURRENT_STEP, currentStep);
        args.putString(PHONE_NUMBER, phoneNumber);
        ChinaCreateAccountTokenValidationFragment fragment = new ChinaCreateAccountTokenValidationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews(View view) {
        TextView description = (TextView) view.findViewById(
                com.raldeno.farfetchshop.R.id.sign_up_password_name_description_tv);

        mFFbToolbar.changeNavType(1);
        mFFbToolbar.showHeaderItems(false);
        setButtonVisible(false);
        setTitle(getString(R.string.type_sms_label));
        // step is already set here because onViewCreated calls readArguments before setupViews.
        setCurrentStep(step);
        description.setText(getString(com.raldeno.farfetchshop.R.string.sms_digits_verification_label));
        // Shows the number without its country prefix by cutting at the dash that readArguments
        // added.
        if (phoneNumber != null) {
            mSignUpSubTitle.setText(
                    getString(com.raldeno.farfetchshop.R.string.sms_token_verification_label,
                              phoneNumber.substring(phoneNumber.indexOf("-") + 1)));
        }

        FFbEditText count1Et = (FFbEditText) view.findViewById(com.raldeno.farfetchshop.R.id.sign_up_sms_field1_et);
        FFbEditText count2Et = (FFbEditText) view.findViewById(com.raldeno.farfetchshop.R.id.sign_up_sms_field2_et);
        FFbEditText count3Et = (FFbEditText) view.findViewById(com.raldeno.farfetchshop.R.id.sign_up_sms_field3_et);
        FFbEditText count4Et = (FFbEditText) view.findViewById(com.raldeno.farfetchshop.R.id.sign_up_sms_field4_et);
        FFbEditText count5Et = (FFbEditText) view.findViewById(com.raldeno.farfetchshop.R.id.sign_up_sms_field5_et);
        FFbEditText count6Et = (FFbEditText) view.findViewById(com.raldeno.farfetchshop.R.id.sign_up_sms_field6_et);
        errorTextView = (TextView) view.findViewById(com.raldeno.farfetchshop.R.id.sign_up_sms_error_tv);
        resendTextView = (TextView) view.findViewById(com.raldeno.farfetchshop.R.id.sign_up_resend_sms_tv);

        // The countdown starts at once because onViewCreated requests the first code, so resending
        // is blocked during the first minute as well.
        resendTextView.setOnClickListener(v -> resendToken());
        startResendCountdown();

        // Each field moves focus to the next one on a single character; the last field has no
        // next, so a digit there starts validation instead.
        linkFieldFocus(count1Et, count2Et);
        linkFieldFocus(count2Et, count3Et);
        linkFieldFocus(count3Et, count4Et);
        linkFieldFocus(count4Et, count5Et);
        linkFieldFocus(count5Et, count6Et);
        linkFieldFocus(count6Et, null);

        // The first field gets no backspace handler because it has no field before it.
        setBackspaceHandler(count2Et);
        setBackspaceHandler(count3Et);
        setBackspaceHandler(count4Et);
        setBackspaceHandler(count5Et);
        setBackspaceHandler(count6Et);
        // The Done key also validates, but only while no code has passed; returning false lets the
        // keyboard handle the action as usual.
        count6Et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && !tokenVerified) {
                validateToken();
            }
            return false;
        });

        // This order sets the digit order of the code and the field that backspace moves to.
        codeFields =
                Arrays.asList(count1Et, count2Et, count3Et, count4Et, count5Et, count6Et);
    }

    /**
     * Writes one character per field, and each set text fires that field's text-change
     * subscription, so focus advances and the sixth digit starts validation. The token needs at
     * least six characters; any beyond six are ignored.
     */
    public void autoFillCode(String token) {
        char[] digits = token.toCharArray();
        for (int i = 0; i < 6; i++) {
            codeFields.get(i).setText(String.valueOf(digits[i]));
        }
    }

    @Override
    public void executeFragmentOperation() {
        // Replaces this step with the password and name step on the back stack, passing step 4 and
        // the dashed number.
        final FragOperation fragOP = new FragOperation(FragOperation.OP.REPLACE_WITH_BACK_STACK,
                                                       ChinaCreateAccountPasswordNameFragment.newInstance(4, phoneNumber, null),
                                                       "ChinaCreateAccountPasswordNameFragment");
        executeFragOperation(fragOP);
        // Reports the entry method, whether the code passed, and whether the resend link was
        // enabled (visible) or still counting down (hidden).
        mDataSource.trackingActionForSubmitButton(codeAutoFilled ? "automatic"
                                                                 : "manual",
                                                  tokenVerified,
                                                  resendTextView.isEnabled() ? "visible"
                                                                             : "hidden");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks no longer update the resend view after the view is
        // gone.
        resendTimer.cancel();
    }

    public void onEventMainThread(SmsTokenReceivedEvent event) {
        // Set before filling, so the flag is already true if the filled fields start validation
        // and submission.
        codeAutoFilled = true;
        autoFillCode(event.getSmsToken());
    }

    @Override
    public void onResume() {
        super.onResume();
        tokenVerified = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The SMS layout is added to the base class container before setupViews, which finds its
        // fields through the fragment's root view.
        final View containerView =
                LayoutInflater.from(getContext()).inflate(com.raldeno.farfetchshop.R.layout.china_content_authentication_sms_verification,
                                                          mContainer,
                                                          false);
        mContainer.addView(containerView);
        // Arguments must be read before setupViews and requestToken, because both use step and
        // phoneNumber.
        readArguments();
        setupViews(view);
        requestToken();
    }

    public void setFocusPreviousEditText(FFbEditText fFbEditText) {
        // At index 0 (the first field) or -1 (a field not in the list) nothing happens; otherwise
        // the previous field gets focus and is cleared.
        int currentIndex = codeFields.indexOf(fFbEditText);
        if (currentIndex > 0) {
            FFbEditText previousEditText = (FFbEditText) codeFields.get(currentIndex - 1);
            previousEditText.requestFocus();
            previousEditText.setText("");
        }
    }

    public void tokenFailure() {
        showTokenError(true);
    }

    public void tokenSuccess() {
        // Set before navigating so that the tracking call in executeFragmentOperation reports
        // true.
        tokenVerified = true;
        showTokenError(false);
        executeFragmentOperation();
    }

    private void setBackspaceHandler(FFbEditText fFbEditText) {
        fFbEditText.setOnKeyListener((v, keyCode, event) -> {
            // Acts only on the key-down of delete in a field that is already empty, so a delete
            // that removes a digit stays in place; returning false keeps the default key handling.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && fFbEditText.getText().length() == 0) {
                setFocusPreviousEditText(fFbEditText);
            }
            return false;
        });
    }

    private void linkFieldFocus(FFbEditText fFbEditText, FFbEditText nextEditText) {
        addDisposable(RxTextChangeObservable.textChanges(fFbEditText)
                              .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(charSequence -> {
                    // Only a length of exactly one counts; clearing a field also fires the
                    // subscription, but nothing moves.
                    if (charSequence.length() == 1) {
                        if (nextEditText != null) {
                            nextEditText.requestFocus();
                        }
                        else {
                            if (!tokenVerified) {
                                validateToken();
                            }
                        }
                    }
                })
        );
    }

    private void showTokenError(boolean visible) {
        if (visible) {
            errorTextView.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the hidden error takes no layout space.
            errorTextView.setVisibility(View.GONE);
        }
    }
}
