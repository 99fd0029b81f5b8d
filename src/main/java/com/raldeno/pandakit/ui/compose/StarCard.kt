/*
 * Shows a horizontally scrolling LazyRow of image cards built from a list of StarCardUiState. Each
 * card is a clipped Box whose size comes entirely from the caller's cardWidth modifier. The image
 * is cropped to fill the card, and the title sits over its lower start corner. A tap passes the
 * card's deep link, which may be null, to onClick through the debounced clickable. Visibility
 * passes the card's list index to onCardImpressed.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.pandakit.uimodel.StarCardUiState

/**
 * A horizontal row of star cards, each its image with the caption over the bottom. [cardWidth]
 * sizes every card; [onCardImpressed] gets the index of a card once it is more than half visible.
 */
@Composable
fun StarCard(
    modifier: Modifier = Modifier,
    startPadding: PaddingValues = PaddingValues(),
    cardWidth: Modifier = Modifier,
    cards: List<StarCardUiState>,
    onCardImpressed: (Int) -> Unit = {},
    onClick: (deepLink: String?) -> Unit,
) {
    // startPadding is content padding, so the first card starts inset, and cards can scroll
    // through that inset. The gap between cards is spacing_XS.
    LazyRow(
        modifier = modifier,
        contentPadding = startPadding,
        horizontalArrangement = Arrangement.spacedBy(spacing_XS)
    ) {
        // The caller's cardWidth comes first in the chain, so the 4.dp rounded clip covers the
        // whole sized card, image and caption alike. The index passed on is the card's position in
        // cards.
        itemsIndexed(cards) { index, card ->
            Box(
                cardWidth
                    .clip(RoundedCornerShape(4.dp))
                    .onMoreThanHalfVisible { onCardImpressed(index) }
                    .debounceClickable { onClick(card.deepLink) }
            ) {
                // The image fills whatever size the card gets and is cropped to it.
                GlideAsyncImage(Modifier.fillMaxSize(), card.imageUrl, contentScale = ContentScale.Crop)
                // The white caption is drawn straight over the image, with no scrim here, and is
                // cut to two lines with an ellipsis.
                Text(
                    text = card.title,
                    style = textStyle.bodyLabel,
                    color = Color.White,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.align(Alignment.BottomStart).padding(spacing_XS)
                )
            }
        }
    }
}
