/*
 * Drives an email and password sign in screen; subclasses supply the fragment tag. onViewCreated
 * binds the two fields and keeps the validity flags and last password length current on every text
 * change. emailPassSignIn sends the credentials through the data source, and handleSignInResult
 * toggles loading, tracks the outcome and passes it to an AuthenticationListener callback
 * fragment. Errors with no such listener go to the data source instead. When the fingerprint
 * setting is on, a fingerprint dialog can decrypt saved login data and feed it into the same sign
 * in path. The forgot password link asks for confirmation before opening a browser.
 */
package com.raldeno.farfetchshop.fragments.authentication;

import android.os.Bundle;
import android.security.keystore.KeyProperties;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.auth.params.AuthParameters;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.authentication.AuthenticationPresenter;
import com.raldeno.farfetchshop.fragments.dialogs.FFAlertDialog;
import com.raldeno.farfetchshop.fragments.dialogs.FingerprintDialog;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.branding.utils.TextWatcherAdapter;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFEditText;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSignInFragment<T extends AuthenticationPresenter> extends FFChildFragment<T> {

    /**
     * Argument key; when true the email is filled from the stored user, locked and treated as
     * valid, and the flag is also passed to signIn.
     */
    public static final String IS_REAUTHENTICATION = "isReauthentication";

    public FFEditText mEmail;
    public FFEditText mPassword;
    public Button mSignInButton;
    public boolean isReauthenticationNeeded = false;
    public boolean mEmailIsValid = false;
    public boolean mPasswordIsValid = false;
    /**
     * Password length seen by the previous text change, used so the field error is cleared only
     * when the length actually changes.
     */
    public int mLastPasswordCharacterCount = 0;

    /**
     * One shared instance is set on both the email and password fields, so either field triggers
     * the same keyboard hide and delayed notification.
     */
    private final FFEditText.FFEditTextListener nrcListener = () -> {
        hideKeyboardAndScheduleRetry();
    };

    private void hideKeyboardAndScheduleRetry() {
        showKeyBoard(false);
        View view = getView();
        if (view != null) {
            // Posted on the root view to run 250 ms later on the UI thread; if the view is already
            // gone, nothing is scheduled and no snackbar appears.
            view.postDelayed(this::showNrcNotification, 250);
        }
    }

    private void showNrcNotification() {
        showSnackBar(R.string.nrc_notification_text, 1);
    }

    @Override
    public abstract String getFragmentTag();

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Checked each time the activity is created, so the dialog reappears until a failed or
        // cancelled fingerprint turns the setting off in onFingerprintResult.
        if (SettingsManager.getInstance().isApplicationUseFingerprint()) {
            showFingerPrintDialog();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments count as a normal sign in, not a reauthentication.
        isReauthenticationNeeded = getArguments() != null && getArguments().getBoolean(IS_REAUTHENTICATION, false);

        mEmail = view.findViewById(R.id.ff_user_input_edittext);
        mPassword = view.findViewById(R.id.ff_password_input_edittext);

        TextView forgotPasswordView = view.findViewById(R.id.ff_forgotten_password_textview);
        mSignInButton = view.findViewById(R.id.ff_login_button);

        // This runs before the email text watcher is attached, so the prefilled text never reaches
        // the watcher and validity has to be set by hand.
        if (isReauthenticationNeeded) {
            lockEmailForReauthentication();
            mEmailIsValid = true;
        }

        mPassword.setHintText(getString(R.string.password_hint));
        forgotPasswordView.setText(R.string.login_forgot_password);

        mSignInButton.setText(R.string.login);

        mEmail.setEditTextListener(getNRCListener());
        mEmail.addOnTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                mEmailIsValid = StringUtils.isValidEmail(text);
                mEmail.setInputIsValid(mEmailIsValid);
            }
        });

        mPassword.setEditTextListener(getNRCListener());
        mPassword.addOnTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Example: going from "abc" to "abcd" changes the length from 3 to 4 and clears
                // the error. An edit that keeps the length the same, such as replacing one
                // selected character, leaves any error shown.
                int currentPasswordWidth = text.length();
                if (currentPasswordWidth != mLastPasswordCharacterCount)
                    mPassword.setError(null);
                mLastPasswordCharacterCount = currentPasswordWidth;
                // Password rules belong to the data source; this only mirrors its verdict on the
                // field.
                mPasswordIsValid = mDataSource.isValidPassword(text);
                mPassword.setInputIsValid(mPasswordIsValid);
            }
        });

        forgotPasswordView.setOnClickListener(this::onForgotPasswordClicked);
    }

    /**
     * Called when the 'Forgot password' TextView is clicked; asks to open the
     * forgotten password page in a browser.
     *
     * @param view of the forgotten password TextView.
     * @see AuthenticationPresenter#getUrlForSection(String)
     */
    private void onForgotPasswordClicked(View view) {
        // The returned url is later used as a String.format pattern with the country code when the
        // user confirms.
        showOpenBrowserDialog(mDataSource.getUrlForSection("/forgot.aspx?ffref=hd_sir_fp"));
    }

    public FFEditText.FFEditTextListener getNRCListener() {
        return nrcListener;
    }

    /**
     * Sign In using email and password.
     * @param email inputted by the user for the app to authenticate it.
     * @param password inputted by the user for the app to authenticate it.
     */
    public void emailPassSignIn(String email, String password) {
        // Captured before subscribing so the success branch can log the elapsed sign in time.
        final long startTime = System.currentTimeMillis();
        // startWith makes the first emission a loading result, so the loading indicator shows
        // before the request completes; the subscription is registered through addDisposable.
        addDisposable(mDataSource
                .signIn(email, password, isReauthenticationNeeded)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(authParametersRxResult -> handleSignInResult(startTime, authParametersRxResult)));
    }

    /**
     * Handles a sign in result: toggles the loading state, tracks the outcome and
     * notifies the callback fragment or the data source.
     *
     * @param startTime time in milliseconds when the sign in started.
     * @param authParametersRxResult Successful or failure user authentication data.
     */
    private void handleSignInResult(long startTime, RxResult<AuthParameters> authParametersRxResult) throws Exception {
        // Every result passes through here, so any status other than LOADING hides the loading
        // indicator.
        showMainLoading(authParametersRxResult.status == RxResult.Status.LOADING);

        switch (authParametersRxResult.status) {
            case SUCCESS:
                Log.d("SIGN_IN", "Time::" + (System.currentTimeMillis() - startTime));
                trackSignInSubmit(true, "email", true, true);
                trackSignInResult(true, "email");

                // A success is delivered only to a callback fragment that implements
                // AuthenticationListener; otherwise nothing beyond tracking happens.
                if (getCallbackFragment() != null && getCallbackFragment() instanceof AuthenticationListener) {
                    ((AuthenticationListener) getCallbackFragment()).onAuthenticationSucceed(authParametersRxResult.data, 0);
                }
                break;
            case ERROR:
                trackSignInSubmit(false, "email", true, true);
                trackSignInResult(false, "email");
                if (getCallbackFragment() != null && getCallbackFragment() instanceof AuthenticationListener) {
                    // Errors the data source maps to a blocked user are replaced by an HTTP
                    // RequestError wrapping an AuthenticationException; all other errors are
                    // forwarded unchanged.
                    if (mDataSource.mapsToAuthErrorForBlockedUser(authParametersRxResult.requestError)) {
                        ((AuthenticationListener) getCallbackFragment()).onAuthenticationFailed(new RequestError(
                                RequestError.Type.HTTP, new AuthenticationException(2)));
                    } else {
                        ((AuthenticationListener) getCallbackFragment()).onAuthenticationFailed(authParametersRxResult.requestError);
                    }
                } else {
                    // Without a listening callback fragment, the data source handles the error
                    // itself.
                    mDataSource.onError(authParametersRxResult.requestError);
                }
                break;
            // LOADING needs no work beyond the indicator toggle above.
            default:
                break;

        }
    }

    /**
     * Create and show a new instance of Fingerprint dialog.
     */
    public void showFingerPrintDialog() {
        FingerprintDialog dialog;
        // The callback receives the cipher from the dialog and hands it to onFingerprintResult.
        dialog = FingerprintDialog.newInstance(KeyProperties.PURPOSE_DECRYPT, 0,
                cipher -> onFingerprintResult(cipher));
        dialog.show(getFragmentManager(), "FingerprintDialog");
    }

    /**
     * Stores whether fingerprint is used and, with a cipher, signs in with the saved
     * login data.
     *
     * @param cipher returned by the fingerprint dialog, or null.
     */
    private void onFingerprintResult(Cipher cipher) {
        // A null cipher switches the setting off, so onActivityCreated stops showing the dialog; a
        // non-null cipher keeps it on.
        SettingsManager.getInstance().setApplicationUseFingerprint(cipher != null);

        if (cipher != null) {
            // The saved entry must be JSON holding "email" and "pass"; a missing key throws
            // JSONException, which is logged, and no sign in happens. A null result skips sign in
            // silently.
            String userData = FingerprintHelper.decryptSavedString(cipher, "LOGIN_DATA");
            if (userData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(userData);
                    emailPassSignIn(jsonObject.getString("email"), jsonObject.getString("pass"));
                } catch (JSONException e) {
                    AppLogger.getInstance().log(LogLevel.ERROR, getFragmentTag(), e);
                }
            }
        }
    }

    /**
     * Asks the user to confirm leaving the app before opening the url in a browser.
     *
     * @param url that will be opened by the customer.
     */
    @TrackAction("Forgot Password")
    public void showOpenBrowserDialog(final String url) {
        // There is no title and only the positive button acts; cancelling just dismisses.
        FFAlertDialog.newInstance(null, getString(R.string.leaving_app_confirmation), getString(R.string.ok), getString(R.string.cancel), new ConvenienceAlertDialogListener() {
            @Override
            public void onPositiveButtonClicked() {
                // The country code is read when the user confirms, not when the dialog is built.
                openBrowser(String.format(url, LocalizationManager.getInstance().getCountryCode()));
            }

        }).show(getFragmentManager(), "FFAlertDialog");
    }

    /**
     * Tracks a sign in submission.
     *
     * @param success If the sign in succeeded.
     * @param type Authentication type.
     * @param validEmail If the user email is validated.
     * @param validPassword If the user password is validated.
     */
    @TrackAction("Sign In Submit")
    protected void trackSignInSubmit(@TrackParam("result") boolean success,
                                     @TrackParam("type") String type,
                                     @TrackParam("emailValidation") boolean validEmail,
                                     @TrackParam("passwordValidation") boolean validPassword) {}

    /**
     * The body is empty; the method only carries the tracking annotations and is called once per
     * outcome with the "email" type.
     */
    @TrackAction("Sign In Result")
    private void trackSignInResult(@TrackParam("status") boolean success,
                                   @TrackParam("type") String type) {}

    /**
     * Fills the field from the current user in UserRepository, then disables editing and marks it
     * with a lock icon and bold text.
     */
    private void lockEmailForReauthentication() {
        mEmail.setText(UserRepository.getInstance().getUser().getEmail());
        mEmail.setEnabled(false);
        mEmail.setLockIcon(true);
        mEmail.setEnableTextBold();
    }
}
