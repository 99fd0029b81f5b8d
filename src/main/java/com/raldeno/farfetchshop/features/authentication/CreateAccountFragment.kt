/*
 * Registration screen that collects a full name, an email and a password, shows country-specific
 * consent switches, and offers Facebook and Google sign-in as alternatives. onViewCreated binds
 * the views and wires live validation on each text field. It also decides which consent switches
 * show for Korea, Mexico, Spain or China, turns phrases in the consent texts into links that open
 * a leave-app dialog, and presets the newsletter switch from the GDPR setting. Tapping create
 * account asks mDataSource whether the consents and all fields are valid. If they are,
 * createAccount registers; otherwise each failing field and missing consent gets its own error.
 * Checks such as isNameValid take no argument, so they depend on whatever state mDataSource keeps.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.common.R as CommonR
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.addDisposable
import com.raldeno.farfetchshop.features.authentication.extensions.processedPassword
import com.raldeno.farfetchshop.features.authentication.extensions.violationsString
import com.raldeno.farfetchshop.helpers.NetworkingHelper
import com.raldeno.farfetchshop.tracker.providers.ExitInteraction
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.views.adapters.TextWatcherAdapter
import com.raldeno.toolkit.http.RequestError
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.google.android.material.materialswitch.MaterialSwitch

import java.util.Locale

/**
 * Implements FFEditTextListener so this fragment receives the edit-text events of the password,
 * email and name fields.
 */
