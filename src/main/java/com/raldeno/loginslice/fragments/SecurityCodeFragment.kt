/*
 * Takes the SMS code sent to phoneNumber and, in this base form, signs in with it through the SMS
 * login view model. A countdown and a resend button share one slot. The countdown runs when the
 * page opens and after every resend, and the button appears only when it finishes. A completed
 * code goes to submitCode. The login result then closes the flow, writes a non-empty failure
 * message under the code field, or, for an unregistered number, opens the error page with the
 * event's value.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.loginslice.R
import com.raldeno.loginslice.databinding.FragmentSecurityCodeBinding
import com.raldeno.loginslice.models.RegisterMode
import com.raldeno.loginslice.viewmodels.InputMobileViewModel
import com.raldeno.loginslice.viewmodels.SmsLoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Entry of the SMS code sent to the "phoneNumber" argument. This page signs in with it; subclasses
 * override [submitCode] and [addObserver] to use the code for something else.
 */
open class SecurityCodeFragment : LoginBaseFragment<FragmentSecurityCodeBinding>() {

    /**
     * Drives the sign-in with the code and reports its result and the not-registered case.
     */
    private val smsLoginViewModel by viewModel<SmsLoginViewModel>()

    /**
     * Used only to request a new code on resend; the result of that request is not observed here.
     */
    private val inputMobileViewModel by viewModel<InputMobileViewModel>()

    /**
     * A missing argument yields an empty number rather than an exception.
     */
    val phoneNumber: String get() = requireArguments().getString(ARG_PHONE_NUMBER).orEmpty()

    /** Set when the code was asked for from registration: an unknown number then gets an account. */
    private val registerMode: RegisterMode?
        get() = BundleCompat.getParcelable(requireArguments(), ARG_REGISTER_MODE, RegisterMode::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FragmentSecurityCodeBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        addObserver()
        // setupViews has already set onFinish, so the end of this first countdown swaps in the
        // resend button.
        binding.resendCounter.start()
        // Matches the panel to the running counter: countdown shown, resend button hidden.
        showResendPanel(true)
    }

    open fun setupViews() {
        with(binding) {
            tvTitle.text = getString(R.string.login_verify_mobile_number_title)
            tvDescription.text = getString(R.string.login_security_code_sent_to, phoneNumber)
            // The phone number is read from the arguments each time a code completes.
            securityCodeEdit.onCodeComplete = { submitCode(phoneNumber, it) }
            resendCounter.onFinish = { showResendPanel(false) }
            // The steps run in order: restart the countdown, clear the typed code, show the
            // countdown, then ask for a new code for the same number.
            resendCodeBtn.setOnClickListener {
                resendCounter.start()
                securityCodeEdit.clearCode()
                showResendPanel(true)
                inputMobileViewModel.sendSecurityCode(phoneNumber)
            }
        }
    }

    open fun addObserver() {
        smsLoginViewModel.result.observe(viewLifecycleOwner, EventObserver { result ->
            if (result is Result.Loading) showLoading(true, result.message) else hideLoading(true)
            when (result) {
                is Result.Success -> onSendVerificationCodeSuccess()
                is Result.Failure -> result.message.takeIf { it.isNotEmpty() }?.let {
                    binding.securityCodeEdit.setErrorMessage(it)
                }
                else -> {}
            }
        })
        smsLoginViewModel.notRegistered.observe(viewLifecycleOwner, EventObserver {
            // The not-registered event's value becomes the argument of the error page.
            navigator.navigate(SecurityCodeFragmentDirections.toSecurityCodeErrorFragment(it))
        })
    }

    open fun submitCode(phoneNumber: String, securityCode: String) {
        // Only whether registerMode was given matters: any non-null mode sends true, absence sends
        // false.
        smsLoginViewModel.login(phoneNumber, securityCode, registerMode != null)
    }

    /** Signed in with the code: the login flow is closed. */
    fun onSendVerificationCodeSuccess() {
        navigator.popBackStackInclusive(R.id.loginFragment)
    }

    /** True shows the countdown, false the resend button. */
    fun showResendPanel(show: Boolean) {
        // Exactly one of the two views is visible at a time.
        binding.resendCounter.isVisible = show
        binding.resendCodeBtn.isVisible = !show
    }

    companion object {
        const val ARG_PHONE_NUMBER = "phoneNumber"
        const val ARG_REGISTER_MODE = "registerMode"
    }
}
