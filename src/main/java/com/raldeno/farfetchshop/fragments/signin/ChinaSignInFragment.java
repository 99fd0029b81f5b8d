/*
 * Runs the China sign-in form: an email-or-phone field, a password field, a forgotten-password
 * link and a sign-in button, with ChinaSignInPresenter (mDataSource) handling validation, sign-in
 * and tracking. Text and focus listeners send input to the presenter, and subscriptions made in
 * onViewCreated feed validity back to the field icons and the button. Sign-in starts from the
 * button or, when the fingerprint setting is on, from credentials decrypted in the dialog that
 * onResume shows. Both paths meet in signInWithCredentials, which tracks the outcome and then
 * calls the base class's success or failure handler.
 */
package com.raldeno.farfetchshop.fragments.signin;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.auth.params.AuthParameters;
import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.contentapi.provider.GsonProvider;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.authentication.BaseAuthenticationPresenter;
import com.raldeno.farfetchshop.datasources.authentication.ChinaSignInPresenter;
import com.raldeno.farfetchshop.fragments.authentication.AuthenticationException;
import com.raldeno.farfetchshop.fragments.authentication.BaseAuthenticationFragment;
import com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.utils.PhoneUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.branding.utils.TextWatcherAdapter;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for User Login
 */
@Instrumented
public class ChinaSignInFragment extends BaseAuthenticationFragment<ChinaSignInPresenter> {

    public static final String TAG = "ChinaSignInFragment";

    /**
     * Bundle key written by newInstance(boolean) and read by isReauthenticationRequested.
     */
    public static final String IS_REAUTHENTICATION = "isReauthentication";

    public FFbInputTextLayout mEmailOrPhone;
    public FFbInputTextLayout mPassword;
    public TextView mForgottenPassword;
    public Button mSignInButton;

    /**
     * Read from the arguments in onViewCreated and passed to every signIn call.
     */
    public boolean isReAuthenticationNeeded = false;
    /**
     * Set true when the email field loses focus while the fragment is visible. Only then does an
     * invalid result show an error message instead of just hiding the valid icon.
     */
    private boolean emailErrorPending = false;

    /**
     * Chooses between "fingerprint" and the email/mobile type as the method reported in
     * trackSignInResult. The dialog callback sets it true and the sign-in button resets it to
     * false.
     */
    private boolean usingFingerprint = false;

    public static ChinaSignInFragment newInstance() {
        return new ChinaSignInFragment();
    }

    /**
     * Attached to both input fields. It hides the keyboard first, then shows the
     * nrc_notification_text snackbar after a 250 ms delay, and only if the view still exists.
     */
    private final FFbInputTextLayout.FFEditTextListener nrcListener = () -> {
        showKeyBoard(false);
        final View view = getView();
        if (view != null) {
            view.postDelayed(() -> showSnackBar(R.string.nrc_notification_text, 1), 250);
        }
    };

