/*
 * Shows a sign-in screen for a returning user: it greets the stored client name and offers one way
 * back in, which is Facebook, Google, or the stored email with a password. onViewCreated binds the
 * views and picks that way from dataSource flags and the UserRepository session type. It then
 * hides the other containers and wires the buttons with integer codes that onSignInAction
 * dispatches on. On the password path each keystroke updates passwordValid, and onSignInAction
 * checks that flag before calling emailPassSignIn. If dataSource asks for the fingerprint dialog,
 * credentials returned by biometrics go straight to emailPassSignIn, whose results drive the
 * loading indicator and the base class success or error handlers.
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
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.fragments.authentication.AuthenticationException
import com.raldeno.farfetchshop.helpers.NetworkingHelper
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.views.adapters.TextWatcherAdapter
import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Fragment that manages Authentication Sign in password screen.
 */
class SingleSignInFragment : BaseAuthenticationChildFragment<SignInPasswordPresenter>() {
    private lateinit var usernameView: TextView

    private lateinit var emailPasswordContainer: LinearLayout
    private lateinit var googleContainer: View
    private lateinit var facebookButton: DSButtonSecondary
    private lateinit var facebookContainer: View
    private lateinit var googleButton: DSButtonSecondary
    private lateinit var emailEdit: FFbInputTextLayout
    private lateinit var passwordEdit: FFbInputTextLayout
    private lateinit var forgotPasswordButton: DSButtonGhostDark
    private lateinit var loginButton: DSButtonPrimary

    /**
     * Set only by the password text watcher; onSignInAction reads it to choose between signing in
     * and showing an error.
     */
    private var passwordValid: Boolean = false
    /**
     * Length seen at the previous text change, so the error is cleared only when the length
     * actually changes.
     */
    private var lastPasswordLength = 0

    override fun getFragmentTag(): String =
        TAG

    override fun getResourceLayout() = R.layout.fragment_single_sign_in

    override fun getSnackbarAnchorView(): View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        usernameView = requireView().findViewById(R.id.usernameText)
        emailPasswordContainer = requireView().findViewById(R.id.emailPasswordContainer)
        googleContainer = requireView().findViewById(R.id.googleContainer)
        facebookButton = requireView().findViewById<DSButtonSecondary>(R.id.continueWithFacebookButton)
        facebookContainer = requireView().findViewById(R.id.facebookContainer)
        googleButton = requireView().findViewById<DSButtonSecondary>(R.id.continueWithGoogleButton)
        emailEdit = requireView().findViewById(R.id.emailEdit)
        passwordEdit = requireView().findViewById(R.id.passwordEdit)
        forgotPasswordButton = requireView().findViewById(R.id.forgotPasswordText)
        loginButton = requireView().findViewById(R.id.loginButton)
        dataSource.updateIsVerificationSignIn(true)

        usernameView.text = this.getString(R.string.single_sign_in_hello_message, dataSource.clientName)

        // Facebook is chosen only when dataSource enables it and the repository reports a Facebook
        // session; the !! throws if the DI lookup yields null.
        if (dataSource.isFacebookEnabled() &&
            (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
                .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!
                .isFacebookUserSession()
        ) {
            emailPasswordContainer.visibility = View.GONE
            googleContainer.visibility = View.GONE
            // Code 0 is the Facebook branch of onSignInAction.
            facebookButton.setOnClickListener(
                SignInClickListener(this, 0))
        } else if ((DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
                .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!
                .isGoogleUserSession()
        ) {
            emailPasswordContainer.visibility = View.GONE
            facebookContainer.visibility = View.GONE
            // Code 1 is the Google branch of onSignInAction.
            googleButton.setOnClickListener(
                SignInClickListener(this, 1))
        } else {
            // Fallback: email and password, with the email fixed to the stored client username.
            facebookContainer.visibility = View.GONE
            googleContainer.visibility = View.GONE

            emailEdit.setText(dataSource.clientUsername)
            emailEdit.isEnabled = false
            emailEdit.showValidImage()

            passwordEdit.hintText = getString(R.string.password_label)
            passwordEdit.setEditTextListener(editTextListener)
            passwordEdit.addOnTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // A change that keeps the length, for example replacing one character, leaves
                    // any shown error in place.
                    if (s.length != lastPasswordLength) {
                        passwordEdit.setError(null)
                    }
                    lastPasswordLength = s.length
                    // Validity is recomputed on every change, so passwordValid always matches the
                    // current text.
                    passwordValid = dataSource.isPasswordValid(s)
                    passwordEdit.setInputIsValid(passwordValid)
                }
            })

