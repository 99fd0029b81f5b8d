/*
 * Runs the create-account screen: a form with first name, email and password fields that are
 * validated as the user types, a newsletter switch, consent switches that depend on the country,
 * and an optional Facebook sign-in. onViewCreated binds the views, attaches text watchers, picks
 * which consent layout is visible for the current country, and then adds links to whichever
 * consent text is visible. Pressing the create button asks the presenter to check the fields and
 * consents. It then either submits registration as an Rx stream or marks each failing field and
 * consent switch. updateTermsVisibility must run before setupTermsLinks, because link setup checks
 * visibility.
 */
package com.raldeno.farfetchshop.fragments.authentication;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.core.util.Pair;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.authentication.CreateAccountPresenter;
import com.raldeno.farfetchshop.helpers.NetworkingHelper;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.ConfigurationRepository;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.views.viewpager.AuthenticationAdapter;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import java.util.Locale;

/**
 * View for DataSource {@link CreateAccountPresenter}.
 */
public class CreateAccountFragment extends BaseAuthenticationFragment<CreateAccountPresenter> implements FFbInputTextLayout.FFEditTextListener {

    public static final String TAG = "CreateAccountFragment";
    private FFbInputTextLayout emailLayout;
    private FFbInputTextLayout passwordLayout;
    private Button createAccountButton;
    private SwitchCompat newsletterSwitch;
    private FFbInputTextLayout firstNameLayout;
    /**
     * Length of the password text at the previous change; it starts at 0 and is used to clear the
     * error only when the length actually changes.
     */
    private int previousPasswordLength = 0;
    /**
     * Set only by the one-argument factory; it stays null when the no-argument factory is used.
     */
    private AuthenticationAdapter.AuthenticationView authenticationView;

    // Terms and policy
    private LinearLayout termsAndPolicyLayout;
    /**
     * Plain disclaimer text; it gets clickable links only if it is visible when setupTermsLinks
     * runs.
     */
    private TextView termsAndPolicyText;

    /**
     * Terms switch block; its error text stays hidden until a failed submit and is hidden again
     * whenever the switch is toggled.
     */
    private LinearLayout termsAndPolicySwitchLayout;
    private SwitchCompat termsAndPolicySwitch;
    private TextView termsAndPolicySwitchError;

    /**
     * Second consent block; only the Korea layout makes it visible.
     */
    private LinearLayout policyAndCookiesLayout;
    private SwitchCompat policyAndCookiesSwitch;
    private TextView policyAndCookiesSwitchError;

    @Override
    public int getResourceLayout() {
        return R.layout.content_authentication_create_account;
    }

    @Override
    public boolean hasBottomNavAccess() {
        return false;
    }

