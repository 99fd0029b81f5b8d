/*
 * Draws the quick filters as a horizontally scrolling row of bordered text chips and skips those
 * whose isVisible state is false. Each chip reads its selected, visible and text colour states
 * during composition, so changing any of them recomposes the bar. A tap passes the item to
 * onClick.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill5
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.listingslice.plp.models.QuickFilterItem
import com.raldeno.listingslice.plp.models.QuickFilterType
import com.raldeno.listingslice.plp.models.QuickFilterUiState

/** The row of visible quick filter chips; a promotion chip is drawn on the campaign gradient. */
@Composable
fun QuickFilterBar(uiState: QuickFilterUiState, onClick: (QuickFilterItem) -> Unit) {
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = spacing_M, vertical = spacing_S),
        horizontalArrangement = Arrangement.spacedBy(spacing_S)
    ) {
        // Visibility is filtered on each composition, so hidden chips take no space and the
        // spacing stays even.
        uiState.items.filter { it.isVisible.value }.forEach { item ->
            val selected = item.isSelected.value
            // A gradient needs at least two colours, so a promotion chip with zero or one colour
            // falls back to the plain background like the other chips.
            val background = if (item.type == QuickFilterType.PROMOTION && uiState.gradientColors.size > 1) {
                Modifier.background(Brush.horizontalGradient(uiState.gradientColors))
            } else Modifier.background(if (selected) fill1 else Color.Transparent)
            // A selected chip has white text, a fill1 background and a thicker fill1 border, a
            // quarter of spacing_XS instead of an eighth. An unselected chip uses the item's text
            // colour, or fill1 when that colour is Unspecified.
            Text(
                text = item.title,
                color = if (selected) Color.White else item.textColor.value.takeIf { it != Color.Unspecified } ?: fill1,
                style = textStyle.S,
                modifier = Modifier
                    .border(BorderStroke(if (selected) spacing_XS / 4 else spacing_XS / 8, if (selected) fill1 else fill5))
                    .then(background)
                    .clickable { onClick(item) }
                    .padding(horizontal = spacing_S, vertical = spacing_XS)
            )
        }
    }
}
