/*
 * Runs the sign-up screen: it wires live validation of the full name, email and password inputs to
 * the presenter held in mDataSource, and sets up the consent switches and legal links according to
 * the current locale. The presenter decides what is valid; the fragment only shows the result on
 * each input. Tapping the create button records the password eye state, asks the presenter to
 * combine the consent switches, and then either starts the registration stream or marks every
 * failing field. The registration stream drives the loading indicator and ends in the base class's
 * authentication finished or failed callbacks. Legal links pass through a confirmation dialog
 * before the browser opens.
 */
package com.raldeno.farfetchshop.fragments.authentication

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.raldeno.auth.params.AuthParameters
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.authentication.CreateAccountPresenter
import com.raldeno.farfetchshop.helpers.NetworkingHelper
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.managers.SettingsManager
import com.raldeno.farfetchshop.repository.ConfigurationRepository
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxResult
import java.util.Locale

class CreateAccountFragmentNew : BaseAuthenticationChildFragment<CreateAccountPresenter>(), FFbInputTextLayout.FFEditTextListener {

    companion object {
        const val TAG = "CreateAccountFragment"

        fun newInstance(): CreateAccountFragmentNew {
            return CreateAccountFragmentNew()
        }

        /**
         * GDPR compliance - Helper to check if the switch is visible and checked, otherwise return false
         * @param compat The switch
         * @return True if switch is visible and checked, Otherwise false
         */
        private fun isSwitchCheckedAndVisible(compat: SwitchCompat?): Boolean {
            // A switch that is GONE or INVISIBLE counts as not agreed even if it is checked, so
            // checkFields passes false for a consent switch the current locale hides.
            return compat != null && compat.visibility == View.VISIBLE && compat.isChecked
        }
    }

    /**
     * Length of the password text at the last change, kept so that an existing error is cleared
     * only when the length actually changes.
     */
    private var passwordLength = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.authentication_create_account_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter decides whether Facebook sign-in is offered; when it is not, the whole
        // Facebook container is hidden rather than only the button.
        if (mDataSource.isFacebookEnabled()) {
            requireView().findViewById<Button>(R.id.facebookButton).setOnClickListener {
                // Without a network the login is not attempted; a NETWORK RequestError goes to the
                // presenter's onError instead.
                if (NetworkingHelper.isNetworkAvailable(activity)) {
                    performFacebookLogin(1)
                } else {
                    mDataSource.onError(com.raldeno.toolkit.http.RequestError(RequestError.Type.NETWORK, null))
                }
            }
        } else {
            requireView().findViewById<View>(R.id.facebookContainer).visibility = View.GONE
        }

        requireView().findViewById<FFbInputTextLayout>(R.id.passwordText).setEditTextListener(this)
        requireView().findViewById<FFbInputTextLayout>(R.id.passwordText).addOnTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Example: with 7 characters stored, typing one more gives 8, which differs from
                // 7, so the shown error is removed; validity is recomputed on every change either
                // way.
                if (s.length != passwordLength) {
                    requireView().findViewById<FFbInputTextLayout>(R.id.passwordText).setError(null)
                }
                passwordLength = s.length
                requireView().findViewById<FFbInputTextLayout>(R.id.passwordText).setInputIsValid(mDataSource.isPasswordValid(s))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        requireView().findViewById<FFbInputTextLayout>(R.id.emailText).setEditTextListener(this)
        requireView().findViewById<FFbInputTextLayout>(R.id.emailText).addOnTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Validity is re-evaluated on every keystroke, so the indicator follows the
                // current text rather than the last submit.
                requireView().findViewById<FFbInputTextLayout>(R.id.emailText).setInputIsValid(mDataSource.isEmailValid(s))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        requireView().findViewById<FFbInputTextLayout>(R.id.fullNameText).setEditTextListener(this)
        requireView().findViewById<FFbInputTextLayout>(R.id.fullNameText).addOnTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<FFbInputTextLayout>(R.id.fullNameText).setInputIsValid(mDataSource.isValidName(s))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        // GDPR compliance - Set the newsletter switch as opt in or opt out accordingly
        val compat: SwitchCompat = requireView().findViewById<SwitchCompat>(R.id.receiveNewsletters)
        // GDPR-compliant configurations start the newsletter switch unchecked, so the user must
        // opt in; otherwise it starts checked and the user must opt out.
        compat.isChecked = !ConfigurationRepository.getInstance().isGDPRCompliant
        // Toggling a consent switch in either direction hides its error text; checkFields shows it
        // again if the next submit still fails.
        requireView().findViewById<SwitchCompat>(R.id.termsAndPolicySwitch).setOnCheckedChangeListener { _, _ -> requireView().findViewById<TextView>(R.id.termsAndPolicySwitchErrorText).visibility = View.GONE }
        requireView().findViewById<SwitchCompat>(R.id.policyAndCookiesSwitch).setOnCheckedChangeListener { _, _ -> requireView().findViewById<TextView>(R.id.policyAndCookiesSwitchErrorText).visibility = View.GONE }