            // Code 2 opens the forgot-password confirmation; code 3 falls to the else branch of
            // onSignInAction and signs in.
            forgotPasswordButton.setOnClickListener(
                SignInClickListener(this, 2))
            loginButton.setOnClickListener(
                SignInClickListener(this, 3))
        }

        // Biometric sign-in runs in addition to whichever button branch was set up above.
        if (dataSource.useFingerprintDialog()) {
            addDisposable(
                dataSource.getAuthDataWithBiometrics(requireActivity())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnError { ErrorUtils.throwNonFatal(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        val username = it?.first
                        val password = it?.second
                        if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                            emailPassSignIn(
                                username ?: "", password ?: "")
                        }
                    }
                    .subscribe({ }, { })
            )
        }
    }

    override fun registerToEventBus(): Boolean {
        // This fragment does not take part in the event bus.
        return false
    }

    /**
     * Code 4 matches none of 0 to 2, so input from the password field ends in the same
     * valid-password sign-in path as the login button.
     */
    private val editTextListener = SignInEditTextListener(this, 4)

    /** See [SignInClickListener] for the action numbers. */
    fun onSignInAction(action: Int) {
        when (action) {
            // Facebook login needs the network; when offline, a NETWORK RequestError goes to
            // dataSource.onError instead.
            0 -> if (NetworkingHelper.isNetworkAvailable(activity)) performFacebookLogin()
                else dataSource.onError(RequestError(RequestError.Type.NETWORK, null))
            1 -> performGoogleLogin(true)
            2 -> {
                dataSource.trackForgotPassword()
                // Asks before leaving the app; only the positive button opens the forgot-password
                // page through OpenBrowserDialogListener.
                DSAlertDialog.newInstance(
                    DSDialogConfiguration(
                        message = getString(R.string.leaving_app_confirmation),
                        positiveBtnText = getString(com.raldeno.common.R.string.ok),
                        negativeBtnText = getString(com.raldeno.common.R.string.cancel)
                    ),
                    OpenBrowserDialogListener(this, dataSource.getUrlForSection("/forgot.aspx?ffref=hd_sir_fp"))
                ).show(parentFragmentManager, "DsAlertDialog")
            }
            else -> if (passwordValid) emailPassSignIn(emailEdit.text, passwordEdit.text)
                else passwordEdit.setError(getString(R.string.please_enter_a_valid_error_msg_password, getString(R.string.password_label)))
        }
    }

    private fun emailPassSignIn(email: String, password: String) {
        // Start time for logging how long a successful sign-in took.
        val startTime = System.currentTimeMillis()
        addDisposable(
            dataSource.signIn(requireActivity(), email, password, true)
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .subscribe { result ->
                    val loading = result.status === RxResult.Status.LOADING
                    // Every emission toggles the indicator: on for LOADING, off for SUCCESS or
                    // ERROR.
                    showMainLoading(loading)

                    when (result.status) {
                        RxResult.Status.SUCCESS -> {
                            val endTime = System.currentTimeMillis()
                            val diff = endTime - startTime
                            AppLogger.tag(SingleSignInFragment::class.java).d("Time :: $diff")
                            // The elapsed milliseconds in diff are only logged, for example 1200
                            // for a request that took 1.2 s.
                            this.onAuthenticationSuccess(0)
                        }
                        RxResult.Status.ERROR -> {
                            // A blocked-user error is replaced by an HTTP RequestError carrying
                            // AuthenticationException(2), so the base handler sees that case
                            // instead of the raw error.
                            if (dataSource.mapsToAuthErrorForBlockedUser(result.requestError)) {
                                onAuthenticationError(
                                    RequestError(RequestError.Type.HTTP,
                                        AuthenticationException(2)))
                            } else {
                                onAuthenticationError(result.requestError)
                            }
                        }
                        else -> {}
                    }
                }
        )
    }

    companion object {

        /**
         * Tag returned by getFragmentTag.
         */
        const val TAG = "SignInPasswordFragment"

        @JvmStatic
        fun newInstance(): SingleSignInFragment {
            return SingleSignInFragment()
        }
    }
}
