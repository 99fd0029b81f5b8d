/*
 * Fragment screen that requests a one-time code once its view is set up, hosts the Compose code
 * entry, and enables the confirm button only while the entered code is valid. The otpSetupType
 * navigation argument picks the title, button text, instructions and which confirm request runs.
 * Every request passes errors to the presenter's onError and loading state to showMainLoading. A
 * successful confirmation pops the back stack.
 */
package com.raldeno.farfetchshop.features.authentication.otp

import android.os.Bundle
import android.view.View

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment

import unnamed.OtpState
import java.util.Date

class ConfirmOtpFragment : FFParentFragment<ConfirmOtpPresenter>() {
    private lateinit var confirmOtpCta: DSButtonPrimary
    private lateinit var confirmOtpContent: ComposeView
    /**
     * Last valid code reported by the Compose content. It stays empty until an OtpValid state
     * arrives and is not cleared afterwards; the button is disabled instead.
     */
    private var otpInput: String = ""
    private val navArgs: ConfirmOtpFragmentArgs by navArgs()

    private fun getOtpSetup(): OtpSetup {
        return when (navArgs.otpSetupType) {
            OtpSetupType.OTP -> OtpSetup.Otp
            OtpSetupType.OTP_PASSWORD -> OtpSetup.OtpPassword
            OtpSetupType.OTP_2FA -> OtpSetup.OtpTwoFactorAuthentication
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_confirm_otp
    }

    private fun requestOtpCodeOnStart() {
        // Success is ignored and errors go to dataSource.onError. The subscription is registered
        // through addDisposable.
        addDisposable(
            dataSource.requestOtpCode().uiSubscribe({}, { dataSource.onError(it) }, { showMainLoading(it) })
        )
    }

    /** 2FA codes update two-factor authentication; other codes confirm the personal details passed in the arguments. */
    fun confirmOtp() {
        val request = if (getOtpSetup() is OtpSetup.OtpTwoFactorAuthentication) {
            dataSource.updateTwoFactorAuthentication(otpInput)
        } else with(requireArguments()) {
            // Missing name or email become empty strings, and a missing or non-Date dateOfBirth
            // becomes null. ignoreElement drops the returned value, so only completion or error
            // matters.
            dataSource.updateUserDetailsByOtp(otpInput, getString("name").orEmpty(), getString("email").orEmpty(), getSerializable("dateOfBirth") as? Date).ignoreElement()
        }
        addDisposable(request.uiSubscribe({ findNavController().popBackStack() }, { dataSource.onError(it) }, { showMainLoading(it) }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        confirmOtpContent = view.findViewById(R.id.confirm_otp_content)
        confirmOtpCta = view.findViewById(R.id.confirm_cta_otp)

        confirmOtpContent.setContent {
            // Every state change updates the button: a valid state enables it and stores the code,
            // and any other state disables it.
            ConfirmOtpContent(
                textRes = when (getOtpSetup()) {
                    is OtpSetup.Otp -> R.string.confirm_otp_instructions
                    else -> R.string.confirm_otp_or_password_instructions
                },
                email = dataSource.getEmail(),
                otpLength = 6,
                onOtpStateChange = { otpState ->
                    confirmOtpCta.isEnabled = otpState is OtpState.OtpValid
                    if (otpState is OtpState.OtpValid) {
                        otpInput = otpState.otp
                    }
                }, onSendNewCode = {
                    requestOtpCodeOnStart()
                })
        }

        mFFbToolbar.title = getString(getOtpSetup().titleRes)

        confirmOtpCta.text = getString(getOtpSetup().ctaRes)
        // Starts disabled, so confirmOtp cannot run with an empty code before the first valid
        // state.
        confirmOtpCta.isEnabled = false
        confirmOtpCta.setOnClickListener(ConfirmOtpCtaClickListener(this))

        // Runs on each view creation, so a recreated view requests a fresh code.
        requestOtpCodeOnStart()

    }
}
