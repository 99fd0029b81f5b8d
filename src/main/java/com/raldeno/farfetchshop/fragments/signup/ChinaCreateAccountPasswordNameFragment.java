/*
 * Drives the password and name steps of signup, using one input field for both. The step passed to
 * newInstance decides the mode. On the password step, this fragment forwards the typed password to
 * a new instance of itself for the name step. On the name step, the last one, it registers the
 * account through the presenter. Validation works like the first screen: edits and IME done call
 * the validator, and the validPasswordName stream shows errors and toggles submit. After a
 * successful registration it may subscribe the phone number to SMS news, then finishes the
 * activity with a result or posts a SignInEvent.
 */
package com.raldeno.farfetchshop.fragments.signup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.authentication.ChinaCreateAccountPasswordNamePresenter;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.fragments.authentication.AuthenticationListener;
import com.raldeno.farfetchshop.utils.PhoneUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.branding.utils.TextWatcherAdapter;
import com.raldeno.toolkit.rx.RxResult;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Create Account Password Name Fragment
 */
public class ChinaCreateAccountPasswordNameFragment extends
                                                    ChinaBaseCreateAccountFragment<ChinaCreateAccountPasswordNamePresenter> {

    public static final String TAG = "ChinaCreateAccountPasswordNameFragment";

    /**
     * Argument keys that readArguments reads back. Their values are written only by newInstance.
     */
    public static String CURRENT_STEP = "CURRENT_STEP";

    public static String USER_PHONE_OR_EMAIL = "USER_PHONE_OR_EMAIL";

    public static String USER_PASSWORD = "USER_PASSWORD";

    public TextView mFieldDescription;
    private FFbInputTextLayout passwordNameInput;
    /**
     * Carried from screen to screen through the arguments. password stays null until the password
     * step stores the typed value and passes it on.
     */
    private String phoneOrEmail;
    private String password;

    /**
     * True for steps 1, 4 and 5. False means this instance is the name step and, through
     * setLastStepAction, the last step.
     */
    private boolean passwordStep = false;
    private boolean errorPending = false;

    /**
     * Latest validator result, reported to the tracking calls at submit and at registration.
     */
    private boolean inputValid = false;

    /**
     * The step handed to the next instance, and also the step shown in the indicator.
     */
    private int nextStep;

    /**
     * Arguments must come from newInstance. In the email flow, step 1 is the password step and
     * leads to 2 (name). In the phone flow, step 4 or 5 is the password step and leads to 6
     * (name). Steps 3 and 7 map to themselves. The indicator shows nextStep, so step 1 displays
     * "2/3" and step 4 displays "3/4". A step outside 1 to 7 leaves passwordStep false and
     * nextStep 0, so the screen acts as the name step with "/3".
     */
    private void readArguments() {
        Bundle data = getArguments();
        int step = data.getInt(CURRENT_STEP);
        switch (step) {
            case 1: {
                passwordStep = true;
                nextStep = 2;
                break;
            }
            case 2: {
                nextStep = 3;
                break;
            }
            case 3: {
                nextStep = 3;
                break;
            }
            case 4: {
                passwordStep = true;
                nextStep = 6;
                break;
            }
            case 5: {
                passwordStep = true;
                nextStep = 6;
                break;
            }
            case 6: {
                nextStep = 7;
                break;
            }
            case 7: {
                nextStep = 7;
                break;
            }
        }
        setCurrentStep(nextStep);
        phoneOrEmail = data.getString(USER_PHONE_OR_EMAIL);
        password = data.getString(USER_PASSWORD);
    }

    private void setupStep() {
        if (passwordStep) {
            setTitle(getString(R.string.set_password_label));
            setButtonText(getString(R.string.next_label));
            mSignUpSubTitle.setText(getString(R.string.password_description_label));
            mFieldDescription.setText(getString(R.string.password_hint));
            passwordNameInput.setIsPassword(true);
            // Tells the presenter whether this is the final step. The name step also switches the
            // button to registerUser through setLastStepAction.
            mDataSource.setLastStep(false);
        } else {
            setTitle(getString(R.string.set_name_label));
            setButtonText(getString(R.string.done_label));
            mSignUpSubTitle.setText(getString(R.string.type_name_label));
            mFieldDescription.setText(getString(R.string.name_label));
            mDataSource.setLastStep(true);
            setLastStepAction();
        }
    }

    private void validateInput() {
        if (passwordStep) {
            // The result does not come back from these calls; it arrives later through
            // validPasswordName.
            mDataSource.validatePassword(passwordNameInput.getText());
        } else {
            mDataSource.validateName(passwordNameInput.getText());
        }
    }

    public ChinaCreateAccountPasswordNameFragment() {
    }

    public static ChinaCreateAccountPasswordNameFragment newInstance(int step,
            String userEmailOrPhoneNumber, String password) {

        Bundle args = new Bundle();
        args.putInt(CURRENT_STEP, step);
        args.putString(USER_PHONE_OR_EMAIL, userEmailOrPhoneNumber);
        args.putString(USER_PASSWORD, password);
        ChinaCreateAccountPasswordNameFragment
                createAccountPasswordNameFragment = new ChinaCreateAccountPasswordNameFragment();
        createAccountPasswordNameFragment.setArguments(args);
        return createAccountPasswordNameFragment;
    }

    private void setupViews(View view) {

        mFieldDescription = (TextView) view.findViewById(R.id.sign_up_password_name_description_tv);

        passwordNameInput = (FFbInputTextLayout) view.findViewById(R.id.sign_up_password_name_et);

        passwordNameInput.setEnableNRC(false);

        passwordNameInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                errorPending = true;
                validateInput();
            }
            return false;
        });

        passwordNameInput.addOnTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears a requested error check and any shown error, then revalidates.
                errorPending = false;
                if (isErrorVisible()) {
                    hideErrorMessage(passwordNameInput);
                }
                validateInput();
            }
        });

        // Needs passwordStep, which readArguments sets before setupViews runs.
        setupStep();

        addDisposable(mDataSource
                .validPasswordName()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(valid -> {
                    // Submit is enabled only while the field does not already report a valid
                    // input. An invalid result shows this step's error only after IME done, then
                    // disables submit and clears the request.
                    if (valid) {
                        inputValid = true;
                        if (!passwordNameInput.isCurrentInputValid()) {
                            hideErrorMessage(passwordNameInput);
                            setSignUpEnable(true);
                        }
                    } else {
                        if (errorPending) {
                            showErrorMessage(passwordNameInput,
                                    getString(passwordStep ? R.string.correct_password_label :
                                            R.string.correct_name_label));
                        }
                        setSignUpEnable(false);
                        errorPending = false;
                    }
                })
        );
    }

    @Override
    public void executeFragmentOperation() {
        // On the name step nothing happens here, because lastStep sends the click to registerUser
        // instead. The password step stores the typed password and opens a new instance at
        // nextStep, so step 1 opens step 2, carrying the phone or email along.
        if (passwordStep) {
            /* Password has been entered. */
            password = passwordNameInput.getText();
            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE_WITH_BACK_STACK,
                    newInstance(nextStep, phoneOrEmail, password), TAG));
        }
    }

    @Override
    protected void onClickSubmitButton() {
        // Navigation or registration runs first. Then the password submit is tracked with three
        // values: the account type (whether phoneOrEmail is a valid phone number), the last
        // validity result and whether the password was masked.
        super.onClickSubmitButton();
        if(passwordStep) {
            boolean isMobile = PhoneUtils.isValidPhoneNumber(phoneOrEmail);
            mDataSource.trackOnSubmitPassword((isMobile?"mobile":"email"),
                    inputValid, passwordNameInput.getMaskState() ? "hidden" : "visible");

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Base setup binds mContainer first. Arguments are read before setupViews because
        // setupStep depends on passwordStep.
        super.onViewCreated(view, savedInstanceState);
        View content = LayoutInflater.from(getContext())
                .inflate(R.layout.china_content_authentication_create_password_name, mContainer,
                        false);
        mContainer.addView(content);
        mFFbToolbar.changeNavType(1);
        mFFbToolbar.showHeaderItems(false);
        readArguments();
        if(getActivity() instanceof AuthenticationActivity) {
            setAgreeReceiveNewSmsListener((AuthenticationActivity) getActivity());
        }
        setupViews(view);
    }

    @Override
    public void registerUser() {
        // Sends the phone or email, the password carried from the previous step and the typed
        // name. startWith emits loading first so the spinner shows at once, and any later status
        // other than loading hides it.
        addDisposable(mDataSource.register(phoneOrEmail, password, passwordNameInput.getText(), getContext())
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result -> {
                    showMainLoading(result.status == RxResult.Status.LOADING);
                    // The account type used for tracking depends on whether the stored value is a
                    // valid phone number.
                    final String accountType = PhoneUtils.isValidPhoneNumber(phoneOrEmail)?"mobile":"email";
                    switch (result.status) {
                        case SUCCESS: {
                            mDataSource.trackSubmitLastStep(accountType, inputValid, true);
                            mDataSource.trackCreateAccountResult(true, accountType);
                            onRegistered(result.data);
                            break;
                        }
                        case ERROR: {
                            mDataSource.trackSubmitLastStep(accountType, inputValid, false);
                            mDataSource.trackCreateAccountResult(false, accountType);
                            // When hasEmailError matches, the snackbar says the email or the phone
                            // already exists, chosen by whether the stored value is a valid email.
                            // Other errors show no message from this handler.
                            if(mDataSource.hasEmailError(result.requestError)) {
                                if (StringUtils.isValidEmail(phoneOrEmail)) {
                                    showSnackBar(R.string.error_email_already_exists, Toast.LENGTH_LONG);
                                } else {
                                    showSnackBar(R.string.error_phone_already_exists, Toast.LENGTH_LONG);
                                }
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }));
    }

    @Override
    public void setSignUpEnable(boolean enable) {
        super.setSignUpEnable(enable);
        passwordNameInput.setInputIsValid(enable, true);
    }

    private void onRegistered(AuthParameters result) {
        // Without an activity callback nothing further happens, including the SMS subscription.
        if (mActivityCallback == null) {
            return;
        }
        // Check if user wants to receive messages.
        OnAgreeReceiveNewSmsListener agreeReceiveNewSmsListener = getAgreeReceiveNewSmsListener();
        // The SMS news subscription happens only for a phone account whose user agreed through the
        // shared listener.
        if(PhoneUtils.isValidPhoneNumber(phoneOrEmail) && agreeReceiveNewSmsListener != null && agreeReceiveNewSmsListener.isReceiveNewsAccepted()) {
            /* Subscribe number to SMS messages */
            mDataSource.subscribeToSms(phoneOrEmail);
        }
        int authenticationMode = ((AuthenticationActivity) mActivityCallback)
                .getAuthenticationMode();
        // Modes 1 and 6 notify a callback fragment that implements AuthenticationListener, then
        // finish the activity with a result holding the current sign-in state. Any other mode
        // leaves the activity open and instead posts a SignInEvent on the default EventBus.
        boolean finishWithResult = (authenticationMode == 1
                || authenticationMode == 6);

        if (finishWithResult) {
            Bundle data = new Bundle();
            data.putBoolean("SignIn", FFAuthentication.getInstance().isSignIn());
            if (getCallbackFragment() != null
                    && getCallbackFragment() instanceof AuthenticationListener) {
                ((AuthenticationListener) getCallbackFragment())
                        .onAuthenticationSucceed(result, 1);
            }
            finishActivityWithResult(data);
        } else {
            EventBus.getDefault().post(
                    new SignInEvent(FFAuthentication.getInstance().isSignIn(), true));
        }
    }
}