    public FFbInputTextLayout.FFEditTextListener getNRCListener() {
        return nrcListener;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.ff_china_signin_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fingerprint dialog reopens on every resume while the setting is on. A cancelled or
        // failed dialog turns the setting off in the callback.
        if (SettingsManager.getInstance().isApplicationUseFingerprint()) {
            showFingerPrintDialog();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpToolbar();

        ((TextView) view.findViewById(R.id.ff_login_textview)).setText(R.string.sign_in_label);

        mEmailOrPhone = view.findViewById(R.id.ff_user_input_edittext);
        mPassword = view.findViewById(R.id.ff_password_input_edittext);
        mForgottenPassword = view.findViewById(R.id.ff_forgotten_password_textview);
        mSignInButton = view.findViewById(R.id.ff_login_button);
        // Must be read before prefillSavedEmail and before any sign-in, because
        // signInWithCredentials passes this flag on.
        isReAuthenticationNeeded = isReauthenticationRequested();

        if (isReAuthenticationNeeded) {
            // Re-authentication locks the email field to the stored user's email, so only the
            // password can be typed.
            prefillSavedEmail();
        }

        mPassword.setEditTextListener(getNRCListener());

        mPassword.addOnTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPassword.setError(null);
                // Typing a password also clears any pending email error, so a later invalid email
                // result only hides the icon until the email field loses focus again.
                emailErrorPending = false;
                mDataSource.emitValidPassword(mPassword.getText());
            }
        });

        mPassword.setOnFocusChangeListener((view12, hasFocus) -> {
            if (!hasFocus) {
                // On leaving the password field, reports the entered value and whether the
                // presenter considers it invalid.
                mDataSource.trackInsertPassword(mPassword.getText(), !mDataSource.isPasswordValid(mPassword.getText()));
            }
        });

        mEmailOrPhone.setEditTextListener(getNRCListener());

        mEmailOrPhone.addOnTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEmailOrPhone.setError(null);
                // An empty field skips validation, so clearing the text removes the error without
                // starting a new check.
                if (!mEmailOrPhone.getText().isEmpty()) {
                    mDataSource.isEmailOrPhoneNumberValid(mEmailOrPhone.getText());
                }
            }
        });

        mEmailOrPhone.setOnFocusChangeListener((view1, hasFocus) -> {
            // The isVisible check keeps focus changes during teardown or while hidden from arming
            // the error or sending tracking events.
            if (!hasFocus && isVisible()) {
                emailErrorPending = true;
                if (!mEmailOrPhone.getText().isEmpty()) {
                    mDataSource.isEmailOrPhoneNumberValid(mEmailOrPhone.getText());
                }

                // Three tracking cases: an invalid value is reported as an erroneous email, a
                // valid email as a correct email, and any other valid value as a correct mobile
                // number.
                if (!mDataSource.isValidEmailOrPhone(mEmailOrPhone.getText())) {
                    mDataSource.trackInsertEmail(mEmailOrPhone.getText(), true);
                } else if(StringUtils.isValidEmail(mEmailOrPhone.getText())){
                    mDataSource.trackInsertEmail(mEmailOrPhone.getText(), false);
                } else {
                    mDataSource.trackInsertMobileNumber(mEmailOrPhone.getText(), false);
                }

            } else {
                // Gaining focus, or losing it while hidden, disarms the error so results show only
                // as icon changes.
                emailErrorPending = false;
            }
        });

        // All three streams are observed on the main thread because their handlers touch views.
        // They are added as disposables so the base class can manage them.
        addDisposable(mDataSource.getIsValidEmailPhone().observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::updateEmailValidity));

        addDisposable(mDataSource.getIsValidPassword().observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::updatePasswordValidity));

        // The sign-in button is enabled only while the presenter reports the combined input as
        // valid.
        addDisposable(mDataSource.isUserDataValid().observeOn(AndroidSchedulers.mainThread()).subscribe(
                aBoolean -> mSignInButton.setEnabled(aBoolean)));

        mForgottenPassword.setText(R.string.login_forgot_password);
        // The forgotten-password URL comes from the presenter before the confirmation dialog is
        // shown.
        mForgottenPassword.setOnClickListener((View view13) -> showOpenBrowserDialog(
                mDataSource.getUrlForSection("/forgot.aspx?ffref=hd_sir_fp")));

        mSignInButton.setOnClickListener(view14 -> {
            // Clears any fingerprint flag left over from an earlier attempt, so a manual sign-in
            // is reported with the email or mobile type.
            usingFingerprint = false;
            signInWithCredentials(mEmailOrPhone.getText(), mPassword.getText());
        });
    }

    public void openCreateAccountScreen() {
        mDataSource.trackCreateAccount();
        ((AuthenticationActivity) getActivity()).checkSmsPermission();
        // Requires the host activity to be an AuthenticationActivity. The cast on the line above
        // fails otherwise, before the screen is replaced with ChinaCreateAccountFragment using
        // fade animations.
        FragOperation replaceFragmentOp = new FragOperation(FragOperation.OP.REPLACE,
                ChinaCreateAccountFragment.newInstance(), "ChinaCreateAccountFragment");
        replaceFragmentOp.enterAnim = R.anim.fade_in;
        replaceFragmentOp.exitAnim = R.anim.fade_out;
        executeFragOperation(replaceFragmentOp);
    }

    public void setUpToolbar() {
        // The toolbar's action text doubles as the entry to account creation.
        mFFbToolbar.showActionText(getString(R.string.create_account));
        mFFbToolbar.getActionText().setOnClickListener(v -> ChinaSignInFragment.this.openCreateAccountScreen());
    }

    public void showFingerPrintDialog() {
        showFingerprintDialog(0, Cipher.DECRYPT_MODE, "usual login",
                cipher -> {
                    // A null cipher means no usable fingerprint result, so the setting is switched
                    // off. A non-null cipher keeps it on and decrypts the stored login data.
                    SettingsManager.getInstance().setApplicationUseFingerprint(cipher != null);
                    if (cipher != null) {
                        final String encryptedLoginData = FingerprintHelper.decryptSavedString(cipher,
                                "LOGIN_DATA");

                        // The decrypted value must be JSON with "email" and "pass" keys. If it is
                        // missing, nothing happens; if it is malformed or lacks a key, the
                        // JSONException is logged and no sign-in starts.
                        if (encryptedLoginData != null) {
                            try {
                                final JSONObject loginData = new JSONObject(encryptedLoginData);
                                final String email = loginData.getString("email");
                                final String password = loginData.getString("pass");

                                // Set before signing in so that the result tracking labels this
                                // attempt as fingerprint.
                                usingFingerprint = true;
                                signInWithCredentials(email, password);

                            } catch (JSONException e) {
                                AppLogger.getInstance().log(LogLevel.ERROR, getFragmentTag(), e);
                            }
                        }
                    }
                });
    }

    public void showOpenBrowserDialog(final String url) {
        // Forgot-password tracking fires when the confirmation dialog opens, whether or not the
        // user confirms.
        mDataSource.trackForgotPassword();
        FFbAlertDialog.newInstance(null, getString(R.string.leaving_app_confirmation),
                getString(R.string.ok), getString(R.string.cancel), new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // String.format puts the current country code into the URL's format
                        // specifier. Extra arguments are ignored, so a URL without a specifier is
                        // used as it is.
                        openBrowser(String.format(url, LocalizationManager
                                .getInstance().getCountryCode()));
                    }
                }
        ).show(getFragmentManager(), "FFbAlertDialog");

    }

    @Override
    protected void trackAuthenticationWithFingerprint(boolean isFingerPrintEnabled) {
        mDataSource.trackFingerprint(isFingerPrintEnabled);
    }

    private boolean isReauthenticationRequested() {
        // Missing arguments, as with the no-argument newInstance, mean no re-authentication.
        return getArguments() != null && getArguments().getBoolean(IS_REAUTHENTICATION, false);
    }

    private void prefillSavedEmail() {
        // Depends on UserRepository already holding a user, which re-authentication implies.
        mEmailOrPhone.setText(UserRepository.getInstance().getUser().getEmail());
        mEmailOrPhone.setEnabled(false);
        mEmailOrPhone.setEnableTextBold();
    }

    public static ChinaSignInFragment newInstance(boolean isReAuthenticationNeeded) {
        Fragment fragment = new ChinaSignInFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_REAUTHENTICATION, isReAuthenticationNeeded);
        fragment.setArguments(args);

        return (ChinaSignInFragment) fragment;
    }

    @Override
    public boolean registerToEventBus() {
        // Opts this screen out of the base class's event bus registration.
        return false;
    }

    private void updatePasswordValidity(boolean isValid) {
        if (isValid) {
            mPassword.setInputIsValid(true);
        } else {
            // An invalid password only hides the valid icon. The password field never shows an
            // error message from this stream.
            mPassword.hideValidImage();
        }
    }

    private void updateEmailValidity(boolean isValid) {
        if (isValid) {
            // Skips re-marking a field that already shows the valid icon.
            if (!mEmailOrPhone.isValidImageVisible()) {
                mEmailOrPhone.setInputIsValid(true);
            }
        } else {
            if (emailErrorPending) {
                // Fills the please_enter_a_valid_error_msg template with the lowercased
                // login_account_hint, using the default locale for lowercasing.
                mEmailOrPhone.setError(String.format(getString(R.string.please_enter_a_valid_error_msg),
                        getString(R.string.login_account_hint).toLowerCase(Locale.getDefault())));
                mEmailOrPhone.setInputIsValid(false);
            } else {
                mEmailOrPhone.hideValidImage();
            }
        }
    }

    private void signInWithCredentials(String emailOrPhone, String password) {
        // The presenter's result stream is transformed and bound to this fragment. startWith puts
        // a loading result first, so the spinner shows before the request answers.
        addDisposable(mDataSource.signIn(emailOrPhone, password, isReAuthenticationNeeded)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe((result) -> {
                    // The spinner is on only for LOADING results, so any final result, success or
                    // error, turns it off.
                    showMainLoading(result.status == RxResult.Status.LOADING);

                    if(result.status != RxResult.Status.LOADING) {

                        // The type is chosen from the typed input, not from the decrypted
                        // credentials' origin. A valid phone number counts as "mobile" and
                        // anything else as "email".
                        String subscriptionType = PhoneUtils.isValidPhoneNumber(emailOrPhone) ? "mobile" : "email";
                        boolean successfully = result.status == RxResult.Status.SUCCESS;

                        BaseAuthenticationPresenter.AuthErrorResponse errorResponse = null;
                        // Only errors are parsed. A body that is not JSON leaves errorResponse
                        // null, and an empty description is tracked.
                        if(result.status == RxResult.Status.ERROR) {
                            Gson gson = GsonProvider.getInstance();
                            try {
                                errorResponse = gson.fromJson(result.requestError.getErrorsBodyRawString(),
                                        BaseAuthenticationPresenter.AuthErrorResponse.class);
                            } catch (JsonParseException e) {
                                // A body that is not valid JSON is left as null
                            }
                        }

                        // Tracking runs before the success or failure handlers below. Submit
                        // always reports the input type, while the result reports "fingerprint"
                        // when usingFingerprint is set.
                        mDataSource.trackSignInSubmit(successfully, subscriptionType);
                        mDataSource.trackSignInResult(successfully, usingFingerprint ? "fingerprint" :
                                subscriptionType, errorResponse != null ? errorResponse.getErrorDescription() : "");

                    }

                    // LOADING matches no case, so only final results reach the authentication
                    // handlers.
                    switch (result.status) {
                        case SUCCESS:
                            AuthParameters authParameters = (AuthParameters) result.data;

                            onAuthenticationSucceed(authParameters, 0);
                            break;
                        case ERROR:
                            // A blocked-user error is replaced by an HTTP RequestError wrapping
                            // AuthenticationException(2). Every other error is passed on as
                            // received.
                            if (mDataSource.mapsToAuthErrorForBlockedUser(result.requestError)) {
                                onAuthenticationFailed(new RequestError(RequestError.Type.HTTP,
                                        new AuthenticationException(2)));
                            } else {
                                onAuthenticationFailed(result.requestError);
                            }
                            break;
                    }
                }));
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