        requireView().findViewById<Button>(R.id.createAccountButton).setOnClickListener {
            // The eye state is handed to the presenter before validation and registration run.
            mDataSource.setEyeStatus(requireView().findViewById<FFbInputTextLayout>(R.id.passwordText).isShowPasswordVisible)
            checkFields()
        }

        // Korea shows both consent switches, Mexico and Spain only the terms switch, and China the
        // terms switch with China-specific text. Each of these branches hides the static terms
        // text, which other locales keep. Only the Korea branch changes the visibility of the
        // policy and cookies row.
        if (LocalizationManager.getInstance().isKorea) {
            requireView().findViewById<LinearLayout>(R.id.termsAndPolicySwitchLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.policyAndCookiesLayout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.termsAndPolicyText).visibility = View.GONE
        } else if (LocalizationManager.getInstance().isMexico || LocalizationManager.getInstance().isSpain) {
            requireView().findViewById<LinearLayout>(R.id.termsAndPolicySwitchLayout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.termsAndPolicyText).visibility = View.GONE
        } else if (LocalizationManager.getInstance().isChina) {
            requireView().findViewById<LinearLayout>(R.id.termsAndPolicySwitchLayout).visibility = View.VISIBLE
            (requireView().findViewById<SwitchCompat>(R.id.termsAndPolicySwitch)).text = getText(R.string.agree_terms_and_conditions_and_privacy_policy_disclaimer_ch)
            requireView().findViewById<TextView>(R.id.termsAndPolicyText).visibility = View.GONE
        }

        // Kept in the same order as the spans array below, so each term string sits at the same
        // index as its span.
        val terms = arrayOf(getString(R.string.create_account_terms_and_conditions), getString(R.string.create_account_privacy_policy), getString(R.string.create_account_sensitive_information))

        // The disclaimer is formatted with only the terms and privacy names, so the sensitive
        // information term is not among its arguments.
        val disclaimerArgs: String = String.format(getString(R.string.agree_terms_and_conditions_and_privacy_policy_disclaimer),
                getString(R.string.create_account_terms_and_conditions),
                getString(R.string.create_account_privacy_policy))
        val disclaimer = SpannableString.valueOf(disclaimerArgs)