class CreateAccountFragment :
    BaseAuthenticationChildFragment<CreateAccountPresenter>(),
    FFbInputTextLayout.FFEditTextListener {

    /**
     * Hides the keyboard, then after 250 ms asks the authentication activity to show the sign-in
     * password screen. Nothing is scheduled if the view is already gone, and the switch is skipped
     * if the activity reference is null when the delay ends.
     */
    override fun onNRCError() {
        showKeyBoard(false)
        view?.postDelayed(
            {
                authenticationActivity?.showSignInPassword()
            },
            250
        )
    }

    private lateinit var receiveNewslettersSwitch: MaterialSwitch
    private lateinit var termsAndPolicySwitch: MaterialSwitch
    private lateinit var policyAndCookiesSwitch: MaterialSwitch
    private lateinit var createAccountButton: DSButtonPrimary
    private lateinit var policyAndCookiesSwitchErrorText: TextView
    private lateinit var termsAndPolicySwitchErrorText: TextView
    private lateinit var termsAndPolicyText: TextView
    private lateinit var passwordText: FFbInputTextLayout
    private lateinit var emailText: FFbInputTextLayout
    private lateinit var fullNameText: FFbInputTextLayout
    private lateinit var facebookContainer: LinearLayout
    private lateinit var termsAndPolicySwitchLayout: LinearLayout
    private lateinit var policyAndCookiesLayout: LinearLayout
    private lateinit var continueWithFacebookButton: DSButtonSecondary
    private lateinit var continueWithGoogleButton: DSButtonSecondary

    override fun getResourceLayout(): Int {
        return R.layout.authentication_create_account
    }

    override fun getNavigateAwayValue(): String {
        return ExitInteraction.IM_NEW_HERE.value
    }

    override fun registerToEventBus(): Boolean {
        return false
    }

    override fun getSnackbarAnchorView(): Nothing? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        receiveNewslettersSwitch = requireView().findViewById(R.id.receiveNewsletters)
        termsAndPolicySwitch = requireView().findViewById(R.id.termsAndPolicySwitch)
        policyAndCookiesSwitch = requireView().findViewById(R.id.policyAndCookiesSwitch)
        createAccountButton = requireView().findViewById(R.id.createAccountButton)
        policyAndCookiesSwitchErrorText = requireView().findViewById(R.id.policyAndCookiesSwitchErrorText)
        termsAndPolicySwitchErrorText = requireView().findViewById(R.id.termsAndPolicySwitchErrorText)
        termsAndPolicyText = requireView().findViewById(R.id.termsAndPolicyText)
        passwordText = requireView().findViewById(R.id.passwordText)
        emailText = requireView().findViewById(R.id.emailText)
        fullNameText = requireView().findViewById(R.id.fullNameText)
        facebookContainer = requireView().findViewById(R.id.facebookContainer)
        termsAndPolicySwitchLayout = requireView().findViewById(R.id.termsAndPolicySwitchLayout)
        policyAndCookiesLayout = requireView().findViewById(R.id.policyAndCookiesLayout)
        continueWithFacebookButton = requireView().findViewById(R.id.continueWithFacebookButton)
        continueWithGoogleButton = requireView().findViewById(R.id.continueWithGoogleButton)

        // The Facebook container is shown only when the feature is enabled. When there is no
        // network, the tap reports a NETWORK RequestError through mDataSource.onError instead of
        // logging in.
        if (mDataSource.isFacebookEnabled()) {
            facebookContainer.isVisible = true
            continueWithFacebookButton.setOnClickListener {
                if (NetworkingHelper.isNetworkAvailable(activity)) {
                    performFacebookLogin()
                } else {
                    mDataSource.onError(RequestError(RequestError.Type.NETWORK, null))
                }
            }
        } else {
            facebookContainer.isVisible = false
            // When Facebook is disabled the button gets an empty listener, so a tap does nothing.
            continueWithFacebookButton.setOnClickListener {
            }
        }

        continueWithGoogleButton.setOnClickListener {
            // On a device without Google services, the tap is tracked together with the
            // unavailable message, and a snackbar shows that message instead of starting sign-in.
            if (mDataSource.deviceHasGoogleServices(context)) {
                mDataSource.trackContinueWithGoogle(false, null)
                performGoogleLogin(true)
            } else {
                val message = getString(R.string.google_sign_in_unavailable)
                mDataSource.trackContinueWithGoogle(true, message)
                showSnackBar(R.string.google_sign_in_unavailable, -1)
            }
        }

        createAccountButton.setOnClickListener {
            mDataSource.trackTapRegister()
            mDataSource.setExitInteraction(ExitInteraction.REGISTER.value)
            // A consent counts only if its switch is both visible and checked, so a hidden switch
            // always passes false. The pair's first and second values are compared with true
            // below, so a null or false entry shows the matching error text.
            val anyNoLoyalty = mDataSource.agreesWithRequestedDataForCountry(
                termsAndPolicySwitch.isVisible && termsAndPolicySwitch.isChecked,
                policyAndCookiesSwitch.isVisible && policyAndCookiesSwitch.isChecked,
            )
            // areAllFieldsValid receives the consent pair, so a missing consent blocks
            // registration even when every text field is valid.
            val allFieldsAreValid = mDataSource.areAllFieldsValid(anyNoLoyalty)
            if (allFieldsAreValid) {
                createAccount()
            } else {
                // showFieldError does nothing for a valid field, so only failing fields get
                // messages. Example: an empty name shows the "please add" message with the
                // lowercased full-name hint.
                showFieldError(
                    mDataSource.isNameValid(),
                    fullNameText,
                    R.string.full_name_hint,
                    R.string.please_add_your_error_msg,
                    R.string.please_enter_a_valid_error_msg
                )

                showFieldError(
                    mDataSource.isEmailValid(),
                    emailText,
                    R.string.email_address_hint,
                    R.string.please_add_your_error_msg_email,
                    R.string.please_enter_a_valid_error_msg_email
                )

                // The password error comes from validatePassword, which lists the rule violations
                // instead of using a generic message.
                validatePassword()

                if (anyNoLoyalty.first != true) {
                    termsAndPolicySwitchErrorText.visibility = View.VISIBLE
                }

                if (anyNoLoyalty.second != true) {
                    policyAndCookiesSwitchErrorText.visibility = View.VISIBLE
                }
            }
        }

        passwordText.setEditTextListener(this)
        // Gaining focus marks the field as required. Losing focus runs full validation and puts
        // the violations in the description text.
        passwordText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                passwordText.setRequired(true)
            } else {
                validatePassword()
                setPasswordErrorOrValidationMessage()
            }
        }

        passwordText.addOnTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit clears the required flag and the error while refreshing the
                // description and the valid state. The error therefore comes back only on focus
                // loss or a tap on create account.
                passwordText.setRequired(false)
                setPasswordErrorOrValidationMessage()
                passwordText.setInputIsValid(mDataSource.isPasswordValid(passwordText.text))
                passwordText.setError("")
            }
        })

        emailText.setEditTextListener(this)
        emailText.addOnTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emailText.setInputIsValid(mDataSource.isEmailValid(s))
            }
        })

        fullNameText.setEditTextListener(this)
        fullNameText.addOnTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                fullNameText.setInputIsValid(mDataSource.isValidName(s))
            }
        })

        // Korea shows both switch layouts; Mexico and Spain show only the terms switch; China
        // shows the terms switch with its own wording. In every other country no switch layout is
        // made visible here, and the plain terms text stays as laid out.
        if (dataSource.isKorea()) {
            termsAndPolicySwitchLayout.visible()
            policyAndCookiesLayout.visible()
            termsAndPolicyText.gone()
        } else if (dataSource.isMexico() || dataSource.isSpain()) {
            termsAndPolicySwitchLayout.visible()
            termsAndPolicyText.gone()
        } else if (dataSource.isChina()) {
            termsAndPolicySwitchLayout.visible()
            termsAndPolicySwitch.text =
                getText(R.string.agree_terms_and_conditions_and_privacy_policy_disclaimer_ch)
            termsAndPolicyText.gone()
        }

        // Outside China the terms switch label is replaced, so the China wording set above is kept
        // only for China.
        if (!dataSource.isChina()) {
            termsAndPolicySwitch.text = getString(R.string.agree_privacy_and_cookies_only_access)
        }
        receiveNewslettersSwitch.text = getString(R.string.receive_updates_access)

        termsAndPolicySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                termsAndPolicySwitchErrorText.visibility = View.GONE
            }
        }

        policyAndCookiesSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                policyAndCookiesSwitchErrorText.visibility = View.GONE
            }
        }

        // The spans are listed in the same order as the phrase arrays given to makeLinks below:
        // terms, privacy policy, then sensitive information. Each one opens the leave-app dialog
        // with the address returned by getUrlForSection.
        val termsAndPolicyTextClickable = arrayOf(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = mDataSource.getUrlForSection("/terms-and-conditions")
                    showOpenBrowserDialog(url)
                }
            },
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = mDataSource.getUrlForSection("/privacy-policy")
                    showOpenBrowserDialog(url)
                }
            },
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = mDataSource.getUrlForSection(
                        "https://www.shop.example/cn/personal-sensitive-information-policy/"
                    )
                    showOpenBrowserDialog(url)
                }
            }
        )

        // Visibility is read after the country branches, so the plain terms text gets links only
        // when no branch hid it.
        if (termsAndPolicyText.visibility == View.VISIBLE) {
            val termsAndPolicySwitchSubText = String.format(
                getString(R.string.agree_terms_and_conditions_and_privacy_policy_disclaimer),
                getString(R.string.create_account_terms_and_conditions),
                getString(R.string.create_account_privacy_policy_and_accept_loyalty_programme)
            )

            // A LinkMovementMethod is passed here so the spans in this text view can be tapped;
            // the switch call below passes null instead.
            StringUtils.makeLinks(
                termsAndPolicyText,
                SpannableString.valueOf(termsAndPolicySwitchSubText),
                arrayOf(
                    getString(R.string.create_account_terms_and_conditions),
                    getString(R.string.create_account_privacy_policy),
                    getString(R.string.create_account_sensitive_information)
                ),
                termsAndPolicyTextClickable,
                null,
                LinkMovementMethod.getInstance()
            )
        }

        // Links the same three phrases inside the switch label whenever its layout was made
        // visible above.
        if (termsAndPolicySwitchLayout.visibility == View.VISIBLE) {
            StringUtils.makeLinks(
                termsAndPolicySwitch,
                SpannableString.valueOf(termsAndPolicySwitch.text),
                arrayOf(
                    getString(R.string.create_account_terms_and_conditions),
                    getString(R.string.create_account_privacy_policy),
                    getString(R.string.create_account_sensitive_information)
                ),
                termsAndPolicyTextClickable,
                null,
                null
            )
        }

        // The configuration repository is resolved through DIFactory and checked before use. The
        // !! below throws if the cast produced null.
        val configurationRepository = DIFactory.factoryStrategy
            .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        DIFactory.checkInstance(
            configurationRepository,
            ConfigurationRepository::class.java
        )

        // The newsletter switch starts unchecked when the configuration is GDPR compliant, and
        // checked otherwise.
        receiveNewslettersSwitch.isChecked = !configurationRepository!!.isGDPRCompliant()
    }

    /**
     * Registration is subscribed on the UI thread and tied to this fragment's disposables. The
     * main loading indicator follows the request, and failures are tracked, then shown as the
     * other authentication errors are.
     */
    private fun createAccount() {
        // The trailing null is passed in the position between the newsletter choice and the
        // activity.
        mDataSource.register(
            fullNameText.getText(),
            emailText.getText(),
            passwordText.getText(),
            receiveNewslettersSwitch.isChecked,
            null,
            requireActivity(),
        ).uiSubscribe(
            {
                mDataSource.trackRegisterSuccess()
                onAuthenticationSuccess(0)
            },
            {
                mDataSource.trackRegisterExperienceFail(it)
                onAuthenticationError(it)
            },
            ::showMainLoading
        ).addDisposable(this)
    }

    private fun validatePassword() {
        // The valid state follows isPasswordValid, while the error text comes from the processed
        // password's violations. This method only ever sets an error; clearing it is left to the
        // text watcher.
        val processedPassword = passwordText.getText().processedPassword
        passwordText.setInputIsValid(mDataSource.isPasswordValid(passwordText.getText()))
        if (!processedPassword.valid) {
            passwordText.setError(processedPassword.violationsString)
        }
    }

    private fun setPasswordErrorOrValidationMessage() {
        // The description always shows the current violations string of the typed password, valid
        // or not.
        passwordText.setDescriptionText(passwordText.getText().processedPassword.violationsString)
    }

    /**
     * The hint string is lowercased and inserted into the chosen message. Example: an empty email
     * gives please_add_your_error_msg_email formatted with the lowercased email hint, while
     * non-empty text gets the "please enter a valid" variant. A null layout or a valid field
     * leaves the view untouched.
     */
    private fun showFieldError(
        isValid: Boolean,
        layout: FFbInputTextLayout?,
        emptyStringResHint: Int,
        emptyStringResError: Int,
        emptyStringResInvalidError: Int,
    ) {
        if (!isValid) {
            layout?.let {
                val emptyErrorMessage = if (layout.text.isNullOrEmpty()) {
                    getString(emptyStringResError)
                } else {
                    getString(emptyStringResInvalidError)
                }
                val emptyStringHint = getString(emptyStringResHint).lowercase(Locale.getDefault())
                val error = String.format(emptyErrorMessage, emptyStringHint)
                layout.setError(error)
            }
        }
    }

    /**
     * Shows a dialog with an empty title on the child fragment manager, and opens the browser only
     * when OK is pressed.
     */
    private fun showOpenBrowserDialog(url: String) {
        val body = getString(CommonR.string.settings_leave_app)
        val btnOk = getString(CommonR.string.ok)
        val btnCancel = getString(CommonR.string.cancel)

        FFbAlertDialog.newInstance("", body, btnOk, btnCancel, object : ConvenienceAlertDialogListener() {
            override fun onPositiveButtonClicked() {
                openBrowser(url)
            }
        }).show(childFragmentManager, "FFbAlertDialog")
    }

    companion object {

        const val TAG: String = "CreateAccountFragment"

        fun newInstance(): CreateAccountFragment {
            return CreateAccountFragment()
        }
    }
}
