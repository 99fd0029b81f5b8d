/*
 * Renders CreditsBottomSheetHeader inside RaldenoComposeTheme and hands every parameter through
 * unchanged.
 */
package com.raldeno.branding.ds.compose.credits

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSCreditsContent(
    modifier: Modifier = Modifier,
    messageText: String,
    sectionTitle: String,
    sectionContent: String,
    isVisible: Boolean = false,
    linkText: String,
    onClick: (() -> Unit)? = null
) {
    RaldenoComposeTheme {
        // A caller that omits isVisible and onClick passes false and null; linkText has no default
        // and must always be given.
        CreditsBottomSheetHeader(
            modifier = modifier,
            messageText = messageText,
            sectionTitle = sectionTitle,
            sectionContent = sectionContent,
            isVisible = isVisible,
            linkText = linkText,
            onClick = onClick
        )
    }
}
