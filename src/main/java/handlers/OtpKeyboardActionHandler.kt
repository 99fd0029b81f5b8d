/*
 * A function object usable as a keyboard action callback for the OTP input.
 */
package handlers

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.raldeno.branding.ds.compose.inputs.otp.DSOneTimePasswordStrategy
import unnamed.OtpState

/** The OTP input's Done action: closes the keyboard and reports the code's state. */
internal class OtpKeyboardActionHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val strategy: DSOneTimePasswordStrategy,
    private val onOtpStateChange: (OtpState) -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // With a null controller, hiding is skipped and focus is still cleared.
        keyboardController?.hide()
        focusManager.clearFocus()
        // A complete code is reported as valid along with the code; otherwise it is reported as
        // invalid, with no code.
        onOtpStateChange(if (strategy.isComplete) OtpState.OtpValid(strategy.otp) else OtpState.OtpInvalid)
    }
}
