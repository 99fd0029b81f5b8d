/*
 * Composable information header drawn inside RaldenoComposeTheme. A full-width padded row holds
 * the icon and, beside it, a column with the title, the message and a text button. The button's
 * underlined label calls actionListener when clicked.
 */
package com.raldeno.branding.ds.headers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC12
import com.raldeno.branding.theme.spacingC16

/** Placement of a DSHeader. */
enum class DSHeaderType { TopHeader }

/** Informational header: icon, title, message and an underlined action. */
@Composable
fun DSHeader(
    headerType: DSHeaderType,
    title: String,
    subTitle: String,
    actionTitle: String,
    actionListener: () -> Unit,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
) {
    RaldenoComposeTheme {
        // The background is chosen by header type, and TopHeader, the only type, gives brand5. The
        // row has spacingC16 padding all round and a spacingC12 gap between the icon and the text
        // column.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(when (headerType) { DSHeaderType.TopHeader -> Colors.brand5 })
                .padding(spacingC16),
            horizontalArrangement = Arrangement.spacedBy(spacingC12)
        ) {
            // A null content description marks the icon as decorative for accessibility services,
            // and the icon1 tint recolours the drawable.
            Icon(painter = painterResource(icon), contentDescription = null, tint = Colors.icon1)
            Column {
                // Text styles are read from localDSStyle.current, so they follow the styles
                // provided by the surrounding theme.
                Text(text = title, style = localDSStyle.current.dsBodyBoldStyle)
                Text(text = subTitle, style = localDSStyle.current.dsBodyStyle)
                TextButton(onClick = actionListener) {
                    // The action label reuses the body style with only an underline added, so
                    // apart from the decoration it matches the message text.
                    Text(
                        text = actionTitle,
                        style = localDSStyle.current.dsBodyStyle.copy(textDecoration = TextDecoration.Underline)
                    )
                }
            }
        }
    }
}
