/*
 * Lets a user who signed in with a Google account link it to an existing account by entering that
 * account's password, and then signs them in. The email field is filled from the navigation
 * argument's account. A text watcher keeps mPasswordIsValid and the field's valid state current on
 * every keystroke. Both the connect button and the password field's ready action go through
 * onConnectClicked. That method either shows an inline error or starts linkAndSignIn, whose stream
 * reports loading, success or failure back to the base authentication fragment.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.ds.action.DSButtonGhostDark
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.fragments.authentication.AuthenticationException
import com.raldeno.farfetchshop.views.adapters.TextWatcherAdapter
import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxResult
import com.raldeno.toolkit.rx.RxResult.Status
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.util.Locale

/**
 * Fragment that links an existing account with a Google sign-in account
 */
class ConnectAccountFragment :
    BaseAuthenticationFragment<SignInPasswordPresenter>() {

    /**
     * Carries the Google sign-in account whose email fills the email field and which is passed
     * whole to linkAccount.
     */
    private val navArgs: ConnectAccountFragmentArgs by navArgs()

    /**
     * Latest result of mDataSource.isPasswordValid for the current text. onConnectClicked only
     * starts linking when it is true, and it is sent to tracking when the password field loses
     * focus.
     */
    var mPasswordIsValid = false

    /**
     * Length of the password text at the previous change, so an error is cleared only when the
     * length actually changes.
     */
    var mLastPasswordCharacterCount = 0

    private lateinit var passwordEditText: FFbInputTextLayout

    private lateinit var forgotPasswordText: DSButtonGhostDark

    private lateinit var emailEditText: FFbInputTextLayout

    private lateinit var connectButton: DSButtonPrimary

    /**
     * The password field's ready action runs the same path as tapping connect, while its enter
     * action does nothing.
     */
    private val editTextListener = object : EditTextListener() {
        override fun onEnter() {
            // EMPTY METHOD
        }

        override fun onReady() {
            onConnectClicked()
        }
    }

    public override fun getFragmentTag(): String =
        TAG

    override fun getResourceLayout() = R.layout.authentication_connect_accounts

    override fun registerToEventBus() = false

    override fun getSnackbarAnchorView(): View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The password input uses the id otpEditText in this layout.
        passwordEditText = requireView().findViewById(R.id.otpEditText)
        forgotPasswordText = requireView().findViewById(R.id.forgotPasswordText)
        emailEditText = requireView().findViewById(R.id.emailEditText)
        connectButton = requireView().findViewById(R.id.connectButton)

        mDataSource.trackAccountLinkPageLoaded()

        passwordEditText.hintText = getString(R.string.password_label)
        forgotPasswordText.setText(R.string.login_forgot_password)
        emailEditText.setText(navArgs.accountData.email)

        passwordEditText.setEditTextListener(editTextListener)

        passwordEditText.addOnTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, after: Int) {
                // Example: typing a fourth character after three clears any shown error. A change
                // that keeps the length the same, such as replacing one selected character, leaves
                // the error in place.
                if (s.length != mLastPasswordCharacterCount) {
                    passwordEditText.setError(null)
                }

                mLastPasswordCharacterCount = s.length

                mPasswordIsValid = mDataSource.isPasswordValid(s)

                passwordEditText.setInputIsValid(mPasswordIsValid)
            }
        })

        passwordEditText.setOnFocusChangeListener { _, hasFocus ->
            // we need to call this only when user leaves the edit text
            if (!hasFocus) {
                mDataSource.trackInsertPassword(mPasswordIsValid)
            }
        }

        forgotPasswordText.setOnClickListener {
            showOpenBrowserDialog()
        }

        emailEditText.hintText = getString(R.string.email_address_hint)

        connectButton.setOnClickListener {
            onConnectClicked()
        }
    }

    private fun onConnectClicked() {
        if (mPasswordIsValid) {
            mDataSource.trackCompleteAccountLink()

            linkAndSignIn(navArgs.accountData, passwordEditText.text)
        } else {
            // Empty text gets the "please add" message, and any other invalid text gets the
            // "please enter a valid" message. Both are formatted with the password label
            // lowercased in the device locale.
            if (passwordEditText.text.isEmpty()) {
                passwordEditText.setError(String.format(
                    getString(R.string.please_add_your_error_msg_password),
                    getString(R.string.password_label).lowercase(Locale.getDefault())
                ))
            } else if (!mPasswordIsValid) {
                passwordEditText.setError(String.format(
                    getString(R.string.please_enter_a_valid_error_msg_password),
                    getString(R.string.password_label).lowercase(Locale.getDefault())
                ))
            }
        }
    }

    private fun showOpenBrowserDialog() {
        // The forgot-password address is built from a relative section path. The tracking event
        // fires as soon as the dialog is requested, before the user confirms.
        val forgotPasswordUrl = mDataSource.getUrlForSection(
            "/forgot.aspx?ffref=hd_sir_fp",
        )
        mDataSource.trackForgotPassword()
        FFbAlertDialog.newInstance(
            null,
            getString(R.string.leaving_app_confirmation),
            getString(com.raldeno.common.R.string.ok),
            getString(com.raldeno.common.R.string.cancel),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    // The browser opens only on the positive button; cancelling just closes the
                    // dialog.
                    openBrowser(forgotPasswordUrl)
                }
            }
        ).show(parentFragmentManager, "FFbAlertDialog")
    }

    private fun linkAndSignIn(account: GoogleSignInAccount, password: String) {
        // A null email on the Google account is sent as an empty string, with the raw password
        // text and the account itself.
        addDisposable(
            mDataSource.linkAccount(
                requireContext(),
                account.email ?: "",
                password,
                account
            )
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .subscribe {
                    // The loading item emitted first makes the main loader show at once. The first
                    // item that is not loading hides it again.
                    showMainLoading(it.status == Status.LOADING)

                    when (it.status) {
                        Status.SUCCESS -> onAuthenticationFinished()
                        // Errors that mDataSource maps to a blocked user are replaced with an HTTP
                        // RequestError wrapping AuthenticationException(2). All other errors are
                        // passed on as received, and statuses other than success or error only
                        // toggle the loader.
                        Status.ERROR -> if (mDataSource.mapsToAuthErrorForBlockedUser(it.requestError)) {
                            val authError = AuthenticationException(2)
                            onAuthenticationFailed(RequestError(RequestError.Type.HTTP, authError))
                        } else {
                            onAuthenticationFailed(it.requestError)
                        }
                        else -> {}
                    }
                }
        )
    }

    companion object {

        const val TAG = "ConnectAccountFragment"
    }
}
