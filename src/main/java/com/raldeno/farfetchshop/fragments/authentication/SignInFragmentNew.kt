/*
 * Runs the email and password sign-in screen, plus Facebook sign-in when the presenter enables it,
 * as a child fragment of the authentication flow. Text watchers keep mEmailIsValid and
 * mPasswordIsValid current while the user types. The login button reads those flags and either
 * calls emailPassSignIn or sets inline field errors. mDataSource handles password rules, tracking,
 * URL building and the network call, and this class maps its RxResult stream onto the loader and
 * the base success and failure handlers. A fingerprint dialog can also supply stored credentials
 * that go through the same sign-in path.
 */
package com.raldeno.farfetchshop.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.auth.params.AuthParameters
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.authentication.BaseAuthenticationPresenter
import com.raldeno.farfetchshop.datasources.authentication.SignInPresenter
import com.raldeno.farfetchshop.helpers.NetworkingHelper
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.branding.utils.TextWatcherAdapter
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.raldeno.sdk.provider.GsonProvider
import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.Locale

class SignInFragmentNew : BaseAuthenticationChildFragment<SignInPresenter>() {
    /**
     * Each getter calls findViewById on every access, and requireView throws before onViewCreated
     * or after the view is destroyed, so these may only be used while the view exists.
     */
    private val emailEditText: FFbInputTextLayout get() = requireView().findViewById(R.id.emailEditText)
    private val passwordEditText: FFbInputTextLayout get() = requireView().findViewById(R.id.passwordEditText)
    private val facebookButton: android.widget.Button get() = requireView().findViewById(R.id.facebookButton)
    private val googleButton: android.widget.Button get() = requireView().findViewById(R.id.googleButton)
    private val facebookContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.facebookContainer)
    private val forgotPasswordText: android.widget.TextView get() = requireView().findViewById(R.id.forgotPasswordText)
    private val loginButton: android.widget.Button get() = requireView().findViewById(R.id.loginButton)
    private val newToRaldenoText: android.widget.TextView get() = requireView().findViewById(R.id.newToRaldenoText)

    /**
     * These flags are shared between the text watchers and the login click handler; they start
     * false, so tapping login before typing shows errors instead of signing in.
     */
    var mEmailIsValid: Boolean = false
    var mPasswordIsValid: Boolean = false
    /**
     * Holds the password length seen on the previous callback, so a stale error is cleared only
     * when the length changes, e.g. going from 5 to 6 characters clears it, while a callback with
     * the same length keeps it.
     */
    var mLastPasswordCharacterCount: Int = 0

    private val editTextListener =
        object : FFbInputTextLayout.FFEditTextListener {
            override fun onNRCError() {
                showKeyBoard(false)
                // The snackbar is posted 250 ms later on the view; if the fragment has no view at
                // that moment, nothing is scheduled.
                view?.postDelayed({ showSnackBar(R.string.nrc_notification_text, 1) }, 250L)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.authentication_sign_in_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        passwordEditText.setHintText(getString(R.string.password_hint))
        forgotPasswordText.setText(R.string.login_forgot_password)
        loginButton.setText(R.string.auth_sign_in)

        emailEditText.setEditTextListener(editTextListener)
        emailEditText.addOnTextChangedListener(object :
            TextWatcherAdapter() {
            override fun onTextChanged(textSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Validity is recomputed on every text change, so the flag always matches the
                // current field content.
                mEmailIsValid = StringUtils.isValidEmail(textSequence)
                emailEditText.setInputIsValid(mEmailIsValid)
            }
        })
        // Tracking fires only when focus leaves the field, and it reports the text with the
        // validity computed on the last keystroke.
        emailEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) mDataSource.trackInsertEmail(emailEditText.text, mEmailIsValid)
        }

        passwordEditText.setEditTextListener(editTextListener)
        passwordEditText.addOnTextChangedListener(object :
            TextWatcherAdapter() {
            override fun onTextChanged(textSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (textSequence.length != mLastPasswordCharacterCount) {
                    passwordEditText.setError(null)
                }
                mLastPasswordCharacterCount = textSequence.length
                // The password rule lives in the presenter, unlike the email rule, which uses
                // StringUtils.
                mPasswordIsValid = mDataSource.isPasswordValid(textSequence)
                passwordEditText.setInputIsValid(mPasswordIsValid)
            }
        })
        passwordEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) mDataSource.trackInsertPassword(passwordEditText.text, mPasswordIsValid)
        }

        forgotPasswordText.setOnClickListener {
            // The presenter builds the URL, and the country code is formatted into it only after
            // the user confirms the dialog.
            showOpenBrowserDialog(mDataSource.getUrlForSection("/forgot.aspx?ffref=hd_sir_fp"))
        }
        emailEditText.setHintText(getString(R.string.email_address_hint))
        loginButton.setOnClickListener {
            // Sign-in starts only when both flags are true; otherwise a failed submit is tracked
            // and each field gets its own error.
            if (mEmailIsValid && mPasswordIsValid) {
                emailPassSignIn(emailEditText.text, passwordEditText.text)
            } else {
                mDataSource.trackSignInSubmit(false, "email", mEmailIsValid, mPasswordIsValid)

                // An empty field gets the "add your" message and a non-empty invalid one gets
                // "enter a valid", each filled with the lowercased hint; an empty email, for
                // example, yields please_add_your_error_msg with the email hint in lowercase.
                if (emailEditText.text.isEmpty()) {
                    emailEditText.setError(String.format(
                        getString(R.string.please_add_your_error_msg),
                        getString(R.string.email_address_hint).lowercase(Locale.getDefault())
                    ))
                } else if (!mEmailIsValid) {
                    emailEditText.setError(String.format(
                        getString(R.string.please_enter_a_valid_error_msg),
                        getString(R.string.email_address_hint).lowercase(Locale.getDefault())
                    ))
                }

                // The password is checked independently of the email, so both fields can show
                // errors at once.
                if (passwordEditText.text.isEmpty()) {
                    passwordEditText.setError(String.format(
                        getString(R.string.please_add_your_error_msg),
                        getString(R.string.password_hint).lowercase(Locale.getDefault())
                    ))
                } else if (!mPasswordIsValid) {
                    passwordEditText.setError(String.format(
                        getString(R.string.please_enter_a_valid_error_msg),
                        getString(R.string.password_hint).lowercase(Locale.getDefault())
                    ))
                }
            }
        }

        // The Facebook handler is wired only when enabled; otherwise the whole container is
        // hidden, not just the button.
        if (mDataSource.isFacebookEnabled()) {
            facebookButton.setOnClickListener {
                // When offline, a NETWORK RequestError is routed to the presenter's onError
                // instead of attempting login.
                if (NetworkingHelper.isNetworkAvailable(activity)) {
                    performFacebookLogin(0)
                } else {
                    mDataSource.onError(RequestError(RequestError.Type.NETWORK, null))
                }
            }
        } else {
            facebookContainer.visibility = View.GONE
        }

        googleButton.setOnClickListener {
            this.showError("Google Sign In not available yet")
        }

        // The safe cast means the click does nothing unless the parent fragment is an
        // AuthenticationFragment.
        newToRaldenoText.setOnClickListener {
            (parentFragment as? AuthenticationFragment)?.loadCreateAccount()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fingerprint dialog emits a pair of email and password, and sign-in starts only when
        // both are non-empty; the subscription is registered through addDisposable with the
        // fragment's other streams.
        if (mDataSource.useFingerprintDialog()) {
            addDisposable(
                mDataSource
                .getAuthDataWithFingerprintDialog(context)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { userData ->
                    if (userData.first!!.isNotEmpty() && userData.second!!.isNotEmpty()) {
                        emailPassSignIn(userData.first, userData.second)
                    }
                }
                .subscribe()
            )
        }
    }

    /**
     * Shows a dialog indicating to the user that they are opening an external browser.
     *
     * @param url The url to open.
     */
    private fun showOpenBrowserDialog(url: String?) {
        // Tracking happens when the dialog is shown, before the user chooses to continue or
        // cancel.
        mDataSource.trackForgotPassword()
        FFbAlertDialog.newInstance(
            null,
            getString(R.string.leaving_app_confirmation),
            getString(R.string.ok),
            getString(R.string.cancel),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    // The url is used as the format pattern with the current country code, and
                    // this runs only on the positive button.
                    val localizedUrl = String.format(url!!, LocalizationManager.getInstance().countryCode)
                    openBrowser(localizedUrl)
                }
            }
        ).show(parentFragmentManager, "FFbAlertDialog")
    }

    /**
     * Method used to authenticate a user using the API. It shows a loader to the user before invoking the API
     * and displays any errors if these occur one the API returns an error.
     *
     * @param email the email of the user
     * @param password the password of the user
     */
    private fun emailPassSignIn(email: String, password: String) {
        // The start time feeds the elapsed-time debug log written on success.
        val start = System.currentTimeMillis()
        // startWith emits loading first, so the loader appears before the request returns, and
        // every later SUCCESS or ERROR result passes false to showMainLoading, hiding it.
        addDisposable(mDataSource
            .signIn(email, password, false)
            .compose(applyTransformationAndBind())
            .startWith(RxResult.loading())
            .subscribe { result ->
                showMainLoading(result.status == RxResult.Status.LOADING)
                when (result.status) {
                    RxResult.Status.SUCCESS -> {
                        Timber.tag("SIGN IN").d("Time:: %d", System.currentTimeMillis() - start)
                        mDataSource.trackSignInSubmit(true, "email", true, true)
                        mDataSource.trackSignInResult(true, "email", "")
                        onAuthenticationFinished(result.data as AuthParameters, 0)
                    }
                    RxResult.Status.ERROR -> {
                        // The raw error body is parsed as JSON into AuthErrorResponse; any
                        // exception, including a missing requestError, yields null instead of
                        // failing.
                        val error: BaseAuthenticationPresenter.AuthErrorResponse? = try {
                            val gson = GsonProvider.getInstance()
                            gson.fromJson(
                                result.requestError!!.errorsBodyRawString,
                                BaseAuthenticationPresenter.AuthErrorResponse::class.java
                            )
                        } catch (e: Exception) {
                            null
                        }
                        // Tracking always receives a description, falling back to a fixed text
                        // when none was parsed.
                        val errorDescription: String = if (error != null && error.errorDescription != null) {
                            error.errorDescription
                        } else {
                            "No Error Description"
                        }
                        // A server-side failure is tracked with both fields marked valid, since
                        // the local checks passed.
                        mDataSource.trackSignInSubmit(false, "email", true, true)
                        mDataSource.trackSignInResult(false, "email", errorDescription)
                        // A response the presenter maps to a blocked user is replaced by an HTTP
                        // RequestError wrapping AuthenticationException(2); any other error is
                        // passed through unchanged.
                        if (mDataSource.mapsToAuthErrorForBlockedUser(result.requestError)) {
                            onAuthenticationFailed(RequestError(RequestError.Type.HTTP, AuthenticationException(2)))
                        } else {
                            onAuthenticationFailed(result.requestError)
                        }
                    }
                    // Loading needs no handling here, because the loader was already toggled
                    // above.
                    RxResult.Status.LOADING -> Unit
                }
            })
    }

    /**
     * Returning null gives snackbars no anchor view.
     */
    override fun getSnackbarAnchorView(): View? = null

    override fun registerToEventBus(): Boolean = false

    override fun getFragmentTag(): String {
        // The companion TAG identifies this fragment.
        return TAG
    }

    companion object {
        const val TAG = "SignInFragment"

        fun newInstance(): SignInFragmentNew {
            return SignInFragmentNew()
        }
    }
}
