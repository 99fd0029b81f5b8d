package com.raldeno.branding.ds.compose.organisms.bottomsheets.content.credits

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raldeno.branding.theme.RaldenoComposeTheme

/**
 * A bottom sheet content composable that displays credit information.
 *
 * @param modifier The [Modifier] to be applied to the composable.
 * @param messageText The main message or description text.
 * @param sectionTitle The title of the main content section.
 * @param sectionContent The content text displayed in the main section.
 * @param showLink Whether to show a link in the content.
 * @param linkText The text to display for the link.
 * @param onClick Optional click callback.
 */
@Composable
fun DSCreditsContent(
    modifier: Modifier = Modifier,
    messageText: String,
    sectionTitle: String,
    sectionContent: String,
    showLink: Boolean = false,
    linkText: String,
    onClick: (() -> Unit)? = null
) {
    // The theme is applied here, so callers need not wrap this content in RaldenoComposeTheme
    // themselves.
    RaldenoComposeTheme {
        // messageText is passed as the button text, not as body text, and sectionContent becomes
        // the main content. linkText is always passed on, even when showLink is false.
        DSFooterBottomSheetHorizontalContent(
            modifier = modifier,
            buttonText = messageText,
            sectionTitle = sectionTitle,
            mainContent = sectionContent,
            isLink = showLink,
            onClick = onClick,
            linkText = linkText
        )
    }
}
