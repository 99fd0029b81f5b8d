/*
 * Renders an action banner on the brand5 background. It shows a text column of optional kicker,
 * title and description, then a row of up to two buttons, with an optional close icon overlaid at
 * the top end. Only the title is styled by the caller, through headerStyle; the other texts use
 * fixed design-system styles. Buttons are drawn with DSButtonContent, always enabled, and share
 * the row width equally.
 */
package com.raldeno.branding.ds.compose.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raldeno.branding.R
import com.raldeno.branding.ds.compose.molecules.DSButtonContent
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8

/**
 * An action banner: kicker, title in [headerStyle], description and up to two buttons; a close
 * icon calls [onDismiss] when [isDismissible].
 */
@Suppress("LongParameterList")
@Composable
fun BannerContent(
    modifier: Modifier,
    title: String?,
    description: String?,
    primaryButton: ActionButton?,
    secondaryButton: ActionButton?,
    kicker: String?,
    isDismissible: Boolean,
    onDismiss: (() -> Unit)?,
    headerStyle: DSActionBannerHeaderStyle,
) {
    Box(modifier = modifier.fillMaxWidth().background(Colors.brand5)) {
        Column(modifier = Modifier.padding(spacingC16), verticalArrangement = Arrangement.spacedBy(spacingC8)) {
            kicker?.let { Text(text = it, style = localDSStyle.current.dsKickerStyle, color = Colors.text2) }
            title?.let { Text(text = it, style = headerStyle.style, color = Colors.text1) }
            description?.let { Text(text = it, style = localDSStyle.current.dsBodyStyle, color = Colors.text1) }
            // The button row is emitted only when at least one button exists, so the column's
            // spacing adds no gap for an empty row.
            if (primaryButton != null || secondaryButton != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(spacingC8)) {
                    // listOfNotNull keeps the primary button before the secondary. Weight 1f
                    // splits the row evenly: one button takes the full width, and two take half
                    // each.
                    listOfNotNull(primaryButton, secondaryButton).forEach { button ->
                        DSButtonContent(true, button.buttonStyles, Modifier.weight(1f), button.onClick, button.buttonText)
                    }
                }
            }
        }
        // Whether the close icon shows depends only on isDismissible. With a null onDismiss it
        // still shows, and a tap does nothing.
        if (isDismissible) {
            Icon(
                painter = painterResource(R.drawable.ds_icon_cross),
                contentDescription = null,
                tint = Colors.icon1,
                modifier = Modifier.align(Alignment.TopEnd).padding(spacingC8).size(24.dp).clickable { onDismiss?.invoke() }
            )
        }
    }
}
