/*
 * Draws a drawable resource as an image that runs a callback when tapped and shows a ripple of
 * radius spacingC24 around it; the preview renders it with the cross icon.
 */
package com.raldeno.branding.ds.action

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.raldeno.branding.R
import com.raldeno.branding.theme.spacingC24

@Composable
fun DSClickableImage(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source survives recompositions and the ripple keeps its
    // press state.
    val interactionSource = remember { MutableInteractionSource() }

    Image(
        painter = painterResource(icon),
        contentDescription = "Close",
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(
                bounded = false,
                radius = spacingC24
            ),
            onClick = onClick
        )
    )
}

@Composable
@Preview
fun DSClickableImagePreview() {
    DSClickableImage(
        icon = R.drawable.ds_icon_cross,
        onClick = {}
    )
}
