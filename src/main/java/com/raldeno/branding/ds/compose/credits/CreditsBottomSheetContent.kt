/*
 * Provides two bodies for reward-credit bottom sheets, both built from design-system body styles
 * and DSLink. The header shows a message and a titled section, and adds a link only when isVisible
 * is true. The unavailable content shows a message and adds a link only when actionText is
 * non-null.
 */
package com.raldeno.branding.ds.compose.credits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.molecules.DSLink
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8

/** Explains reward credits: a message, a titled section and, when [isVisible], a link. */
@Composable
fun CreditsBottomSheetHeader(
    modifier: Modifier = Modifier,
    messageText: String,
    sectionTitle: String,
    sectionContent: String,
    isVisible: Boolean,
    linkText: String,
    onClick: (() -> Unit)?
) {
    Column(modifier = modifier) {
        Text(text = messageText, style = localDSStyle.current.dsBodyStyle)
        Text(text = sectionTitle, modifier = Modifier.padding(top = spacingC16), style = localDSStyle.current.dsBodyBoldStyle)
        Text(text = sectionContent, modifier = Modifier.padding(top = spacingC8), style = localDSStyle.current.dsBodyStyle)
        if (isVisible) {
            // The link is gated by isVisible, not by onClick. With a null onClick the link still
            // shows, and a tap does nothing.
            DSLink(modifier = Modifier.padding(top = spacingC16), linkText = linkText, onClick = { onClick?.invoke() })
        }
    }
}

/** Says a reward cannot be used, with an optional action link. */
@Composable
fun CreditsRewardUnavailableBottomSheetContent(
    modifier: Modifier = Modifier,
    messageText: String,
    actionText: String?,
    onAction: (() -> Unit)?
) {
    Column(modifier = modifier) {
        Text(text = messageText, style = localDSStyle.current.dsBodyStyle)
        actionText?.let {
            // Here the link text itself decides whether the link shows. The wrapper lambda lets
            // onAction be null, which makes the tap a no-op.
            DSLink(modifier = Modifier.padding(top = spacingC16), linkText = it, onClick = { onAction?.invoke() })
        }
    }
}