    /**
     * Registers this fragment as the edit-text listener of each field and adds watchers that ask
     * the presenter on every change whether the text is valid. Error messages are not set here;
     * they are set only after a failed submit.
     */
    private void setupInputValidation() {
        passwordLayout.setEditTextListener(this);
        passwordLayout.addOnTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error clears only on a length change: typing a sixth character after five
                // clears it, but replacing a selection with text of the same length keeps it.
                if (s.length() != previousPasswordLength) {
                    passwordLayout.setError(null);
                }
                previousPasswordLength = s.length();
                // The valid mark is recomputed on every change, whether or not the error was
                // cleared.
                passwordLayout.setInputIsValid(mDataSource.isPasswordValid(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        emailLayout.setEditTextListener(this);
        emailLayout.addOnTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailLayout.setInputIsValid(mDataSource.isEmailValid(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        firstNameLayout.setEditTextListener(this);
        firstNameLayout.addOnTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                firstNameLayout.setInputIsValid(mDataSource.isValidName(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends name, email, password, the newsletter flag and the context to the presenter, with two
     * null arguments. startWith emits a loading result first, so the spinner shows before the
     * request answers. The subscription is handed to addDisposable.
     */
    private void submitRegistration() {
        addDisposable(mDataSource.register(firstNameLayout.getText(),
                emailLayout.getText(),
                passwordLayout.getText(),
                null,
                newsletterSwitch.isChecked(),
                null,
                getContext())
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result -> {

                    // The spinner is shown only for LOADING; any other status hides it.
                    showMainLoading(result.status == RxResult.Status.LOADING);
                    // The callback fragment is looked up again for each result rather than cached.
                    Fragment callbackFragment = getCallbackFragment();
                    switch (result.status){
                        case SUCCESS:
                            // A successful registration turns off fingerprint use in settings
                            // before the listener is notified.
                            SettingsManager.getInstance().setApplicationUseFingerprint(false);
                            if (callbackFragment instanceof AuthenticationListener) {
                                ((AuthenticationListener) callbackFragment).onAuthenticationSucceed(result.data, 1);
                            }
                            break;
                        // Errors go to the callback listener if it implements
                        // AuthenticationListener; otherwise the presenter handles them. Statuses
                        // other than SUCCESS and ERROR only update the spinner.
                        case ERROR:
                            if (callbackFragment instanceof AuthenticationListener) {
                                ((AuthenticationListener) callbackFragment).onAuthenticationFailed(result.requestError);
                            } else {
                                mDataSource.onError(result.requestError);
                            }
                            break;
                    }
                }));
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreateAccountFragment.
     */
    public static CreateAccountFragment newInstance() {
        return new CreateAccountFragment();
    }

    /**
     * Builds the fragment through the no-argument factory, then stores the given authentication
     * view on it.
     */
    public static CreateAccountFragment newInstance(AuthenticationAdapter.AuthenticationView authenticationView) {
        CreateAccountFragment fragment = newInstance();
        fragment.authenticationView = authenticationView;
        return fragment;
    }

    /**
     * The url is used as a format string, and the country code is substituted only when the user
     * presses OK. A url with no format specifier passes through unchanged, because String.format
     * ignores extra arguments.
     */
    private void showOpenBrowserDialog(final String url) {

        FFbAlertDialog.newInstance("",
                getString(R.string.settings_leave_app),
                getString(R.string.ok),
                getString(R.string.cancel),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        openBrowser(String.format(url, LocalizationManager.getInstance().getCountryCode()));
                    }
                }).show(getFragmentManager(), "FFbAlertDialog");
    }

    /**
     * Hides the keyboard first, then posts the snackbar 250 ms later, anchored to the create
     * button. Nothing is shown if the fragment has no view.
     */
    @Override
    public void onNRCError() {
        showKeyBoard(false);
        View view = getView();
        if (view != null) {
            view.postDelayed(() -> showSnackBar(R.string.nrc_notification_text, 1, createAccountButton), 250);
        }
    }

    //************************LIFECYLE***************************
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mFFbToolbar.setTitle(getResources().getString(R.string.create_account));
        mFFbToolbar.showActionText(getString(R.string.sign_in_label));
        // The Sign In action tells the presenter about the click and then replaces this screen
        // with SignInFragment.
        mFFbToolbar.getActionText().setOnClickListener(view1 -> {

            CreateAccountPresenter dataSource = mDataSource;
            dataSource.signInClicked();
            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, SignInFragment.newInstance(), "SignInFragment"));
        });

        // When the presenter reports Facebook as disabled, the whole block is hidden. Otherwise
        // the button checks the network first and, when offline, reports a NETWORK RequestError to
        // the presenter instead of starting the login.
        LinearLayout llFacebook = view.findViewById(R.id.facebook_layout);
        if(mDataSource.isFacebookEnabled()){
            Button fbBtn = view.findViewById(R.id.fb_button);
            fbBtn.setOnClickListener(v -> {
                if (NetworkingHelper.isNetworkAvailable(getActivity())) {
                    performFacebookLogin(1);
                } else {
                    mDataSource.onError(new RequestError(RequestError.Type.NETWORK, null));
                }
            });
        }else{
            llFacebook.setVisibility(View.GONE);
        }

        // These lookups must come before setupInputValidation, which attaches listeners to these
        // layouts.
        firstNameLayout = view.findViewById(R.id.create_account_first_name_edit_text);
        emailLayout = view.findViewById(R.id.create_account_email_edit_text);
        passwordLayout = view.findViewById(R.id.create_account_password_edit_text);

        termsAndPolicyLayout = view.findViewById(R.id.create_account_terms_and_policy_text_layout);
        termsAndPolicyText = view.findViewById(R.id.create_account_terms_and_policy_text);

        termsAndPolicySwitchLayout = view.findViewById(R.id.create_account_terms_and_policy_switch_layout);
        termsAndPolicySwitch = view.findViewById(R.id.create_account_terms_and_policy_switch);
        termsAndPolicySwitchError = view.findViewById(R.id.create_account_terms_and_policy_switch_error_text);

        policyAndCookiesLayout = view.findViewById(R.id.create_account_policy_and_cookies_layout);
        policyAndCookiesSwitch = view.findViewById(R.id.create_account_policy_and_cookies_switch);

        newsletterSwitch = view.findViewById(R.id.create_account_receive_newsletter_switch);

        termsAndPolicyText = view.findViewById(R.id.create_account_terms_and_policy_text);

        policyAndCookiesSwitchError = view.findViewById(R.id.create_account_policy_and_cookies_switch_error_text);

        setupInputValidation();

        // The newsletter switch starts unchecked when the configuration is GDPR-compliant and
        // checked otherwise.
        if (ConfigurationRepository.getInstance().isGDPRCompliant()) {
            newsletterSwitch.setChecked(false);
        } else {
            newsletterSwitch.setChecked(true);
        }
        // Toggling either consent switch hides its error text, whatever the new state is.
        termsAndPolicySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> termsAndPolicySwitchError.setVisibility(View.GONE));
        policyAndCookiesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> policyAndCookiesSwitchError.setVisibility(View.GONE));


        createAccountButton = (Button) view.findViewById(R.id.create_account_button);
        createAccountButton.setOnClickListener(v -> {
            // The password-visibility state is handed to the presenter before validation runs.
            mDataSource.setEyeStatus(passwordLayout.isShowPasswordVisible());
            validateAndSubmit();
        });

        // Visibility is set first, so that setupTermsLinks sees the final layout.
        updateTermsVisibility();
        setupTermsLinks();
    }

