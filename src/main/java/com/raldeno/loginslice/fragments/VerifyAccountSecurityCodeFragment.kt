/*
 * Drives the security-code screen for account verification. It watches one view model's verify
 * result to toggle the loading indicator, report success through the event bus, or show an error.
 * On resend it restarts the countdown and asks a second view model to send a new code.
 */
package com.raldeno.loginslice.fragments

import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.loginslice.viewmodels.VerifyAccountSecurityCodeViewModel
import com.raldeno.loginslice.viewmodels.VerifyAccountViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyAccountSecurityCodeFragment : SecurityCodeFragment() {

    internal val securityCodeViewModel by viewModel<VerifyAccountSecurityCodeViewModel>()

    internal val accountViewModel by viewModel<VerifyAccountViewModel>()

    override fun addObserver() {
        // Only Loading shows the indicator, with its message. Every other result hides it before
        // the branch below runs, so both Success and Failure leave it hidden.
        securityCodeViewModel.getVerifyResult.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                if (result is Result.Loading) {
                    showLoading(true, result.message)
                } else {
                    hideLoading(true)
                }
                when (result) {
                    is Result.Success -> {
                        // Success goes to VerifySecurityCodeEvent subscribers instead of
                        // navigating from this fragment.
                        EventBus.post(VerifySecurityCodeEvent::class) { it.onVerified() }
                    }
                    is Result.Failure -> {
                        binding.securityCodeEdit.setErrorMessage(result.message)
                    }
                    else -> {}
                }
            }
        )
    }

    override fun submitCode(phoneNumber: String, securityCode: String) {
        securityCodeViewModel.verifySecurityCode(phoneNumber, securityCode)
    }

    override fun setupViews() {
        super.setupViews()
        with(binding) {
            resendCodeBtn.setOnClickListener {
                resendCounter.start()
                securityCodeEdit.clearCode()
                showResendPanel(true)
                accountViewModel.sendSecurityCode()
            }
        }
    }
}
