/*
 * Signs a user in with a one-time code sent to their email, or with a second-factor code when the
 * navigation arguments carry a provider id. The Compose OTP view writes each typed code into
 * password, and both the sign-in button and the view's success callback read it in continueSignIn.
 * That method picks the email OTP request or the two-factor request, tracks the result as an
 * "Email" sign-in and hands success or error to the base fragment. Facebook and Google buttons
 * first check network or Play services before starting their logins.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.widgets.FFbDetailsSection
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.helpers.NetworkingHelper
import com.raldeno.farfetchshop.tracker.providers.ExitInteraction
import com.raldeno.toolkit.http.RequestError
import com.google.android.material.snackbar.Snackbar

class SignInOTPFragment : BaseAuthenticationChildFragment<SignInOTPPresenter>() {

    companion object {
        const val TAG = "SignInOTPFragment"
        /**
         * Puts only the email into the arguments, so providerId stays unset and continueSignIn
         * takes the email OTP path.
         */
        fun newInstance(email: String) = SignInOTPFragment().apply {
            arguments = Bundle().apply {
                putString("email", email)
            }
        }
    }

    /**
     * Reads email, providerId and partialToken from the fragment arguments; an empty or missing
     * providerId selects the email OTP flow throughout this class.
     */
    private val args by navArgs<SignInOTPFragmentArgs>()

    lateinit var loginButton: DSButtonPrimary
    lateinit var emailText: TextView
    lateinit var otpComposeView: ComposeView
    lateinit var facebookContainer: LinearLayout
    lateinit var continueWithFacebookButton: DSButtonSecondary
    lateinit var continueWithGoogleButton: DSButtonSecondary
    lateinit var oneTimePasswordInfoText: FFbDetailsSection

    /**
     * Latest code typed in the Compose view; empty until its first callback, and sent as-is by
     * whichever sign-in path runs.
     */
    var password: String = ""

    override fun getFragmentTag(): String = TAG

    override fun getResourceLayout(): Int = R.layout.authentication_sign_in_otp

    override fun getSnackbarAnchorView(): View? = null

    override fun getNavigateAwayValue(): String = ExitInteraction.SIGN_IN.value

    /**
     * Returning false keeps this fragment off the event bus.
     */
    override fun registerToEventBus(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views are bound here before any listener below can use them.
        loginButton = requireView().findViewById(R.id.loginButton)
        emailText = requireView().findViewById(R.id.emailText)
        oneTimePasswordInfoText = requireView().findViewById(R.id.oneTimePasswordInfoText)
        otpComposeView = requireView().findViewById(R.id.oneTimePasswordComposeView)
        facebookContainer = requireView().findViewById(R.id.facebookContainer)
        continueWithFacebookButton = requireView().findViewById(R.id.continueWithFacebookButton)
        continueWithGoogleButton = requireView().findViewById(R.id.continueWithGoogleButton)

        emailText.text = args.email
        // The same providerId check as continueSignIn, so the info text matches the request that
        // will be sent.
        oneTimePasswordInfoText.setContent(
            (
                if (args.providerId.isNullOrEmpty())
                    R.string.one_time_code_info
                else
                    R.string.two_factor_authentication_otp_login_body
            ).getString()
        )

        otpComposeView.setContent {
            // The view can finish sign-in itself through onSuccess, or send the user back to the
            // password screen.
            OtpComposeView(
                passwordCallback = { password = it },
                onSuccess = ::continueSignIn,
                signInWithPassword = ::onClickSignInWithPassword
            )
        }

        loginButton.setText(R.string.auth_sign_in)
        loginButton.setOnClickListener { continueSignIn() }
        // When Facebook is off, the whole container is hidden, so its button never gets a
        // listener.
        if (mDataSource.isFacebookEnabled()) {
            continueWithFacebookButton.setOnClickListener {
                handleFacebookClick()
            }
        } else {
            facebookContainer.visibility = View.GONE
        }
        continueWithGoogleButton.setOnClickListener {
            handleGoogleClick()
        }
    }

    private fun onClickSignInWithPassword() {
        // Pops this screen first, returning to the previous destination, then records the choice.
        findNavController().popBackStack()
        dataSource.trackOtpInteractionSignInWithPassword()
    }

    private fun handleFacebookClick() {
        // Without a network, no login is attempted and a NETWORK RequestError with no cause goes
        // to the data source's error handler.
        if (NetworkingHelper.isNetworkAvailable(activity)) {
            performFacebookLogin()
        } else {
            mDataSource.onError(
                RequestError(
                    RequestError.Type.NETWORK, null
                )
            )
        }
    }

    private fun handleGoogleClick() {
        // The first argument of trackContinueWithGoogle is hasError: false with no message before
        // the login starts, or true with the localized message when Play services are missing, in
        // which case only a short snackbar is shown.
        if (mDataSource.deviceHasGoogleServices(context)) {
            mDataSource.trackContinueWithGoogle(false, null)
            performGoogleLogin(true)
        } else {
            val errorMessage = getString(R.string.google_sign_in_unavailable)
            mDataSource.trackContinueWithGoogle(
                true,
                errorMessage
            )
            showSnackBar(R.string.google_sign_in_unavailable, Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Called by the button and by the OTP view's success callback, so either can send the current
     * password.
     */
    private fun continueSignIn() {
        if (args.providerId.isNullOrEmpty()) {
            signInByOtp()
        } else {
            // The disposable is tied to the fragment so the request can be cancelled with it.
            addDisposable(
                dataSource
                    .signInByTwoFactorAuthentication(
                        requireActivity(),
                        args.providerId.toString(),
                        args.partialToken.toString(),
                        password,
                        false
                    )
                    .uiSubscribe(
                        {
                            // Success is tracked with empty error and action strings before the
                            // base success handler runs.
                            trackSignInResult("", "", true)
                            onAuthenticationSuccess(0)
                        },
                        { error ->
                            trackSignInResult(error.message.orEmpty(), "", false)
                            onAuthenticationError(error)
                        },
                        ::showMainLoading
                    )
            )
        }
        // Runs in both branches right after the request is subscribed, without waiting for its
        // result.
        mDataSource.setExitInteraction(ExitInteraction.SIGN_IN.value)
    }

    private fun signInByOtp() {
        addDisposable(
            mDataSource
                .signInByOTP(
                    args.email,
                    password,
                    false,
                    requireActivity()
                )
                .uiSubscribe(
                    {
                        trackSignInResult("", "", true)
                        onAuthenticationSuccess(0)
                    },
                    { error ->
                        trackSignInResult(error.message.orEmpty(), "", false)
                        onAuthenticationError(error)
                    },
                    ::showMainLoading
                )
        )
    }

    private fun trackSignInResult(
        authError: String,
        authAction: String,
        successAuth: Boolean
    ) {
        // Every result from this screen is tracked with type "Email", whichever flow ran; for
        // example, a failure with message "Invalid code" sends (false, "Email", "Invalid code",
        // "").
        mDataSource.trackSignInResult(
            successAuth,
            "Email", authError, authAction
        )
    }
}