    @Override
    protected void trackAuthenticationWithFingerprint(boolean loginWithFingerprint) {
        mDataSource.trackFingerprint(loginWithFingerprint);
    }

    /**
     * Korea shows both consent switches and hides the plain disclaimer text.
     */
    private void showKoreaPolicyLayout() {
        termsAndPolicySwitchLayout.setVisibility(View.VISIBLE);
        policyAndCookiesLayout.setVisibility(View.VISIBLE);
        termsAndPolicyLayout.setVisibility(View.GONE);
    }

    /**
     * Mexico and Spain show only the terms switch and hide the plain disclaimer text.
     */
    private void showSimpleTermsLayout() {
        termsAndPolicySwitchLayout.setVisibility(View.VISIBLE);
        termsAndPolicyLayout.setVisibility(View.GONE);
    }

    /**
     * Builds three link labels and three click handlers, listed in the same order, plus a
     * disclaimer formed by inserting the terms and privacy labels into a template. The plain text
     * gets LinkMovementMethod so its links respond to taps; the switch text is passed null for
     * that argument.
     */
    private void setupTermsLinks() {
        String[] links = {getString(R.string.create_account_terms_and_conditions),
                getString(R.string.create_account_privacy_policy),
                getString(R.string.create_account_sensitive_information)
        };
        SpannableString disclaimerTextContent = SpannableString.valueOf(String.format(getString(R.string.agree_terms_and_conditions_and_privacy_policy_disclaimer),
                getString(R.string.create_account_terms_and_conditions),
                getString(R.string.create_account_privacy_policy)));

        ClickableSpan[] clickableSpans = new ClickableSpan[]{
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Section paths are turned into full URLs by the presenter before the
                        // confirmation dialog is shown.
                        showOpenBrowserDialog(mDataSource.getUrlForSection("/terms-and-conditions"));
                    }
                },
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        showOpenBrowserDialog(mDataSource.getUrlForSection("/privacy-policy"));
                    }
                },
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        showOpenBrowserDialog("https://www.shop.example/cn/personal-sensitive-information-policy/");
                    }
                }
        };

        // Only views that are visible at this point receive spans.
        if (termsAndPolicyText.getVisibility() == View.VISIBLE) {
            StringUtils.makeLinks(termsAndPolicyText, disclaimerTextContent, links, clickableSpans, null, LinkMovementMethod.getInstance());
        }
        // For China this is the disclaimer text just set by showChinaTermsLayout; for other
        // countries it is the switch's text as loaded from the layout.
        if (termsAndPolicySwitchLayout.getVisibility() == View.VISIBLE) {
            SpannableString spannable = SpannableString.valueOf(termsAndPolicySwitch.getText());
            StringUtils.makeLinks(termsAndPolicySwitch, spannable, links, clickableSpans, null, null);
        }
    }

    /**
     * Checks Korea first, then Mexico or Spain, then China. Any other country keeps the visibility
     * defined in the layout file.
     */
    private void updateTermsVisibility() {
        if (LocalizationManager.getInstance().isKorea()) {
            showKoreaPolicyLayout();
        } else if (LocalizationManager.getInstance().isMexico() || LocalizationManager.getInstance().isSpain()) {
            showSimpleTermsLayout();
        } else if (LocalizationManager.getInstance().isChina()) {
            showChinaTermsLayout();
        }
    }

    /**
     * Reads only the switch's own visibility flag, not that of its parent layout, so a switch
     * inside a hidden block can still count as checked.
     */
    private boolean isSwitchVisibleAndChecked(SwitchCompat toggle) {
        return toggle.getVisibility() == View.VISIBLE && toggle.isChecked();
    }

    /**
     * Replaces the terms switch text with the China disclaimer; setupTermsLinks later adds links
     * to it because this block is now visible.
     */
    private void showChinaTermsLayout() {
        termsAndPolicySwitchLayout.setVisibility(View.VISIBLE);
        termsAndPolicySwitch.setText(getText(R.string.agree_terms_and_conditions_and_privacy_policy_disclaimer_ch));
        termsAndPolicyLayout.setVisibility(View.GONE);
    }

    /**
     * An invalid empty field gets the "please add" message, and an invalid non-empty field gets
     * the "please enter a valid" message. Both use the hint lowercased in the default locale.
     * Valid fields keep any existing error untouched.
     */
    private void setFieldError(boolean fieldIsValid, FFbInputTextLayout ffTextInputLayout, int hintResource) {
        if (!fieldIsValid) {
            if (TextUtils.isEmpty(ffTextInputLayout.getText()))
                ffTextInputLayout.setError(String.format(getString(R.string.please_add_your_error_msg), getString(hintResource).toLowerCase(Locale.getDefault())));
            else
                ffTextInputLayout.setError(String.format(getString(R.string.please_enter_a_valid_error_msg), getString(hintResource).toLowerCase(Locale.getDefault())));
        }
    }

    /**
     * The presenter turns the two switch states into a country-specific pair of consents, and
     * areAllFieldsValid judges the whole form with it. On failure the submit error is tracked,
     * then each field and consent switch gets its error shown.
     */
    private void validateAndSubmit() {
        Pair<Boolean, Boolean> termsAndPrivacyPermissions = mDataSource.agreesWithRequestedDataForCountry(isSwitchVisibleAndChecked(termsAndPolicySwitch),
                isSwitchVisibleAndChecked(policyAndCookiesSwitch));
        if (mDataSource.areAllFieldsValid(termsAndPrivacyPermissions)) {
            submitRegistration();
        } else {
            mDataSource.trackSubmitError();

            //Check each field to be able to set the error message.
            setFieldError(mDataSource.isNameValid(), firstNameLayout, R.string.full_name_hint);
            setFieldError(mDataSource.isEmailValid(), emailLayout, R.string.email_address_hint);
            setFieldError(mDataSource.isPasswordValid(), passwordLayout, R.string.password_hint);

            // A null or false consent value both make the matching error text visible.
            if (termsAndPrivacyPermissions.first == null || !termsAndPrivacyPermissions.first) {
                termsAndPolicySwitchError.setVisibility(View.VISIBLE);
            }
            if (termsAndPrivacyPermissions.second == null || !termsAndPrivacyPermissions.second) {
                policyAndCookiesSwitchError.setVisibility(View.VISIBLE);
            }
        }
    }
}
