/*
 * Draws one brand card as a 102dp-wide column: an image cropped to 3:4, then, when there is one, a
 * single-line caption cut off with an ellipsis. The caption comes from the card's name, which
 * returns the lable field.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.listingslice.plp.models.BrandCardUiState

/**
 * A brand card of the brand header: the 3:4 image, 102dp wide, with the name under it when it has
 * one.
 */
@Composable
fun BrandCard(modifier: Modifier = Modifier, uiState: BrandCardUiState) {
    Column(
        modifier = modifier.width(102.dp),
        verticalArrangement = Arrangement.spacedBy(space = spacing_XS_PLUS),
        horizontalAlignment = Alignment.Start
    ) {
        // The image takes the column's width, so it is 102dp wide and 136dp tall (102 × 4 / 3).
        // Crop fills that box and trims the overflow.
        GlideAsyncImage(
            model = uiState.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3f / 4f),
            contentScale = ContentScale.Crop,
        )
        val name = uiState.name
        // A null or blank name adds no Text, and because spacedBy only spaces between children, no
        // gap is left under the image.
        if (!name.isNullOrBlank()) {
            Text(text = name, style = textStyle.label, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}
