/*
 * Lays out a description and a size value side by side in one full-width row. Both texts use
 * dsBodyStyle from localDSStyle and are centred vertically.
 */
package com.raldeno.branding.ds.compose.organisms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.raldeno.branding.theme.localDSStyle

@Composable
fun DSProductDetailSectionRow(modifier: Modifier = Modifier, descriptionText: String, sizeText: String) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 3 and 1 split the whole row width, so a 400dp row gives 300dp here and 100dp to
        // the size text. This leaves SpaceBetween no spare space to distribute.
        Text(
            text = descriptionText,
            modifier = Modifier.weight(3f),
            style = localDSStyle.current.dsBodyStyle
        )
        // End alignment keeps the size text flush right inside its quarter of the row.
        Text(
            text = sizeText,
            modifier = Modifier.weight(1f),
            style = localDSStyle.current.dsBodyStyle,
            textAlign = TextAlign.End
        )
    }
}
