/*
 * Runs the WeChat login screen on top of LoginFragment, sending the typed mail-or-phone and
 * password to WeChatLoginViewModel and reacting to its loginResult events. setupViews titles the
 * screen from the optional username argument, hides the SMS and social login options and prefills
 * that username. addObservers turns each result into loading state, a message bar on failure, or
 * leaving the login flow on success.
 */
package com.raldeno.loginslice.fragments

import android.view.View
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.loginslice.R
import com.raldeno.loginslice.viewmodels.WeChatLoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class WeChatLoginFragment : LoginFragment() {

    private val navArgs: WeChatLoginFragmentArgs by navArgs()

    private val loginViewModel: WeChatLoginViewModel by viewModel()

    override fun addObservers() {
        super.addObservers()

        // Observing with viewLifecycleOwner ties this subscription to the fragment's view, so it
        // stops once the view is destroyed.
        loginViewModel.loginResult.observe(viewLifecycleOwner, EventObserver { value ->
            // Show the loading indicator only while the result is still loading
            if (value is Result.Loading) {
                showLoading(false, value.message)
            } else {
                hideLoading(false)
            }

            // Success clears the login-required flag before popping the back stack to
            // loginFragment; any other non-failure result only changes the loading state.
            if (value is Result.Success) {
                setLoginRequired(false)
                navigator.popBackStack(R.id.loginFragment, true)
            } else if (value is Result.Failure) {
                showMessageBar(value.message)
            }
        })
    }

    /**
     * Both fields are read at click time, so the view model receives whatever text is showing
     * then.
     */
    override fun clickLogin() {
        loginViewModel.login(
            mailOrPhone = binding().mailOrPhoneField.text.toString(),
            password = binding().passwordField.text.toString()
        )
    }

    override fun setupViews() {
        super.setupViews()
        binding().run {
            titleText.text = loginViewModel.titleFor(navArgs.username)
            loginButton.text = localizedString(R.string.login_external_login_bind_login_button_text)
            smsLoginButton.visibility = View.GONE
            socialViews.map { it.visibility = View.GONE }
            // A null username leaves the account field as the base setup leaves it.
            navArgs.username?.let { prefillAccount(it) }
        }
    }

    override fun setupToolbar() {
        // An empty list removes every trailing toolbar item; a null toolbar skips the call.
        navToolbar?.setTrailingNavItems(listOf())
    }

    /**
     * A no-op, so this screen never logs in without a click.
     */
    override fun checkAutoLogin() = Unit
}
