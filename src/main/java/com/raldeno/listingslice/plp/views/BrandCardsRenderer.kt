/*
 * Draws one brand card inside a lazy list item. The renderer holds the card list and a click
 * callback. renderBrandCard picks the card by index and lays out a fixed-width column with a
 * cropped image and an optional one-line name. A tap passes that card's state to onCardClick.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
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
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.listingslice.plp.models.BrandCardUiState

class BrandCardsRenderer(
    private val items: List<BrandCardUiState>,
    private val onCardClick: (BrandCardUiState) -> Unit,
    private val itemCount: Int,
) {

    /**
     * renders one brand card: the brand image
     * with an optional brand name underneath
     */
    @Composable
    fun LazyItemScope.renderBrandCard(index: Int) {
        // Indexed lookup throws IndexOutOfBoundsException when index is outside items, so callers
        // must stay below the list size.
        val state = items[index]

        // The column is fixed at 102dp wide, and the whole column, image and label together, is
        // the click target.
        Column(
            modifier = Modifier
                .width(102.dp)
                .clickNoIndication(
                    onClick = { onCardClick(state) }
                ),
            verticalArrangement = Arrangement.spacedBy(space = spacing_XS_PLUS),
            horizontalAlignment = Alignment.Start
        ) {
            // The image spans the full 102dp width at a 3:4 ratio, so it is 136dp tall, and it is
            // cropped to fill that box.
            GlideAsyncImage(
                model = state.imageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f / 4f),
                contentScale = ContentScale.Crop,
            )

            val name = state.name
            // Null, empty or whitespace-only names leave the card as image only; otherwise the
            // name shows on one line, cut with an ellipsis.
            if (!name.isNullOrBlank()) {
                Text(
                    text = name,
                    style = textStyle.label,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
