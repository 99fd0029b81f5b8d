/*
 * Renders the home page's new-in module in Compose as a tappable header above a horizontal list of
 * fixed-width brand tiles. Each tap first reports a position and item through onElementClicked,
 * then asks NewInUiState to open the landing page. onMoreThanHalfVisible reports impressions using
 * the same positions. The header is position 0 and brand tiles are shifted by one, so click and
 * impression positions line up. The same persistenceKey drives both the list state and the
 * impression reset.
 */
package com.raldeno.homeslice.views.newin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.rememberLazyListStateWithKey
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.homeslice.models.NewInItemUiState
import com.raldeno.homeslice.models.NewInUiState

/**
 * The new-in row: title (element 0) over the brands (elements 1..n); each opens the new-in landing
 * page, a brand one filtered by its brand. The row's scroll position is kept under [persistenceKey].
 */
@Composable
internal fun NewInContent(
    homeNewInState: NewInUiState,
    persistenceKey: () -> String,
    onElementClicked: (Int, NewInItemUiState?) -> Unit,
    onElementImpressed: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = Spacing_S_PLUS)) {
        Column(
            modifier = Modifier
                .padding(horizontal = Spacing_S_PLUS)
                .clickNoIndication {
                    // The header is reported as position 0 with no item, and its landing page
                    // opens with no brand filter.
                    onElementClicked(0, null)
                    NewInUiState.openNewInLandingPage()
                }
                .onMoreThanHalfVisible(resetKey = persistenceKey) { onElementImpressed(0) }
        ) {
            Text(text = homeNewInState.title, style = LatinStyle.M_Bold, color = Text1)
            Text(text = homeNewInState.subtitle, style = LatinStyle.S, color = Text2)
        }
        // rememberLazyListStateWithKey gets the key's current value, so each distinct key has list
        // state of its own.
        LazyRow(
            state = rememberLazyListStateWithKey(persistenceKey()),
            contentPadding = PaddingValues(horizontal = Spacing_S_PLUS, vertical = Spacing_S),
            horizontalArrangement = Arrangement.spacedBy(Spacing_S)
        ) {
            // Brand positions are shifted past the header: the third brand has i = 2 and is
            // reported as 3, both on click and on impression.
            itemsIndexed(homeNewInState.items) { i, item ->
                val index = i + 1
                Column(
                    modifier = Modifier
                        .width(NewInUiState.VIEW_ITEM_WIDTH)
                        .clickNoIndication {
                            // While noRecommendation is set, a tile tap is dropped entirely: no
                            // click is reported and no page opens.
                            if (homeNewInState.noRecommendation) return@clickNoIndication
                            onElementClicked(index, item)
                            NewInUiState.openNewInLandingPage(item.brandId)
                        }
                        .onMoreThanHalfVisible(resetKey = persistenceKey) { onElementImpressed(index) }
                ) {
                    // The image is a square of VIEW_ITEM_WIDTH on each side, cropped to fill it,
                    // with Fill6 drawn behind it.
                    GlideAsyncImage(
                        modifier = Modifier
                            .width(NewInUiState.VIEW_ITEM_WIDTH)
                            .height(NewInUiState.VIEW_ITEM_WIDTH)
                            .background(Fill6),
                        model = item.image,
                        contentScale = ContentScale.Crop
                    )
                    // A null title shows as empty text, so the title line still takes its place.
                    Text(
                        text = item.title.orEmpty(),
                        modifier = Modifier.padding(top = Spacing_XS),
                        style = LatinStyle.S_Bold,
                        color = Text1,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // A null subtitle leaves out the second line, so tiles in the row can differ
                    // in height.
                    item.subTitle?.let {
                        Text(text = it, style = LatinStyle.XS, color = Text2, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}