        val spanTermsAndConditions = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The presenter resolves the section path to a URL; showOpenBrowserDialog later
                // formats that URL with the country code.
                val url = mDataSource.getUrlForSection("/terms-and-conditions")
                showOpenBrowserDialog(url)
            }
        }

        val spanPrivacy = object : ClickableSpan() {
            override fun onClick(view: View) {
                val url = mDataSource.getUrlForSection("/privacy-policy")
                showOpenBrowserDialog(url)
            }
        }

        val spanSensitiveInformation = object : ClickableSpan() {
            override fun onClick(view: View) {
                // This fixed URL contains no format specifiers, so the String.format call in
                // showOpenBrowserDialog leaves it unchanged.
                val url = "https://www.shop.example/cn/personal-sensitive-information-policy/"
                showOpenBrowserDialog(url)
            }
        }

        val spans: Array<ClickableSpan> = arrayOf(spanTermsAndConditions, spanPrivacy, spanSensitiveInformation)

        // Links are added only to whichever element the locale branch left visible; the static
        // text also gets LinkMovementMethod so that taps reach its spans.
        if (requireView().findViewById<TextView>(R.id.termsAndPolicyText).visibility == View.VISIBLE) {
            StringUtils.makeLinks(requireView().findViewById<TextView?>(R.id.termsAndPolicyText), disclaimer, terms, spans, null, LinkMovementMethod.getInstance())
        }

        if (requireView().findViewById<LinearLayout>(R.id.termsAndPolicySwitchLayout).visibility == View.VISIBLE) {
            // The switch's current text is the source, so this must run after the China branch has
            // replaced that text.
            StringUtils.makeLinks(requireView().findViewById<SwitchCompat?>(R.id.termsAndPolicySwitch),
                    SpannableString.valueOf(requireView().findViewById<SwitchCompat>(R.id.termsAndPolicySwitch).text),
                    terms,
                    spans,
                    null,
                    null)
        }

        requireView().findViewById<Button>(R.id.googleButton).setOnClickListener {
            // The Google button only shows a snackbar; no sign-in is started.
            showSnackBar("Google Sign In not available yet", 1)
        }
    }

    override fun getSnackbarAnchorView(): Nothing? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun registerToEventBus(): Boolean {
        return false
    }

    /**
     * The keyboard is hidden first, and the snackbar waits 250 ms before it is anchored to the
     * create button. The view is checked again inside the delayed block because it may have been
     * destroyed in the meantime.
     */
    override fun onNRCError() {
        showKeyBoard(false)
        if (view != null) {
            view?.postDelayed({
                showSnackBar(R.string.nrc_notification_text, 1, view?.findViewById<Button>(R.id.createAccountButton))
            }, 250L)
        }
    }

    /**
     * Valid fields return early and leave any current error in place; a null input is skipped.
     */
    private fun showFieldError(isFieldValid: Boolean, editText: FFbInputTextLayout?, hintId: Int) {
        if (isFieldValid) return

        if (editText != null) {
            // An empty input uses the "please add your" template, and any other text uses the
            // "please enter a valid" template. The hint is lowercased in the default locale, so a
            // hint of "Email Address" becomes "email address" in the message.
            val errorMessage: String = String.format(
                if (TextUtils.isEmpty(editText.text)) getString(R.string.please_add_your_error_msg) else getString(R.string.please_enter_a_valid_error_msg),
                getString(hintId).lowercase(Locale.getDefault())
            )
            editText.setError(errorMessage)
        }
    }

    /**
     * Check if every field is valid, then finish sign up, show errors otherwise
     *
     *
     * GDPR compliance - Add the validation for every switch
     */
    private fun checkFields() {
        // The presenter turns the two visible-and-checked booleans into a pair whose parts may be
        // null depending on the country. Below, null and false are both treated as not agreed.
        val termsAndPolicySwitchState =
            mDataSource.agreesWithRequestedDataForCountry(isSwitchCheckedAndVisible(requireView().findViewById<SwitchCompat?>(R.id.termsAndPolicySwitch)),
                isSwitchCheckedAndVisible(requireView().findViewById<SwitchCompat?>(R.id.policyAndCookiesSwitch)))
        // Registration starts only when the presenter accepts every field together with this
        // consent pair.
        if (mDataSource.areAllFieldsValid(termsAndPolicySwitchState)) {
            // Only the name, email, password and newsletter choice are sent; the two other
            // optional arguments are null.
            addDisposable(mDataSource.register(requireView().findViewById<FFbInputTextLayout>(R.id.fullNameText).text,
                    requireView().findViewById<FFbInputTextLayout>(R.id.emailText).text,
                    requireView().findViewById<FFbInputTextLayout>(R.id.passwordText).text,
                    null,
                    requireView().findViewById<SwitchCompat>(R.id.receiveNewsletters).isChecked,
                    null, context)
                    .compose(applyTransformationAndBind())
                    .startWith(RxResult.loading())
                    .subscribe({ response ->
                        showMainLoading(response.status === RxResult.Status.LOADING)
                        when (response.status) {
                            RxResult.Status.SUCCESS -> {
                                // Fingerprint use is switched off for the new account before
                                // authentication is completed with the returned parameters.
                                SettingsManager.getInstance().setApplicationUseFingerprint(false)
                                onAuthenticationFinished(response.data as AuthParameters?, 1)
                            }
                            RxResult.Status.ERROR -> {
                                onAuthenticationFailed(response.requestError)
                            }
                            else -> {
                            }
                        }
                    }))
        } else {
            // track the submit error
            mDataSource.trackSubmitError()

            // Each check runs independently, so every invalid field is marked in one submit rather
            // than only the first one.
            showFieldError(mDataSource.isNameValid, requireView().findViewById<FFbInputTextLayout?>(R.id.fullNameText), R.string.full_name_hint)
            showFieldError(mDataSource.isEmailValid(), requireView().findViewById<FFbInputTextLayout?>(R.id.emailText), R.string.email_address_hint)
            showFieldError(mDataSource.isPasswordValid(), requireView().findViewById<FFbInputTextLayout?>(R.id.passwordText), R.string.password_hint)
            // A null or false consent value shows the error; true leaves the error text as it is.
            if (termsAndPolicySwitchState.first != null) {
                if (!termsAndPolicySwitchState.first!!) {
                    requireView().findViewById<TextView>(R.id.termsAndPolicySwitchErrorText).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<TextView>(R.id.termsAndPolicySwitchErrorText).visibility = View.VISIBLE
            }
            // GDPR compliance - Show error for privacy boolean too
            if (termsAndPolicySwitchState.second != null) {
                if (!termsAndPolicySwitchState.second!!) {
                    requireView().findViewById<TextView>(R.id.policyAndCookiesSwitchErrorText).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<TextView>(R.id.policyAndCookiesSwitchErrorText).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Asks for confirmation before leaving the app. The country code is substituted into the URL
     * only when OK is pressed, and Cancel does nothing.
     */
    private fun showOpenBrowserDialog(url: String) {
        val dialog = FFbAlertDialog.newInstance(
            "",
            getString(R.string.settings_leave_app),
            getString(R.string.ok),
            getString(R.string.cancel),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    val currentUrl = String.format(url, LocalizationManager.getInstance().countryCode)
                    openBrowser(currentUrl)
                }
            })
        // Shown on the parent fragment manager under a fixed tag.
        dialog.show(parentFragmentManager, "FFbAlertDialog")
    }
}
