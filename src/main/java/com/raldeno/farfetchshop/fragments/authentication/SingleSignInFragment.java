/*
 * Sign-in screen for a known user: it greets them by name and offers either Facebook login, when
 * the current session came from Facebook, or a password against a prefilled, locked account name.
 * Unless the fragment was opened for reauthentication, showInviteOnlyMessage then switches the
 * screen to an invite-only variant, where the email can be edited and is checked as it is typed.
 * Submits go through emailPassSignIn, from the button or from the fingerprint prompt in onResume.
 * Results reach the callback fragment when it implements AuthenticationListener, otherwise the
 * presenter's onError. The text watchers and the sign-in button share the validity flags.
 */
package com.raldeno.farfetchshop.fragments.authentication;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.authentication.SingleSignInPresenter;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.helpers.NetworkingHelper;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.branding.utils.TextWatcherAdapter;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import java.util.Locale;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSignInFragment extends BaseAuthenticationFragment<SingleSignInPresenter> {

    private FFbInputTextLayout emailInput;
    private FFbInputTextLayout passwordInput;

    private TextView userNameText;
    private TextView subtitleText;

    public Button mSignInButton;
    public boolean mEmailIsValid = false;
    public boolean mPasswordIsValid = false;
    /**
     * Password length from the previous text change; a different length clears a password error
     * that is showing.
     */
    public int mLastPasswordCharacterCount = 0;

    /**
     * Set at the end of onViewCreated from the arguments, and passed to the presenter on every
     * sign-in.
     */
    private boolean reAuthenticating = false;

    public static SingleSignInFragment newInstance() {
        return new SingleSignInFragment();
    }

    public static SingleSignInFragment newInstance(boolean isReAuthentication) {

        SingleSignInFragment fragment = new SingleSignInFragment();
        Bundle args = new Bundle();
        // This key must match the literal read in isReAuthenticationRequested. The no-argument
        // factory means no reauthentication, so the invite-only variant is shown.
        args.putBoolean("isReAuthentication", isReAuthentication);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_single_sign_in;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Find UI elements
        emailInput = v.findViewById(R.id.ff_user_input_edittext);
        passwordInput = v.findViewById(R.id.ff_password_input_edittext);
        userNameText = v.findViewById(R.id.ff_user_name_tv);
        subtitleText = v.findViewById(R.id.ff_user_subtitle_tv);
        mSignInButton = v.findViewById(R.id.ff_login_button);

        // setUpToolbar runs before showInviteOnlyMessage, which can overwrite the title set here.
        setUpToolbar();

        // The greeting is built from a string resource with the presenter's user name as its
        // format argument.
        this.userNameText.setText(getString(R.string.single_sign_in_hello_message, mDataSource.getUsersName()));

        // Both conditions are needed for the Facebook-only layout. Otherwise the password form is
        // shown, even when Facebook login is enabled.
        if (mDataSource.isFacebookEnabled() && UserRepository.getInstance().isFacebookUserSession()) {

            // The email/password container and the separator are hidden, which leaves the Facebook
            // button as the only way to sign in.
            v.findViewById(R.id.single_signin_email_password_container).setVisibility(View.GONE);

            final Button facebookButton = v.findViewById(R.id.fb_button);
            v.findViewById(R.id.or_separator_layout).setVisibility(View.GONE);
            facebookButton.setOnClickListener(view -> {
                // Without a network, a NETWORK RequestError goes to the presenter instead of
                // starting the Facebook flow.
                if (NetworkingHelper.isNetworkAvailable(getActivity())) {
                    performFacebookLogin(0);
                } else {
                    mDataSource.onError(new RequestError(RequestError.Type.NETWORK, null));
                }
            });
        } else {
            v.findViewById(R.id.ff_facebook_container).setVisibility(View.GONE);

            // Find views
            TextView forgotPassword = v.findViewById(R.id.ff_forgotten_password_textview);

            // Set texts
            forgotPassword.setText(R.string.login_forgot_password);

            // The email field gets a text watcher only in invite-only mode, so its validity flag
            // is set by hand here.
            this.emailInput.setText(mDataSource.getUserName());
            // The account name is locked and shown with the valid image here;
            // showInviteOnlyMessage can unlock it later.
            this.emailInput.setEnabled(false);
            this.mEmailIsValid = true;
            this.emailInput.showValidImage();

            this.emailInput.setHintText(getString(R.string.login_account_hint));
            this.passwordInput.setHintText(getString(R.string.password_hint));

            this.passwordInput.setEditTextListener(getNRCListener());

            this.passwordInput.addOnTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Only a change in length clears the error, so replacing the text with text of
                    // the same length keeps it.
                    if (s.length() != mLastPasswordCharacterCount) {
                        // the password text changed, so any previous error no longer applies
                        passwordInput.setError(null);
                    }
                    mLastPasswordCharacterCount = s.length();

                    // The password rules come from the presenter; this fragment only stores the
                    // result.
                    mPasswordIsValid = mDataSource.isPasswordValid(s);
                    passwordInput.setInputIsValid(mPasswordIsValid);
                }
            });

            // Set click listeners
            forgotPassword.setOnClickListener(view -> showOpenBrowserDialog(mDataSource.getUrlForSection("/forgot.aspx?ffref=hd_sir_fp")));

            mSignInButton.setOnClickListener(view -> {
                // Both flags must be true. Otherwise each field gets "please add" when empty or
                // "please enter a valid" when invalid, a valid field gets no message, and nothing
                // is tracked.
                if (mEmailIsValid && mPasswordIsValid) {
                    emailPassSignIn(emailInput.getText(), passwordInput.getText());
                } else {
                    // Show errors
                    if (TextUtils.isEmpty(emailInput.getText())) {
                        emailInput.setError(String.format(getString(R.string.please_add_your_error_msg),
                                getString(R.string.email_address_hint).toLowerCase(Locale.getDefault())));
                    } else if (!mEmailIsValid) {
                        emailInput.setError(String.format(getString(R.string.please_enter_a_valid_error_msg),
                                getString(R.string.email_address_hint).toLowerCase(Locale.getDefault())));
                    }

                    if (TextUtils.isEmpty(passwordInput.getText())) {
                        passwordInput.setError(String.format(getString(R.string.please_add_your_error_msg),
                                getString(R.string.password_hint).toLowerCase(Locale.getDefault())));
                    } else if (!mPasswordIsValid) {
                        passwordInput.setError(String.format(getString(R.string.please_enter_a_valid_error_msg),
                                getString(R.string.password_hint).toLowerCase(Locale.getDefault())));
                    }
                }
            });
        }
        // This must run after the branches above: showInviteOnlyMessage re-enables the email field
        // and changes the title. From then on mEmailIsValid follows the typed email.
        this.reAuthenticating = isReAuthenticationRequested();
        // When reauthenticating, the email stays locked to the account name and the greeting stays
        // visible.
        if(!reAuthenticating){
            this.showInviteOnlyMessage();
        }
    }

    public void setUpToolbar() {
        // Display toolbar elements based on user state
        this.mFFbToolbar.showHeaderItems(false);
        this.mFFbToolbar.setTitle(getString(R.string.sign_in_label));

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
        // startWith emits a loading result first, so the spinner shows. The later SUCCESS or ERROR
        // emission hides it because only LOADING passes true to showMainLoading.
        addDisposable(mDataSource.signIn(email,
                password, this.reAuthenticating)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(authParametersRxResult -> {

                    showMainLoading(authParametersRxResult.status == RxResult.Status.LOADING);

                    switch (authParametersRxResult.status) {
                        case SUCCESS:
                            Log.d("SIGN_IN", "Time::" + (System.currentTimeMillis() - start));
                            // Success passes the auth data and 0 to the listener; with no listener
                            // nothing else happens, and this screen does no tracking.
                            if (this.getCallbackFragment() != null && this.getCallbackFragment() instanceof AuthenticationListener) {
                                ((AuthenticationListener) this.getCallbackFragment()).onAuthenticationSucceed(authParametersRxResult.data, 0);
                            }
                            break;
                        case ERROR:
                            if (this.getCallbackFragment() != null && this.getCallbackFragment() instanceof AuthenticationListener) {

                                // A blocked-user error is replaced by an HTTP RequestError
                                // wrapping AuthenticationException(2); other errors pass through
                                // unchanged.
                                if (mDataSource.mapsToAuthErrorForBlockedUser(authParametersRxResult.requestError)) {
                                    RequestError requestError = new RequestError(RequestError.Type.HTTP, new AuthenticationException(2));
                                    ((AuthenticationListener) this.getCallbackFragment()).onAuthenticationFailed(requestError);
                                } else {
                                    ((AuthenticationListener) this.getCallbackFragment()).onAuthenticationFailed(authParametersRxResult.requestError);
                                }
                            } else {
                                // With no listener, the presenter handles the error itself.
                                mDataSource.onError(authParametersRxResult.requestError);
                            }
                    }
                }));
    }

    /**
     * Hides the keyboard, then shows the snackbar 250 ms later, and skips it if the view is
     * already gone.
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
        // No tracking here. When the positive button is tapped, the URL is used as a String.format
        // pattern with the country code.
        FFbAlertDialog alertDialog = FFbAlertDialog.newInstance(null,
                getString(R.string.leaving_app_confirmation),
                getString(R.string.ok),
                getString(R.string.cancel),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        SingleSignInFragment.this.openBrowser(String.format(url, LocalizationManager.getInstance().getCountryCode()));
                    }
                });

        alertDialog.show(this.getFragmentManager(), "FFbAlertDialog");
    }

    @Override
    protected void trackAuthenticationWithFingerprint(boolean loginSuccessful) {
        mDataSource.trackFingerprint(loginSuccessful);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fingerprint login is skipped for Facebook sessions, where the password form is hidden.
        if (SettingsManager.getInstance().isApplicationUseFingerprint() && !UserRepository.getInstance().isFacebookUserSession()) {
            showFingerprintDialog(0, Cipher.DECRYPT_MODE, "usual login", cipher -> {
                // A null cipher switches the setting off, so later resumes do not prompt.
                SettingsManager.getInstance().setApplicationUseFingerprint(cipher != null);
                if (cipher != null) {
                    // The decrypted "LOGIN_DATA" must be JSON with "email" and "pass". JSON errors
                    // are logged and skip the sign-in, and a null result is ignored. This path
                    // does not check the validity flags.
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

    private boolean isReAuthenticationRequested() {
        // Missing arguments count as false.
        return this.getArguments() != null && this.getArguments().getBoolean("isReAuthentication", false);
    }

    private void showInviteOnlyMessage(){
        // Replaces the title from setUpToolbar and unlocks the email field that onViewCreated may
        // have disabled.
        this.mFFbToolbar.setTitle(getString(R.string.sign_in_invite_only_vip_private_sale_title));
        this.emailInput.setEnabled(true);
        // Only the indicator is reset here; mEmailIsValid is recomputed when the watcher below
        // sees the first change.
        this.emailInput.setInputIsValid(false);
        this.emailInput.addOnTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matches the whole current text against the platform email pattern on every
                // change.
                mEmailIsValid = Patterns.EMAIL_ADDRESS.matcher(s).matches();
                emailInput.setInputIsValid(mEmailIsValid);
            }
        });
        // The greeting is hidden and the subtitle is replaced by the invite-only message.
        this.userNameText.setVisibility(View.GONE);
        this.subtitleText.setText(R.string.sign_in_invite_only_vip_private_sale_msg);
    }
}
