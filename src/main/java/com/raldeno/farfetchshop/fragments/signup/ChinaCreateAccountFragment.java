/*
 * Runs the first signup screen, where the user chooses phone or email and enters one value. Each
 * edit and each IME done action sends the value to the presenter's validator. The validEmailPhone
 * stream then drives onValidityChanged, which shows or hides the error. Submit is enabled only
 * when the value is valid and the terms switch is on. The phone/email choice is stored on
 * AuthenticationActivity, and submitting passes the value to token validation for phone or to the
 * password screen for email.
 */
package com.raldeno.farfetchshop.fragments.signup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.authentication.ChinaCreateAccountPresenter;
import com.raldeno.farfetchshop.fragments.signin.ChinaSignInFragment;
import com.raldeno.branding.utils.TextWatcherAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Create Account Fragment
 */
public class ChinaCreateAccountFragment extends ChinaBaseCreateAccountFragment<ChinaCreateAccountPresenter> implements
        View.OnClickListener{

    public static final String TAG = "ChinaCreateAccountFragment";

    private TextView phoneTv;
    private TextView emailTv;

    private SwitchCompat receiveNewsSwitch;
    private FFbInputTextLayout phoneEmailInput;
    /**
     * Set when the user asks for a check (IME done or toggling terms) and cleared on every edit.
     * As a result, an invalid value shows its message only after such a request, not while typing.
     */
    private boolean errorPending = false;
    /**
     * Mirrors the terms switch. onValidityChanged enables submit only while this is true.
     */
    private boolean termsAccepted = false;

    public static ChinaCreateAccountFragment newInstance() {
        ChinaCreateAccountFragment createAccountFragment = new ChinaCreateAccountFragment();
        return createAccountFragment;
    }

    @Override
    public void executeFragmentOperation() {
        boolean isPhoneSelected = activity().isPhoneSelected();
        String value;
        // The phone path strips spaces, so "+86 1234" becomes "+861234", and opens token
        // validation at internal step 4. The email path opens the password screen at step 1 with
        // no password yet.
        if(isPhoneSelected) {
            value = phoneEmailInput.getText().replace(" ", "");
            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE_WITH_BACK_STACK,
                    ChinaCreateAccountTokenValidationFragment.newInstance(4,
                            value), "ChinaCreateAccountTokenValidationFragment"));
        } else {
            value = phoneEmailInput.getText();
            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE_WITH_BACK_STACK,
                    ChinaCreateAccountPasswordNameFragment.newInstance(1, value, null),
                    ChinaCreateAccountPasswordNameFragment.TAG));
        }
    }

    @Override
    public void onClick(View v) {
        onModeSelected(v.getId());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs the base setup first so mContainer is bound before this screen's layout is added to
        // it. setupViews below then finds views inside that added content through the root view.
        super.onViewCreated(view, savedInstanceState);
        View content = LayoutInflater.from(getContext())
                .inflate(R.layout.china_content_authentication_create_account, mContainer, false);
        mContainer.addView(content);
        // The listener is set only when the host is AuthenticationActivity. The receive-news code
        // checks for a null listener before using it.
        if(getActivity() instanceof AuthenticationActivity) {
            setAgreeReceiveNewSmsListener((AuthenticationActivity) getActivity());
        }
        setupViews(view);
    }

    @Override
    public void setSignUpEnable(boolean enable) {
        super.setSignUpEnable(enable);
    }

    public void setupViews(View view) {

        setTitle(getString(R.string.create_new_account_label));
        setButtonText(getString(R.string.next_label));

        mFFbToolbar.showActionText(getString(R.string.sign_in_label));

        mFFbToolbar.getActionText().setOnClickListener(v -> openSignIn());

        mSignUpSubTitle.setVisibility(View.GONE);

        /* Phone/Email input */
        phoneEmailInput = (FFbInputTextLayout) view.findViewById(R.id.sign_up_phone_email_et);
        phoneTv = (TextView) view.findViewById(R.id.sign_up_phone_tv);
        emailTv = (TextView) view.findViewById(R.id.sign_up_email_tv);
        SwitchCompat termsAndConditions = (SwitchCompat) view.findViewById(R.id.sign_up_terms_and_conditions_switch);
        receiveNewsSwitch = (SwitchCompat) view.findViewById(R.id.sign_up_receive_news_switch);
        // Checked before its listener is attached, so this default is not reported to the
        // listener. In phone mode, switchToPhone later replaces it with the listener's stored
        // value.
        receiveNewsSwitch.setChecked(true);
        /* Phone/Email selection */
        phoneTv.setOnClickListener(this);
        emailTv.setOnClickListener(this);

        TextWatcherAdapter phoneTextWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Editing clears any pending error request and any shown error, then revalidates,
                // so errors disappear while the user types.
                errorPending = false;
                if(isErrorVisible()) {
                    hideErrorMessage(phoneEmailInput);
                }
                validateInput();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                boolean isPhoneSelected = activity().isPhoneSelected();
                // Positions 0 and 3 are the "+" and the space of the "+86 " prefix. The watcher
                // detaches itself while it resets the text to its state before this change, so the
                // reset does not re-enter these callbacks, and then reattaches.
                if (isPhoneSelected && (start == 3 || start == 0)) {
                    phoneEmailInput.removeTextChangedListener(this);
                    phoneEmailInput.setText(s.toString());
                    phoneEmailInput.setCursorPosition(s.length());
                    phoneEmailInput.addOnTextChangedListener(this);
                }
            }
        };

        termsAndConditions.setOnCheckedChangeListener((btn, isChecked) -> {
            termsAccepted = isChecked;
            // Setting errorPending lets an invalid value show its error as soon as terms are
            // checked. Unchecking disables submit directly without waiting for validation.
            // Checking revalidates so that the presenter's result can enable submit.
            errorPending = true;
            if(isChecked) {
                validateInput();
            } else {
                setSignUpEnable(false);
            }
        });

        receiveNewsSwitch.setOnCheckedChangeListener((btn, isChecked) -> {
            if(getAgreeReceiveNewSmsListener() != null) {
                getAgreeReceiveNewSmsListener().setReceiveNewsAccepted(isChecked);
            }
        });

        phoneEmailInput.addOnTextChangedListener(phoneTextWatcher);

        phoneEmailInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                errorPending = true;
                validateInput();
            }
            return false;
        });

        // Subscribed before onModeSelected below, so the validation triggered by the initial mode
        // switch is observed. Results are handled on the main thread because they update views.
        addDisposable(mDataSource
                        .validEmailPhone()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onValidityChanged)
        );

        boolean isPhoneSelected = activity().isPhoneSelected();

        // Applies the stored mode at start, which also fires the create-account tracking call with
        // "mobile" or "email".
        onModeSelected(isPhoneSelected ? R.id.sign_up_phone_tv : R.id.sign_up_email_tv);

        phoneEmailInput.setOnSelectionChangedListener(() -> {
            boolean isPhoneSelectedEt = activity().isPhoneSelected();
            if (isPhoneSelectedEt) {
                // Keeps the cursor out of the 4-character "+86 " prefix by moving it to the end
                // whenever it lands before index 4.
                if (phoneEmailInput.getEditextCursorPosition() < 4) {
                    phoneEmailInput.setCursorPosition(phoneEmailInput.getText().length());
                }
            }
        });
    }

    private void openSignIn() {
        // Replaces this screen with a fade in and out and, unlike the forward steps, does not add
        // it to the back stack.
        mDataSource.trackSignInButton();
        FragOperation operation = new FragOperation(FragOperation.OP.REPLACE,
                ChinaSignInFragment.newInstance(), "ChinaSignInFragment");
        operation.enterAnim = R.anim.fade_in;
        operation.exitAnim = R.anim.fade_out;
        executeFragOperation(operation);
    }

    /**
     * Returns the screen to a neutral state: submit off, error hidden and the field flagged
     * invalid. It runs on every mode change.
     */
    private void resetInput() {
        setSignUpEnable(false);
        hideErrorMessage(phoneEmailInput);
        phoneEmailInput.setInputIsValid(false);
    }

    private void validateInput() {
        boolean isPhoneSelected = activity().isPhoneSelected();
        if (isPhoneSelected) {
            // substring(4) drops the "+86 " prefix so only the number is validated. It requires
            // the text to keep at least those 4 characters, otherwise it throws.
            mDataSource.validateEmailOrPhoneInput(phoneEmailInput.getText().substring(4));
        } else {
            mDataSource.validateEmailOrPhoneInput(phoneEmailInput.getText());
        }
    }

    /**
     * Clicks on the phone and email labels arrive here through onClick. Any other id is ignored.
     */
    private void onModeSelected(int viewId) {
        switch (viewId) {
            case R.id.sign_up_email_tv:
                switchToEmail("email");
                break;
            case R.id.sign_up_phone_tv:
                switchToPhone("mobile");
                break;
        }
    }

    private void switchToPhone(String createAccountType) {
        mDataSource.trackCreateAccountSubmit(createAccountType);
        // Stored on the activity, so later screens and this screen's own checks read the same
        // mode.
        activity().setPhoneSelected(true);
        receiveNewsSwitch.setVisibility(View.VISIBLE);

        if(getAgreeReceiveNewSmsListener() != null) {
            receiveNewsSwitch.setChecked(getAgreeReceiveNewSmsListener().isReceiveNewsAccepted());
        }

        resetInput();
        phoneTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        emailTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ffb_dark_grey));
        phoneEmailInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Prefills "+86 " and places the cursor after it. setCurrentStep(4) below shows "1/4" for
        // the four-step phone flow.
        phoneEmailInput.setText("+86 ");
        phoneEmailInput.setCursorPosition(4);
        phoneEmailInput.setMaxLength(15);
        setCurrentStep(4);
    }

    private void switchToEmail(String createAccountType) {
        mDataSource.trackCreateAccountSubmit(createAccountType);
        activity().setPhoneSelected(false);
        receiveNewsSwitch.setVisibility(View.GONE);

        resetInput();
        phoneTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ffb_dark_grey));
        emailTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        // Removes the filters set in phone mode before switching to an email keyboard.
        // setCurrentStep(1) below shows "1/3".
        phoneEmailInput.removeFilters();
        phoneEmailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneEmailInput.setText("");
        setCurrentStep(1);
    }

    /**
     * If the value is invalid and a check was requested, this shows the mode-specific error and
     * clears the request. Otherwise an invalid value only hides the error and flags the field
     * invalid. Submit is disabled in both invalid cases. A valid value flags the field valid if it
     * is not already, but enables submit only when terms are accepted, so with terms off the
     * button is left as it was.
     */
    private void onValidityChanged(final boolean valid) {
        if(!valid) {
            if(errorPending) {
                showErrorMessage(phoneEmailInput,
                        activity().isPhoneSelected()?getString(R.string.correct_phone_number_label):getString(R.string.correct_email_label));
                errorPending = false;
            } else {
                hideErrorMessage(phoneEmailInput);
                phoneEmailInput.setInputIsValid(false);
            }
            setSignUpEnable(false);
        } else {
            if(!phoneEmailInput.isCurrentInputValid()) {
                hideErrorMessage(phoneEmailInput);
                phoneEmailInput.setInputIsValid(true);
            }
            /* Check the terms and conditions switch. */
            if(termsAccepted) {
                setSignUpEnable(true);
            }
        }
    }
}
