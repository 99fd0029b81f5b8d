package com.raldeno.branding.ds.compose.organisms.bottomsheets.content.credits

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raldeno.branding.theme.RaldenoComposeTheme

/**
 * A bottom sheet content composable that displays when rewards are unavailable.
 *
 * @param modifier The [Modifier] to be applied to the composable.
 * @param messageText The main message displayed to the user.
 * @param linkText Optional text for a link.
 * @param onClick Optional click callback.
 */
@Composable
fun DSCreditsRewardUnavailableContent(
    modifier: Modifier = Modifier,
    messageText: String,
    linkText: String? = null,
    onClick: (() -> Unit)? = null
) {
    RaldenoComposeTheme {
        // linkText and onClick are passed on unchanged, including null, which is also their
        // default.
        RewardUnavailableContent(
            modifier = modifier,
            messageText = messageText,
            linkText = linkText,
            onClick = onClick
        )
    }
}
