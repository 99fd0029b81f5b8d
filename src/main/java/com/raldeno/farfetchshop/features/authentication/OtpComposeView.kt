/*
 * Shows a six-digit one-time code input with an underlined link beneath it to sign in with a
 * password instead. A valid code goes to passwordCallback first, and then onSuccess runs.
 */
package com.raldeno.farfetchshop.features.authentication

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.raldeno.branding.ds.compose.inputs.otp.DSOneTimePassword
import com.raldeno.branding.ds.compose.inputs.otp.DSOneTimePasswordStrategy.DSOneTimePasswordStrategyNumber
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.farfetchshop.R
import unnamed.OtpState

/** Six-digit code entry: a complete code goes to [passwordCallback] and signs in through [onSuccess]. */
@Composable
fun OtpComposeView(passwordCallback: (String) -> Unit, onSuccess: () -> Unit, signInWithPassword: () -> Unit) {
    // Six empty slots are remembered across recompositions, so typed digits survive, and they are
    // passed to the number strategy as its values.
    val otpValues = remember { mutableStateListOf(*Array(6) { "" }) }
    RaldenoComposeTheme {
        Column {
            // Only OtpValid acts. Any other state is ignored, so a partial code calls neither
            // callback.
            DSOneTimePassword(strategy = DSOneTimePasswordStrategyNumber(otpValues = otpValues)) { state ->
                if (state is OtpState.OtpValid) {
                    passwordCallback(state.otp)
                    onSuccess()
                }
            }
            // Padding comes before clickable, so the 16 dp top gap is outside the tap area that
            // runs signInWithPassword.
            Text(
                text = stringResource(R.string.otp_sign_in_with_password),
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.padding(top = 16.dp).clickable(onClick = signInWithPassword)
            )
        }
    }
}
