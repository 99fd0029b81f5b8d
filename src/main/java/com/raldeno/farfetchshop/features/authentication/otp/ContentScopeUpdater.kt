/*
 * Lays out the confirm-code body in a column with 16 dp between items. The items are the
 * instruction text, the email in bold, the code input and an optional send-new-code link. The
 * caller owns the typed digits in otpInput and receives every input state through
 * onOtpStateChange.
 */
package com.raldeno.farfetchshop.features.authentication.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.raldeno.branding.ds.compose.inputs.otp.DSOneTimePassword
import com.raldeno.branding.ds.compose.inputs.otp.DSOneTimePasswordStrategy.DSOneTimePasswordStrategyNumber
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.farfetchshop.R
import unnamed.OtpState

/** Body of the confirm-code screen: instructions for [email], the code input and, when given, the send-new-code link. */
@Composable
internal fun ContentScopeUpdater(
    modifier: Modifier,
    textRes: Int,
    email: String,
    otpInput: MutableList<String>,
    onOtpStateChange: (OtpState) -> Unit,
    onSendNewCode: (() -> Unit)?,
    otpLength: Int,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = stringResource(textRes), style = localDSStyle.current.dsBodyStyle)
        Text(text = email, style = localDSStyle.current.dsBodyStyle, fontWeight = FontWeight.Bold)
        // otpLength and the caller's otpInput list are passed together to the number strategy that
        // draws the input.
        DSOneTimePassword(
            strategy = DSOneTimePasswordStrategyNumber(otpLength = otpLength, otpValues = otpInput),
            onOtpStateChange = onOtpStateChange,
        )
        // With a null onSendNewCode the link is left out entirely, not shown disabled.
        onSendNewCode?.let { SendNewCodeClicked(onClick = it, textRes = R.string.otp_send_new_code) }
    }
}
