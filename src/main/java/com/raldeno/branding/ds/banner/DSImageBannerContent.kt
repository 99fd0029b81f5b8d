/*
 * Draws an image banner item as a full-width image scaled to fill the width, with its text laid
 * over the bottom start corner. The whole Box is clickable and hands the receiver item back
 * through onClick.
 */
package com.raldeno.branding.ds.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.raldeno.branding.ds.compose.atoms.DSImage
import com.raldeno.branding.ds.compose.atoms.DSImageBannerItem
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16

/** The banner image with its text over the bottom start corner; a tap reports the item. */
@Composable
internal fun DSImageBannerItem.ComposableContent(modifier: Modifier, onClick: (DSImageBannerItem) -> Unit) {
    // In the clickable lambda, this is the DSImageBannerItem receiver, so callers get the tapped
    // item itself.
    Box(modifier = modifier.clickable { onClick(this) }) {
        DSImage(modifier = Modifier.fillMaxWidth(), model = imageUrl, contentDescription = text, contentScale = ContentScale.FillWidth)
        // Empty text skips the overlay, though the same text still serves as the image's content
        // description.
        if (text.isNotEmpty()) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.BottomStart).padding(spacingC16),
                style = localDSStyle.current.dsBodyBoldStyle,
            )
        }
    }
}
