/*
 * Draws a price tip as a column with a filled background and padding: a bold title, then an
 * optional smaller line in the secondary text colour.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.productslice.model.IncentiveTip

/** A tip under the price: its title, then its explanation when it has one. */
@Composable
internal fun IncentiveTipView(modifier: Modifier = Modifier, tip: IncentiveTip) {
    // The caller's modifier comes first, and the background is applied before the padding, so the
    // fill also covers the padded area.
    Column(modifier.background(fill6).padding(spacing_S)) {
        Text(text = tip.title, style = LatinStyle.S_Bold)
        // Content that is null, empty or only whitespace adds no second line, so the tip shows
        // just its title.
        tip.content?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, modifier = Modifier.padding(top = spacing_XXS), style = textStyle.S, color = text2)
        }
    }
}
