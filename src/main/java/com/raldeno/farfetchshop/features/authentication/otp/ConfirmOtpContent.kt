/*
 * Compose UI for confirming a one-time code. ConfirmOtpContent remembers the digit slots and hands
 * them, with its parameters and callbacks, to ContentScopeUpdater inside the app theme.
 * SendNewCodeClicked shows a resend link. Tapping the link calls its callback and swaps the link
 * for plain text with a 60-second countdown, and the link comes back when the countdown ends.
 */
package com.raldeno.farfetchshop.features.authentication.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.raldeno.branding.ds.compose.organisms.cells.DSText
import com.raldeno.branding.ds.compose.organisms.timers.DSTextTimer
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.utils.ParseMarkDownAsTextView

import unnamed.OtpState

@Composable
fun ConfirmOtpContent(
    modifier: Modifier = Modifier,
    textRes: Int,
    email: String,
    otpLength: Int,
    onOtpStateChange: (OtpState) -> Unit,
    onSendNewCode: (() -> Unit)? = {}
) {
    // Six empty digit slots
    val otpInput = remember {
        // remember keeps the typed digits across recompositions, and because this is a snapshot
        // state list, writing a slot recomposes whatever reads it.
        mutableStateListOf(*Array(6) { "" })
    }
    RaldenoComposeTheme {
        ContentScopeUpdater(
            modifier,
            textRes,
            email,
            otpInput,
            onOtpStateChange,
            onSendNewCode,
            otpLength
        )
    }
}

@Composable
fun SendNewCodeClicked(onClick: () -> Unit = {}, textRes: Int) {
    val text = stringResource(textRes)
    // True while the cooldown countdown is showing; false means the resend link can be tapped.
    val timerFinish = remember {
        mutableStateOf(false)
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only this branch makes the text clickable. The click fires onClick and then sets the
        // flag, so the next recomposition hides the link before a second tap can request another
        // code.
        if (!timerFinish.value) {
            ParseMarkDownAsTextView(
                text = text,
                textStyle = DSText.Auxiliary(
                    "",
                    color = Colors.text1,
                    style = localDSStyle.current.dsBodyStyle,
                    underline = true,
                    selectableHyperlink = true
                ),
                inlineSize = localDSStyle.current.dsBodyStyle,
                onLinkClick = { onClick(); timerFinish.value = true })
        }

        if (timerFinish.value) {
            // Same text with a trailing space, shown without link styling so it cannot be tapped
            // during the cooldown.
            ParseMarkDownAsTextView(
                text = "$text ",
                textStyle = DSText.Auxiliary("", color = Colors.text1, style = localDSStyle.current.dsBodyStyle),
                inlineSize = localDSStyle.current.dsBodyStyle
            )
            // 60,000 ms gives a 60-second cooldown shown as, for example, " (42)" after the text.
            // Each tick keeps the flag true, and finishing resets it so the link reappears.
            DSTextTimer(
                durationMillis = 60_000,
                format = { seconds -> " ($seconds)" },
                isPausedByLifecycle = true,
                onFinish = { timerFinish.value = false },
                onValueChange = { timerFinish.value = true }
            )
        }
    }
}
