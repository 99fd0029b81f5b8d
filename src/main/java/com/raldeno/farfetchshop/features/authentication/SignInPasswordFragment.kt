/*
 * Runs the email-and-password sign-in screen of the authentication flow, and links from it to
 * Facebook, Google and one-time-code sign-in, forgot password and account creation. onViewCreated
 * finds the views and wires listeners that refresh the validity flags on every keystroke.
 * onSignInClick reads those flags and either starts the presenter's sign-in or shows errors on the
 * fields. Sign-in and code requests are Rx calls registered with addDisposable, and their failures
 * go through onAuthenticationError, which tracks the result before the base class handles it. When
 * the presenter allows it, onActivityCreated may first load stored credentials through biometrics
 * and sign in without typing.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.raldeno.branding.ds.action.DSButtonGhostDark
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.common.helpers.AuthHelper
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getErrorMessage
import com.raldeno.farfetchshop.helpers.NetworkingHelper
import com.raldeno.farfetchshop.tracker.providers.ExitInteraction
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.views.adapters.TextWatcherAdapter
import com.raldeno.toolkit.http.RequestError
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SignInPasswordFragment : BaseAuthenticationChildFragment<SignInPasswordPresenter>() {
    /**
     * Set on every change to the email text; onSignInClick trusts this flag and does not check the
     * text again.
     */
    private var isEmailValid: Boolean = false
    private var isPasswordValid: Boolean = false
    /**
     * Last seen password length; a change in length clears the password error, so typing after a
     * failed attempt removes the message, while an edit that keeps the length leaves it shown.
     */
    private var passwordLength = 0

    /**
     * The email and password fields share this listener, so its callback follows the same path as
     * the login button.
     */
    private val editTextListener = EditTextListener { onSignInClick() }

    private lateinit var loginButton: DSButtonPrimary
    private lateinit var forgotPasswordButton: DSButtonGhostDark
    private lateinit var newToRaldenoButton: DSButtonGhostDark
    private lateinit var vipAccessText: TextView
    private lateinit var emailEditText: FFbInputTextLayout
    private lateinit var passwordEditText: FFbInputTextLayout
    private lateinit var facebookContainer: LinearLayout
    private lateinit var continueWithFacebookButton: DSButtonSecondary
    private lateinit var continueWithGoogleButton: DSButtonSecondary
    private lateinit var continueWithOtpButton: DSButtonSecondary

    override fun getFragmentTag(): String = TAG

    override fun getNavigateAwayValue(): String = ExitInteraction.SIGN_IN.value

    override fun getResourceLayout(): Int = R.layout.authentication_sign_in_password

    override fun getSnackbarAnchorView(): View? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Errors go to ErrorUtils.throwNonFatal and are then dropped by the empty error handler,
        // so a failed biometric attempt leaves the manual form in place. Sign-in starts only when
        // both parts of the pair are non-empty; a pair with an empty password does nothing.
        if (mDataSource.useFingerprintDialog()) {
            addDisposable(
                (mDataSource as SignInPasswordPresenter).getAuthDataWithBiometrics(requireActivity())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnError { ErrorUtils.throwNonFatal(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { pair ->
                        if (!pair?.first.isNullOrEmpty() && !pair?.second.isNullOrEmpty()) signInWithEmailPassword(
                            pair?.first ?: "",
                            pair?.second ?: ""
                        )
                    }
                    .subscribe({}, {})
            )
        }
    }

    override fun onAuthenticationError(error: RequestError?) {
        // Uses AuthHelper's auth-specific description first and falls back to the generic message
        // of the request error; tracking runs before the base class handles the error.
        val errorMessage = AuthHelper.getAuthError(error)?.errorDescription
            ?: error.getErrorMessage()
        reportSignInResult(errorMessage, false)
        super.onAuthenticationError(error)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews()
        setupFacebookButtons()
        setupSignInUI()
        setupOtpUI()
        setupAccess()
        // Sends the request-access flag to the presenter only after the views are set up.
        mDataSource.updateIsVerificationSignIn(isRequestAccess())
    }

    private fun findViews() {
        // Uses requireView, so this must run after the view exists; every lateinit view below is
        // set here, before the setup methods that use them.
        loginButton = requireView().findViewById(R.id.loginButton)
        forgotPasswordButton = requireView().findViewById(R.id.forgotPasswordText)
        newToRaldenoButton = requireView().findViewById(R.id.newToRaldenoText)
        vipAccessText = requireView().findViewById(R.id.vipAccessText)
        emailEditText = requireView().findViewById(R.id.emailEditText)
        // In this layout the password field has the otpEditText id.
        passwordEditText = requireView().findViewById(R.id.otpEditText)
        facebookContainer = requireView().findViewById(R.id.facebookContainer)
        continueWithFacebookButton = requireView().findViewById(R.id.continueWithFacebookButton)
        continueWithGoogleButton = requireView().findViewById(R.id.continueWithGoogleButton)
        continueWithOtpButton = requireView().findViewById(R.id.continueWithOTPButton)
    }

    private fun setupFacebookButtons() {
        val continueWithFacebookButton = continueWithFacebookButton

        if (mDataSource.isFacebookEnabled()) {
            continueWithFacebookButton.setOnClickListener { onFacebookLoginClick() }
        } else {
            // Hides the whole Facebook row, and in this case the button gets no click listener.
            facebookContainer.visibility = View.GONE
        }
        // Google is always wired here; whether the device supports it is checked only on click.
        continueWithGoogleButton.setOnClickListener { onGoogleSignInClick() }
    }

    private fun setupSignInUI() {
        emailEditText.apply {
            setHintText(getString(R.string.email_address_hint))
            setEditTextListener(editTextListener)
            addOnTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    isEmailValid = StringUtils.isValidEmail(s)
                    emailEditText.setInputIsValid(isEmailValid)
                    // The one-time-code path needs only the email, so its button's enabled state
                    // follows email validity alone.
                    continueWithOtpButton.isEnabled = isEmailValid
                }
            })
            // Tracking runs when focus leaves the field and uses the validity from the last
            // keystroke.
            setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    mDataSource.trackInsertEmail(isEmailValid)
                }
            }
        }

        passwordEditText.apply {
            setHintText(getString(R.string.password_label))
            setEditTextListener(editTextListener)
            addOnTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length != passwordLength) {
                        passwordEditText.setError(null)
                    }
                    passwordLength = s.length
                    // The password rule lives in the presenter, not in this fragment.
                    isPasswordValid = mDataSource.isPasswordValid(s)
                    passwordEditText.setInputIsValid(isPasswordValid)
                }
            })
            setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    mDataSource.trackInsertPassword(isPasswordValid)
                }
            }
        }

        forgotPasswordButton.apply {
            setText(R.string.login_forgot_password)
            setOnClickListener { showForgotPasswordDialog() }
        }

        loginButton.apply {
            setText(R.string.auth_sign_in)
            setOnClickListener { onSignInClick() }
        }
    }

    private fun setupOtpUI() {
        continueWithOtpButton.apply {
            // When code sign-in is not offered, the button is hidden and gets no listener.
            if ((dataSource).isAuthenticationViaOTP()) {
                setOnClickListener { onContinueWithOtpClick() }
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setupAccess() {
        // In request-access mode the create-account link is replaced by the VIP access text and
        // gets no click listener.
        if (isRequestAccess()) {
            newToRaldenoButton.visibility = View.GONE
            vipAccessText.visibility = View.VISIBLE
        } else {
            newToRaldenoButton.setOnClickListener {
                dataSource.setExitInteraction(ExitInteraction.CREATE_ACCOUNT.value)
                navigateToCreateAccount()
            }
        }
    }

    /**
     * Does nothing when the parent fragment is not an AuthenticationFragment.
     */
    private fun navigateToCreateAccount() {
        (parentFragment as? AuthenticationFragment)?.loadCreateAccount()
    }

    private fun navigateToOtp(email: String) {
        // Nothing happens when authenticationActivity is null.
        authenticationActivity?.showSignInOTP(email, null, null)
    }

    /**
     * The data source must be a SignInPasswordPresenter, because the cast has no fallback.
     * showMainLoading is passed to uiSubscribe along with the success and error handlers.
     */
    private fun signInWithEmailPassword(email: String, password: String) {
        val presenter = dataSource as SignInPasswordPresenter
        addDisposable(
            presenter.signIn(
                requireActivity(),
                email,
                password,
                false
            ).uiSubscribe(
                {
                    // A success is tracked with an empty error message before the base class's
                    // success handling runs.
                    reportSignInResult("", true)
                    onAuthenticationSuccess(0)
                },
                { onAuthenticationError(it as? RequestError) },
                ::showMainLoading
            )
        )
    }

    /**
     * Checks the network before any request; with no network, a NETWORK error goes to the data
     * source and neither the code request nor its tracking happens.
     */
    private fun onContinueWithOtpClick() {
        if (NetworkingHelper.isNetworkAvailable(activity)) {
            // Sends the raw field text without checking it here; the button is enabled only while
            // the email flag is true.
            sendOtpToEmail(emailEditText.text, "", "")
            dataSource.trackContinueWithOTPInteraction()
        } else {
            // Report the error to the datasource, so it can be handled accordingly
            mDataSource.onError(RequestError(RequestError.Type.NETWORK, null))
        }
    }

    private fun sendOtpToEmail(email: String, firstName: String, lastName: String) {
        addDisposable(
            dataSource.requestOtp(email).uiSubscribe(
                { navigateToOtp(email) },
                { onAuthenticationError(it as? RequestError) },
                ::showMainLoading
            )
        )
    }

    private fun onSignInClick() {
        // The exit interaction is set even when validation fails and no request is sent.
        mDataSource.setExitInteraction(ExitInteraction.SIGN_IN.value)
        // Both flags must be true. Otherwise each invalid field gets its own error, so both can
        // show at once: an email of "abc" gets the enter-a-valid message, while an empty password
        // gets the add-your message.
        if (isEmailValid && isPasswordValid) {
            signInWithEmailPassword(emailEditText.text, passwordEditText.text)
        } else {
            if (!isEmailValid) {
                val errorMessageResId =
                    if (emailEditText.text.isEmpty()) R.string.please_add_your_error_msg_email else R.string.please_enter_a_valid_error_msg_email

                // The message resource is a format string whose placeholder takes the field's
                // label.
                emailEditText.setError(
                    String.format(
                        getString(
                            errorMessageResId
                        ),
                        getString(R.string.email_address_hint)
                    )
                )
            }
            if (!isPasswordValid) {
                val errorMessageResId =
                    if (passwordEditText.text.isEmpty()) R.string.please_add_your_error_msg_password else R.string.please_enter_a_valid_error_msg_password

                passwordEditText.setError(
                    String.format(
                        getString(
                            errorMessageResId
                        ),
                        getString(R.string.password_label)
                    )
                )
            }
        }
    }

    private fun showForgotPasswordDialog() {
        // The URL is resolved before the dialog opens and may be null, in which case OK does
        // nothing. The forgot-password tap is tracked whatever the user then picks.
        val stringUrl = mDataSource.getUrlForSection("/forgot.aspx?ffref=hd_sir_fp")

        mDataSource.trackForgotPassword()

        DSAlertDialog.newInstance(
            DSDialogConfiguration(
                message = getString(R.string.leaving_app_confirmation),
                positiveBtnText = getString(com.raldeno.common.R.string.ok),
                negativeBtnText = getString(com.raldeno.common.R.string.cancel)
            ),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    // The browser opens only on the positive button; other buttons fall back to
                    // the listener's default handling.
                    stringUrl?.let { openBrowser(it) }
                }
            }
        ).show(parentFragmentManager, "DsAlertDialog")
    }

    private fun onFacebookLoginClick() {
        if (NetworkingHelper.isNetworkAvailable(activity)) {
            performFacebookLogin()
        } else {
            // Report the error to the datasource, so it can be handled accordingly
            mDataSource.onError(RequestError(RequestError.Type.NETWORK, null))
        }
    }

    private fun onGoogleSignInClick() {
        // Both branches are tracked. When Google services are missing, the tracked event carries
        // the same unavailable message that the snackbar shows.
        if (mDataSource.deviceHasGoogleServices(context)) {
            mDataSource.trackContinueWithGoogle(false, null)
            performGoogleLogin(true)
        } else {
            mDataSource.trackContinueWithGoogle(
                true,
                getString(R.string.google_sign_in_unavailable)
            )
            showSnackBar(
                R.string.google_sign_in_unavailable,
                -1
            )
        }
    }

    private fun isRequestAccess(): Boolean {
        // A missing arguments bundle and a missing key both give false.
        return arguments?.getBoolean("isRequestAccess", false) ?: false
    }

    /**
     * Every result from this screen is tagged "Email" and "LoginModal_Signin". Code-request
     * failures also reach this method through onAuthenticationError, so they carry the same
     * labels.
     */
    private fun reportSignInResult(errorMessage: String, isSuccess: Boolean) {
        mDataSource.trackSignInResult(
            isSuccess,
            "Email",
            errorMessage,
            "LoginModal_Signin"
        )
    }

    override fun registerToEventBus(): Boolean = false

    companion object {
        const val TAG = "SignInPasswordFragment"

        /**
         * The key written here must match the one read in isRequestAccess.
         */
        fun newInstance(isRequestAccess: Boolean = false): SignInPasswordFragment {
            val args = Bundle().apply {
                putBoolean("isRequestAccess", isRequestAccess)
            }
            return SignInPasswordFragment().apply {
                arguments = args
            }
        }
    }
}
