/*
 * Sign-in screen that checks an email and password as they are typed and submits them through the
 * presenter held in mDataSource. The outcome goes to the callback fragment when it implements
 * AuthenticationListener, otherwise to the presenter's own error handling. onViewCreated wires the
 * fields, the validity flags they share with the sign-in button, the forgot-password dialog and
 * the optional Facebook login. emailPassSignIn is the one submit path; it is reached from the
 * button and from onResume, where a saved login unlocked by fingerprint is decrypted and replayed.
 * The reauthentication flag comes from the fragment arguments and is passed on with every sign-in
 * request.
 */
package com.raldeno.farfetchshop.fragments.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.authentication.BaseAuthenticationPresenter;
import com.raldeno.farfetchshop.datasources.authentication.SignInPresenter;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.helpers.NetworkingHelper;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.branding.utils.TextWatcherAdapter;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Locale;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Fragment that allows a user to sign in, or create a new account.
 */
@Instrumented
public class SignInFragment extends BaseAuthenticationFragment<SignInPresenter> {

    public static final String TAG = "SignInFragment";

    /**
     * Argument key read in onViewCreated. When true, the email is prefilled from the stored user
     * and locked, and the presenter's signIn receives true.
     */
    public static final String IS_REAUTHENTICATION = "isReauthentication";

    public boolean isReauthenticationNeeded = false;
    /**
     * The text watchers write these validity flags, and the prefilled-email branch sets the email
     * flag directly. The sign-in button reads them and submits only when both are true.
     */
    public boolean mEmailIsValid = false;
    public boolean mPasswordIsValid = false;
    /**
     * Password length seen on the previous text change, used to decide whether to clear a password
     * error that is showing.
     */
    public int mLastPasswordCharacterCount = 0;

    public FFbInputTextLayout mEmail;
    public FFbInputTextLayout mPassword;

    public Button mSignInButton;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SignInFragment.
     */
    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    /**
     * Stores the flag under IS_REAUTHENTICATION. The no-argument factory leaves the arguments
     * null, which onViewCreated reads as false.
     */
    public static SignInFragment newInstance(boolean needReauthentication) {
        SignInFragment fragment = new SignInFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_REAUTHENTICATION, needReauthentication);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.authentication_sign_in;
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpToolbar();

        // This must be read before the fields are wired, because the prefilled-email branch below
        // depends on it.
        isReauthenticationNeeded = getArguments() != null && getArguments().getBoolean(IS_REAUTHENTICATION, false);

        // Find UI elements
        mEmail = view.findViewById(R.id.ff_user_input_edittext);
        mPassword = view.findViewById(R.id.ff_password_input_edittext);
        TextView forgotPassword = view.findViewById(R.id.ff_forgotten_password_textview);
        mSignInButton = view.findViewById(R.id.ff_login_button);

        // No watcher is registered on the email field yet when fillEmailFromAccount calls setText,
        // so mEmailIsValid is not updated by that call and is set to true by hand instead.
        if (isReauthenticationNeeded) {
            fillEmailFromAccount();
            mEmailIsValid = true;
        }

        // Set hints and labels
        mPassword.setHintText(getString(R.string.password_hint));
        forgotPassword.setText(R.string.login_forgot_password);
        mSignInButton.setText(R.string.login);

        // Setup field UI elements

        mEmail.setEditTextListener(getNRCListener());

