/*
 * Shows the reward-unavailable credits content under RaldenoComposeTheme, forwarding its four
 * parameters as given to CreditsRewardUnavailableBottomSheetContent.
 */
package com.raldeno.branding.ds.compose.credits

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSCreditsRewardUnavailableContent(
    modifier: Modifier = Modifier,
    messageText: String,
    actionText: String? = null,
    onAction: (() -> Unit)? = null
) {
    RaldenoComposeTheme {
        // actionText and onAction both default to null, so a call that gives only the message
        // passes two nulls onward.
        CreditsRewardUnavailableBottomSheetContent(
            modifier = modifier,
            messageText = messageText,
            actionText = actionText,
            onAction = onAction
        )
    }
}
