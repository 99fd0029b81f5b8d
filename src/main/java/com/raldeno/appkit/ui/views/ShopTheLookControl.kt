/*
 * Draws a pill-shaped button holding a hanger icon and, while expanded, a label after it.
 * animateContentSize animates the width change between the two states. The background is applied
 * before the animation and the padding, so the rounded background follows the animated bounds and
 * the padding sits inside it.
 */
package com.raldeno.appkit.ui.views

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.textStyle

/**
 * Round hanger button over product images that widens to show [text] while [expanded];
 * [onSizeChangeFinished] gets the old and new size once each resize animation ends.
 */
@Composable
fun ShopTheLookControl(
    modifier: Modifier = Modifier,
    text: String,
    expanded: Boolean,
    onSizeChangeFinished: (IntSize, IntSize) -> Unit = { _, _ -> },
) {
    Row(
        modifier = modifier
            .background(fillBg, CircleShape)
            .animateContentSize(finishedListener = onSizeChangeFinished)
            .padding(spacing_XS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ds_icon_hanger),
            contentDescription = null,
            tint = fill1,
            modifier = Modifier.size(icon_Size_XS),
        )
        // When collapsed, the Row holds only the icon, so the button is icon_Size_XS plus
        // spacing_XS on every side.
        if (expanded) {
            Text(text = text, style = textStyle.S, color = text1, modifier = Modifier.padding(start = spacing_XXS))
        }
    }
}
