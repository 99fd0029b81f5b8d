/*
 * Two plain columns of reward-credit text for a sheet body, each ending in an optional link whose
 * tap calls the given onClick.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets.content.credits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.molecules.DSLink
import com.raldeno.branding.theme.DSTheme
import com.raldeno.branding.theme.spacingC8

/** A titled section under [buttonText], with the link only when [isLink]. */
@Suppress("LongParameterList")
@Composable
internal fun DSFooterBottomSheetHorizontalContent(
    modifier: Modifier,
    buttonText: String,
    sectionTitle: String,
    mainContent: String,
    isLink: Boolean,
    onClick: (() -> Unit)?,
    linkText: String,
) {
    // A spaced column: buttonText comes first as plain body text, then the bold title and the
    // secondary-coloured content.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(spacingC8)) {
        Text(text = buttonText, style = DSTheme.typography.body1Prominent)
        Text(text = sectionTitle, style = DSTheme.typography.body1Strong)
        Text(text = mainContent, style = DSTheme.typography.body1Prominent, color = DSTheme.colors.secondary)
        // The link is drawn only when isLink is true. With a null onClick it still shows, but a
        // tap does nothing.
        if (isLink) DSLink(linkText = linkText, onClick = { onClick?.invoke() })
    }
}

/** The message, then the link when [linkText] is given. */
@Composable
internal fun RewardUnavailableContent(
    modifier: Modifier,
    messageText: String,
    linkText: String?,
    onClick: (() -> Unit)?,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(spacingC8)) {
        Text(text = messageText, style = DSTheme.typography.body1Prominent)
        // A null linkText drops the link entirely, so the column holds just the message.
        linkText?.let { DSLink(linkText = it, onClick = { onClick?.invoke() }) }
    }
}
