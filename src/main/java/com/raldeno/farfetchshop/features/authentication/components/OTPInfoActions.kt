/*
 * Renders the OTP screen's two actions, each as a one-segment ClickableAnnotatedString whose text
 * is read from a string resource. The first action is omitted when hideFirstAction is true. The
 * second action is clickable when showSecondAction is true, and otherwise it is plain text.
 */
package com.raldeno.farfetchshop.features.authentication.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.raldeno.branding.theme.localDSStyle
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString

@Composable
fun OTPInfoActions(
    showSecondAction: Boolean = true,
    onFirstClick: () -> Unit = {},
    onSecondClick: () -> Unit = {},
    hideFirstAction: Boolean = false
) {
    if (!hideFirstAction) {
        ClickableAnnotatedString {
            append(
                text = getString(R.string.otp_i_didnt_receive_an_sms),
                onClick = onFirstClick
            )
        }
    }

    // When the second action is off, its text is lowercased, gets a trailing space, and is drawn
    // as plain Text in the body style with no click handler.
    if (showSecondAction)
        ClickableAnnotatedString {
            append(
                text = getString(R.string.otp_send_new_code),
                onClick = onSecondClick
            )
        }
    else
        Text(
            text = getString(R.string.otp_send_new_code).lowercase() + " ",
            style = localDSStyle.current.dsBodyStyle
        )
}

/**
 * Uses the default flags, so both actions appear as clickable links with empty handlers.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun OTPInfoActionsPreview() {
    OTPInfoActions()
}