        mEmail.addOnTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validity is recomputed from the whole current text on each change, and the
                // field's indicator mirrors it.
                mEmailIsValid = StringUtils.isValidEmail(s);
                mEmail.setInputIsValid(mEmailIsValid);
            }
        });

        mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tracking fires when the field loses focus, using the text and validity at that
                // moment.
                if (!hasFocus) {
                    mDataSource.trackInsertEmail(mEmail.getText(), mEmailIsValid);
                }
            }
        });

        mPassword.setEditTextListener(getNRCListener());

        mPassword.addOnTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a change in length clears the error. Replacing a 6-character password with
                // another 6-character one keeps the error that was shown.
                if (s.length() != mLastPasswordCharacterCount) {
                    // the password text changed, so any previous error no longer applies
                    mPassword.setError(null);
                }
                mLastPasswordCharacterCount = s.length();

                // The password rules live in the presenter; this fragment only stores the result.
                mPasswordIsValid = mDataSource.isPasswordValid(s);
                mPassword.setInputIsValid(mPasswordIsValid);
            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mDataSource.trackInsertPassword(mPassword.getText(), mPasswordIsValid);
                }
            }
        });

        // The presenter turns the section path into a URL. After the user confirms, the dialog
        // uses that URL as a String.format pattern with the country code as its argument.
        forgotPassword.setOnClickListener(view1 -> showOpenBrowserDialog(mDataSource.getUrlForSection("/forgot.aspx?ffref=hd_sir_fp")));

        // Set input prompts
        mEmail.setHintText(getString(R.string.email_address_hint));

        // Set button click listeners
        mSignInButton.setOnClickListener(v -> {
            // Both flags must be true here. The fingerprint path in onResume calls emailPassSignIn
            // directly and does not go through this check.
            if (mEmailIsValid && mPasswordIsValid) {
                emailPassSignIn(mEmail.getText(), mPassword.getText());

            } else {
                // A rejected submit is still tracked as a failed email sign-in, together with both
                // validity flags.
                mDataSource.trackSignInSubmit(false, "email",
                        mEmailIsValid, mPasswordIsValid);

                // Each field gets at most one message: "please add" when it is empty, otherwise
                // "please enter a valid" when it is invalid, and nothing when it is valid. An
                // empty email and a non-empty password that the presenter rejects produce one
                // message of each kind.
                if (TextUtils.isEmpty(mEmail.getText())) {
                    mEmail.setError(String.format(getString(R.string.please_add_your_error_msg),
                            getString(R.string.email_address_hint).toLowerCase(Locale.getDefault())));
                } else if (!mEmailIsValid) {
                    mEmail.setError(String.format(getString(R.string.please_enter_a_valid_error_msg),
                            getString(R.string.email_address_hint).toLowerCase(Locale.getDefault())));
                }

                if (TextUtils.isEmpty(mPassword.getText())) {
                    mPassword.setError(String.format(getString(R.string.please_add_your_error_msg),
                            getString(R.string.password_hint).toLowerCase(Locale.getDefault())));
                } else if (!mPasswordIsValid) {
                    mPassword.setError(String.format(getString(R.string.please_enter_a_valid_error_msg),
                            getString(R.string.password_hint).toLowerCase(Locale.getDefault())));
                }
            }
        });

        final LinearLayout socialContainer = view.findViewById(R.id.facebook_container);

        if (this.mDataSource.isFacebookEnabled()) {
            final Button facebookButton = view.findViewById(R.id.fb_button);
            facebookButton.setOnClickListener(v -> {
                // Without a network the Facebook flow is not started; a NETWORK RequestError with
                // no cause goes to the presenter's onError instead.
                if (NetworkingHelper.isNetworkAvailable(getActivity())) {
                    performFacebookLogin(0);
                } else {
                    this.mDataSource.onError(new RequestError(RequestError.Type.NETWORK, null));
                }
            });
        } else {
            // When Facebook login is disabled, the whole social container is hidden and no click
            // listener is set.
            socialContainer.setVisibility(View.GONE);
        }
    }

    public void setUpToolbar() {
        // Display toolbar elements based on user state
        this.mFFbToolbar.showHeaderItems(false);
        this.mFFbToolbar.setTitle(getString(R.string.sign_in_label));
        this.mFFbToolbar.showActionText(getString(R.string.sign_in_container_create_account));
        // After tracking the tap, the action text replaces this fragment with
        // CreateAccountFragment.
        this.mFFbToolbar.getActionText().setOnClickListener(v -> {
            mDataSource.trackCreateAccount();
            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, CreateAccountFragment.newInstance(),
                    "CreateAccountFragment"));
        });
    }

    /**
     * Sign in with the email and password specified
     *
     * @param email    user's email address
     * @param password user's password
     */
    public void emailPassSignIn(String email, String password) {

        // Start time for the elapsed-time debug log written on success.
        long start = System.currentTimeMillis();

        // startWith makes the first emission a loading result, so the spinner appears before the
        // request answers. Later emissions hide it again because only the LOADING status passes
        // true to showMainLoading.
        addDisposable(mDataSource.signIn(email, password, isReauthenticationNeeded)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(authParametersRxResult -> {

                    showMainLoading(authParametersRxResult.status == RxResult.Status.LOADING);

                    switch (authParametersRxResult.status) {
                        case SUCCESS:

                            Timber.tag("SIGN IN").d("Time:: %d", System.currentTimeMillis() - start);

                            mDataSource.trackSignInSubmit(true, "email",
                                    true, true);
                            mDataSource.trackSignInResult(true, "email", "");
                            // On success with no AuthenticationListener callback fragment, nothing
                            // happens beyond the tracking above.
                            if (this.getCallbackFragment() != null && this.getCallbackFragment() instanceof AuthenticationListener) {
                                ((AuthenticationListener) this.getCallbackFragment()).onAuthenticationSucceed(authParametersRxResult.data, 0);
                            }
                            break;
                        case ERROR:

                            Gson gson = GsonProvider.getInstance();

                            String rawBody = authParametersRxResult.requestError.getErrorsBodyRawString();

                            // Gson returns null for a null or empty body, and a body that is not
                            // valid JSON is left as null, so errorBody can be
                            // null. The tracking below then falls back to a fixed description.
                            BaseAuthenticationPresenter.AuthErrorResponse errorBody = null;
                            try {
                                errorBody = gson.fromJson(rawBody, BaseAuthenticationPresenter.AuthErrorResponse.class);
                            } catch (JsonParseException e) {
                                Timber.tag(TAG).e(e, "Unreadable sign-in error body");
                            }

                            // Both validity flags are reported true because this path is reached
                            // only after a request was sent.
                            mDataSource.trackSignInSubmit(false, "email", true, true);
                            mDataSource.trackSignInResult(false, "email", errorBody != null && errorBody.getErrorDescription() != null ? errorBody.getErrorDescription() : "No Error Description");

                            if (this.getCallbackFragment() != null && this.getCallbackFragment() instanceof AuthenticationListener) {

                                // A blocked-user error is replaced by a new HTTP RequestError
                                // wrapping AuthenticationException(2), so the listener receives
                                // that instead of the server's error. Other errors pass through
                                // unchanged.
                                if (mDataSource.mapsToAuthErrorForBlockedUser(authParametersRxResult.requestError)) {
                                    RequestError requestError = new RequestError(RequestError.Type.HTTP, new AuthenticationException(2));
                                    ((AuthenticationListener) this.getCallbackFragment()).onAuthenticationFailed(requestError);
                                } else {
                                    ((AuthenticationListener) this.getCallbackFragment()).onAuthenticationFailed(authParametersRxResult.requestError);
                                }
                            } else {
                                // With no listener, the presenter handles the original error
                                // itself.
                                mDataSource.onError(authParametersRxResult.requestError);
                            }
                    }
                }));
    }

    /**
     * Hides the keyboard, then shows the snackbar on the fragment view 250 ms later. Nothing is
     * posted if the view is already gone.
     */
    private final FFbInputTextLayout.FFEditTextListener nrcNotificationListener = () -> {
        showKeyBoard(false);

        View view = getView();

        if (view != null) {
            view.postDelayed(() -> showSnackBar(R.string.nrc_notification_text, 1), 250);
        }
    };

    public FFbInputTextLayout.FFEditTextListener getNRCListener() {
        return nrcNotificationListener;
    }

    public void showOpenBrowserDialog(final String url) {

        // Tracking happens when the dialog opens, whether or not the user then confirms.
        mDataSource.trackForgotPassword();

        FFbAlertDialog alertDialog = FFbAlertDialog.newInstance(null,
                getString(R.string.leaving_app_confirmation),
                getString(R.string.ok),
                getString(R.string.cancel),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // Only the positive button is handled here; it formats the URL with the
                        // country code and opens it.
                        SignInFragment.this.openBrowser(String.format(url, LocalizationManager.getInstance().getCountryCode()));
                    }
                });

        alertDialog.show(this.getFragmentManager(), "FFbAlertDialog");
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void trackAuthenticationWithFingerprint(boolean loginSuccessful) {
        mDataSource.trackFingerprint(loginSuccessful);
    }

    /**
     * Expects UserRepository to hold a user, because getEmail is called directly on the result of
     * getUser(). The field is disabled and shown in bold so it cannot be edited.
     */
    private void fillEmailFromAccount() {
        mEmail.setText(UserRepository.getInstance().getUser().getEmail());
        mEmail.setEnabled(false);
        mEmail.setEnableTextBold();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume while the fingerprint setting is on, so coming back to
        // the screen prompts again.
        if (SettingsManager.getInstance().isApplicationUseFingerprint()) {
            showFingerprintDialog(0, Cipher.DECRYPT_MODE, "usual login", cipher -> {
                // A null cipher switches the fingerprint setting off, so the next resume skips the
                // prompt.
                SettingsManager.getInstance().setApplicationUseFingerprint(cipher != null);
                if (cipher != null) {
                    // The saved login must be a JSON object with "email" and "pass" string keys.
                    // Malformed JSON or a missing key is logged and no sign-in happens; a null
                    // decryption result is ignored without logging.
                    String decodedSavedString = FingerprintHelper.decryptSavedString(cipher, "LOGIN_DATA");
                    if (decodedSavedString != null) {
                        try {
                            JSONObject json = new JSONObject(decodedSavedString);
                            emailPassSignIn(json.getString("email"), json.getString("pass"));
                        } catch (JSONException e) {
                            AppLogger.getInstance().log(LogLevel.ERROR, getFragmentTag(), e);
                        }
                    }
                }
            });
        }
    }
}
