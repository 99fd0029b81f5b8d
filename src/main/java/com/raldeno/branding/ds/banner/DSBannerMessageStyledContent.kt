/*
 * Lays out a banner message as a row holding an optional icon and a text column, with every text
 * style taken from the DSBannerMessageStyle passed alongside the state. Only info is always drawn.
 * Icon, title and link each appear only when their state field is non-null.
 */
package com.raldeno.branding.ds.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8

/** Icon, title, info and link of a banner message, in the type's styles. */
@Composable
internal fun StyledBannerMessageContent(state: DSBannerMessageState, style: DSBannerMessageStyle) {
    Row(modifier = Modifier.padding(spacingC16), horizontalArrangement = Arrangement.spacedBy(spacingC8)) {
        // The icon is a drawable resource id, turned into a painter here.
        state.icon?.let { Icon(painterResource(it), contentDescription = null) }
        Column(verticalArrangement = Arrangement.spacedBy(spacingC8)) {
            state.title?.let { Text(text = it, style = style.titleTextStyle) }
            Text(text = state.info, style = style.infoTextStyle)
            // The link is a clickable, underlined Text that calls the link's own onClick; the rest
            // of its look comes from clickableLinkTextStyle.
            state.link?.let {
                Text(
                    text = it.text,
                    modifier = Modifier.clickable(onClick = it.onClick),
                    style = style.clickableLinkTextStyle,
                    textDecoration = TextDecoration.Underline,
                )
            }
        }
    }
}
