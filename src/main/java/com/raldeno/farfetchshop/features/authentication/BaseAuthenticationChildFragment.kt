/*
 * Runs Facebook and Google sign-in for authentication screens and turns each outcome into either a
 * finished host activity or a snackbar message. The Facebook callback is registered in
 * onViewCreated and its login starts from performFacebookLogin, while Google login starts from
 * performGoogleLogin with request code 1. Both results come back through onActivityResult, which
 * forwards to the Facebook CallbackManager and handles the Google result itself. Successful
 * sign-ins through dataSource end in onAuthenticationSuccess, which builds the result bundle.
 * Failures are classified and routed to onAuthenticationError, and subclasses supply the view that
 * snackbars anchor to.
 */
package com.raldeno.farfetchshop.features.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.raldeno.auth.FFAuthentication
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.fragments.FFFragmentCallback
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.errorhandler.ErrorHandlerHelper
import com.raldeno.farfetchshop.fragments.authentication.AuthenticationException
import com.raldeno.farfetchshop.managers.GoogleSignInManager
import com.raldeno.toolkit.http.RequestError
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import java.net.HttpURLConnection
import java.util.Arrays

abstract class BaseAuthenticationChildFragment<P : BaseAuthenticationPresenter> :
    FFParentFragment<P>(),
    FFBaseCallback,
    FFFragmentCallback {

    /**
     * Created and registered only in onViewCreated when Facebook login is offered; it stays null
     * otherwise, so the forwarding in onActivityResult then does nothing.
     */
    private var callbackManager: CallbackManager? = null

    val authenticationActivity: BaseAuthenticationActivity?
        get() = activity as BaseAuthenticationActivity?

    abstract fun getSnackbarAnchorView(): View?

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded for every request code, so the Facebook SDK can pick out its own login result
        // before the Google check below.
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        // Must match the request code passed to startActivityForResult in performGoogleLogin; any
        // other code is ignored here.
        val RC_SIGN_IN = 1
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Throws ApiException when the Google sign-in did not produce an account, which
                // lands in the catch below and shows no message.
                val account = task.getResult(ApiException::class.java)
                // The three callbacks are success, error and loading state, and the loading flag
                // is passed straight to showMainLoading.
                addDisposable(
                    dataSource?.googleSignIn(requireContext(), account!!, null)?.uiSubscribe(
                        { onAuthenticationSuccess(AnalyticsConstants.AUTH_TYPE_GOOGLE) },
                        { requestError ->
                            // Blocked users get their own error, accounts that need linking go to the merge flow
                            val presenter = dataSource
                            when {
                                // The blocked-user check runs first, so an error matching both
                                // checks is reported as blocked rather than opening the merge
                                // flow.
                                presenter?.mapsToAuthErrorForBlockedUser(requestError) == true -> {
                                    // Rewrapped as AuthenticationException with id 2 so
                                    // onAuthenticationError shows the blocked-user message.
                                    onAuthenticationError(
                                        RequestError(
                                            RequestError.Type.HTTP,
                                            AuthenticationException(2)
                                        )
                                    )
                                }
                                presenter?.mapsToAccountLinkRequiredError(requestError) == true -> {
                                    // The Google account is handed to the host activity instead of
                                    // showing an error.
                                    authenticationActivity?.showAccountMerge(account)
                                }
                                else -> {
                                    onAuthenticationError(requestError)
                                }
                            }
                        },
                        { showMainLoading(it) }
                    )
                )
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Show different types of errors related to the authentication process.
     */
    open fun onAuthenticationError(error: RequestError?) {
        // Loading is hidden for every call, and a null error does nothing further.
        showMainLoading(false)

        error?.let {
            if (it.exception is AuthenticationException) {
                when ((it.exception as AuthenticationException).errorId) {
                    // Ids 0 and 1 also log out of Facebook before the message, id 2 only shows its
                    // message, and any other id shows nothing.
                    0 -> {
                        LoginManager.getInstance().logOut()
                        showSnackBar(R.string.error_no_facebook_email, -1, getSnackbarAnchorView())
                    }
                    1 -> {
                        LoginManager.getInstance().logOut()
                        showSnackBar(R.string.error_facebook_email_already_exists, -1, getSnackbarAnchorView())
                    }
                    2 -> {
                        showSnackBar(R.string.error_sign_in_user_blocked, -1, getSnackbarAnchorView())
                    }
                }
            } else {
                when {
                    // The email check comes before the HTTP 400 check, so a 400 response that also
                    // carries an email error shows the email message.
                    dataSource?.hasEmailError(it) == true -> {
                        showSnackBar(R.string.error_email_already_exists, 1, getSnackbarAnchorView())
                    }
                    it.getCode() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                        showSnackBar(R.string.incorrect_email_password, -1, getSnackbarAnchorView())
                    }
                    else -> {
                        // Errors matching none of the cases above are passed to dataSource to
                        // handle.
                        dataSource?.onError(it)
                    }
                }
            }
        }
    }

    /**
     * Finishes the activity with a result that carries the original intent's extras and the
     * sign-in state.
     */
    fun onAuthenticationSuccess(authType: Int) {
        // Nothing happens unless the host is a BaseAuthenticationActivity.
        if (authenticationActivity != null) {
            val authenticationMode = authenticationActivity?.authenticationMode
            val bundle = Bundle()
            // The intent extras are copied first, so the SignIn and BUNDLE_AUTH_TYPE values
            // written next replace any extras with the same keys.
            activity?.intent?.extras?.let { bundle.putAll(it) }
            FFAuthentication.getInstance()?.let {
                bundle.putBoolean("SignIn", it.isSignIn)
                bundle.putInt("BUNDLE_AUTH_TYPE", authType)
            }
            // The result bundle holds the caller's extras, the current sign-in flag and the auth
            // type passed in.
            if (authenticationMode == 3 ||
                authenticationMode == 4 ||
                authenticationMode == 5 ||
                authenticationMode == 9
            ) {
                finishActivityWithResult(bundle)
            } else if (authenticationActivity != null) {
                FFAuthentication.getInstance()?.let {
                    bundle.putBoolean("SignIn", it.isSignIn)
                }
                finishActivityWithResult(bundle)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs each time a fragment of this type is destroyed: it pushes true to reloadInfo and
        // resets the forced sign-out flag.
        ErrorHandlerHelper.reloadInfo.onNext(true)
        ErrorHandlerHelper.isForceSignOut = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With Facebook disabled the layout is hidden and no callback is registered.
        if (dataSource?.isFacebookEnabled() == false) {
            view?.findViewById<View>(R.id.facebook_layout)?.visibility = View.GONE
        } else {
            val authenticationActivity = authenticationActivity
            // In authentication mode 2 the Facebook area is replaced by the fingerprint login
            // area; any other mode, or no host activity, gets the Facebook callback.
            if (authenticationActivity == null || authenticationActivity.authenticationMode != 2) {
                // Must be registered before performFacebookLogin runs, otherwise the login result
                // forwarded in onActivityResult has no callback to reach.
                callbackManager = CallbackManager.Factory.create()
                LoginManager.getInstance().registerCallback(
                    callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(result: LoginResult) {
                            // Exchanges the Facebook access token through dataSource, then follows
                            // the same success and loading path as Google.
                            addDisposable(
                                dataSource?.facebookSignIn(
                                    requireContext(),
                                    result.accessToken
                                )
                                    ?.uiSubscribe(
                                        { onAuthenticationSuccess(AnalyticsConstants.AUTH_TYPE_FACEBOOK) },
                                        { onFacebookSignInError(it) },
                                        { showMainLoading(it) }
                                    )
                            )
                        }

                        override fun onCancel() {
                            // Not handled
                        }

                        override fun onError(error: FacebookException) {
                            // Not handled
                        }
                    }
                )
            } else {
                view?.findViewById<View>(R.id.facebook_layout)?.visibility = View.GONE
                view?.findViewById<View>(R.id.fingerprint_login_layout)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps a blocked user error to its own authentication error, any other error is shown as is.
     */
    private fun onFacebookSignInError(e: RequestError) {
        // This mirrors the Google error path, but has no account-link case.
        if (dataSource?.mapsToAuthErrorForBlockedUser(e) == true) {
            onAuthenticationError(RequestError(RequestError.Type.HTTP, AuthenticationException(2)))
            return
        }
        onAuthenticationError(e)
    }

    fun performFacebookLogin() {
        // facebook login is configured upon load, this should clear and go ahead with signin
        LoginManager.getInstance().logOut()
        // Asks for the public profile and email permissions, and the result arrives through
        // onActivityResult and the callback registered in onViewCreated.
        LoginManager.getInstance().logInWithReadPermissions(
            this,
            Arrays.asList(FB_KEY_PERMISSION_PUBLIC_PROFILE, FB_KEY_PERMISSION_EMAIL)
        )
    }

    fun performGoogleLogin(forceSignout: Boolean) {
        // When forceSignout is true, the stored Google session is cleared before the sign-in
        // intent starts.
        if (forceSignout) {
            GoogleSignInManager.signOut()
        }
        // Request code 1 is the value onActivityResult compares against RC_SIGN_IN.
        startActivityForResult(GoogleSignInManager.getSignInIntent(), 1)
    }

    /**
     * Returns the value of the page that the users navigated away from.
     *
     * @return the fragment tag of this page.
     */
    open fun getNavigateAwayValue(): String? {
        return fragmentTag
    }

    companion object {
        const val TAG = "BaseAuthenticationFrag"
        const val FB_KEY_PERMISSION_PUBLIC_PROFILE = "public_profile"
        const val FB_KEY_PERMISSION_EMAIL = "email"
    }
}
