/*
 * Shows one promotion text in the red text colour, inside a 1 dp red border, limited to a single
 * line.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.textRed
import com.raldeno.appkit.ui.compose.textStyle

/** One secondary promotion, outlined in the promotion colour. */
@Composable
internal fun SecondaryPromoLabel(label: String) {
    // The border comes before the padding, so the padding lies between the outline and the text. A
    // label too long for one line is cut off, since no overflow is set.
    Text(
        text = label,
        modifier = Modifier
            .border(1.dp, textRed)
            .padding(horizontal = spacing_XS, vertical = spacing_XXS),
        style = textStyle.S,
        color = textRed,
        maxLines = 1
    )
}
