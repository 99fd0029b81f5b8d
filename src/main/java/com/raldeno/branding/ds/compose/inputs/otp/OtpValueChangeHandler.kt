package com.raldeno.branding.ds.compose.inputs.otp

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import unnamed.OtpState

/**
 * Input of the OTP field at [index]: a full-length paste fills every field, a typed character
 * fills this one and moves focus on; once all fields are filled the keyboard closes.
 */
internal class OtpValueChangeHandler(
    private val index: Int,
    private val strategy: DSOneTimePasswordStrategy,
    private val focusRequesters: List<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onOtpStateChange: (OtpState) -> Unit,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        val text = value.text
        val changed = if (text.length == strategy.otpLength) {
            strategy.handlePaste(text)
        } else {
            strategy.updateOtp(index, text.takeLast(1)).also { updated ->
                if (updated && text.isNotEmpty() && index < strategy.otpLength - 1) {
                    focusRequesters[index + 1].requestFocus()
                }
            }
        }
        if (!changed) return
        if (strategy.isComplete) {
            keyboardController?.hide()
            focusManager.clearFocus()
        }
        onOtpStateChange(if (strategy.isComplete) OtpState.OtpValid(strategy.otp) else OtpState.OtpInvalid)
    }
}
