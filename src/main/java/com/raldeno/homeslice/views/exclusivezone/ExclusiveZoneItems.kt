/*
 * Draws the content of each exclusive zone tab. Each tab type maps its own cards into Tile values,
 * which go to a two-by-two grid for brands and configured tabs, or to a scrolling row for access
 * benefits and concierge spotlights. Every cell reports an impression and passes its index, title
 * and link to the shared click callback with the CELL interaction type. Unlike the grid, the row
 * is rebuilt with fresh scroll state when the widget key, tab name or resetKey changes.
 */
package com.raldeno.homeslice.views.exclusivezone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.homeslice.models.AccessBenefitUiState
import com.raldeno.homeslice.models.ConfigurableTabUiState
import com.raldeno.homeslice.models.ExclusiveBrandsUiState
import com.raldeno.homeslice.models.ExclusiveZoneUiState
import com.raldeno.homeslice.models.FashionConciergeUiState
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.pandakit.analytics.ExitInteraction.InteractionType
import com.raldeno.pandakit.content.models.getDefaultImage
import com.raldeno.pandakit.utils.ImpressionHelperLaunchedEffect

/**
 * itemIndex is the tile's position within its tab, counting from 0.
 */
internal typealias ExclusiveZoneItemClick = (itemIndex: Int, name: String, targetUrl: String?, actionType: InteractionType) -> Unit

/**
 * The shared shape of a card; a null or blank subtitle drops the second text line.
 */
private class Tile(val image: String?, val title: String, val subtitle: String?, val deepLink: String?)

@Composable
internal fun ExclusiveBrandsContent(
    uiState: ExclusiveZoneUiState,
    item: ExclusiveBrandsUiState,
    resetKey: State<Int>,
    onItemClick: ExclusiveZoneItemClick,
) = TileGrid(uiState, item.name, item.brands.orEmpty().map { Tile(it.image, it.brandName, null, it.deepLink) }, onItemClick)

@Composable
internal fun ConfigurableTabContent(
    uiState: ExclusiveZoneUiState,
    item: ConfigurableTabUiState,
    resetKey: State<Int>,
    onItemClick: ExclusiveZoneItemClick,
) = TileGrid(uiState, item.name, item.cards.map { Tile(it.media.getDefaultImage(), it.title.orEmpty(), it.subTitle, it.deepLink) }, onItemClick)

@Composable
internal fun AccessBenefitContent(
    uiState: ExclusiveZoneUiState,
    item: AccessBenefitUiState,
    resetKey: State<Int>,
    onItemClick: ExclusiveZoneItemClick,
) = TileRow(
    uiState,
    item.name,
    resetKey,
    (listOfNotNull(item.coverCard) + item.benefits.orEmpty()).map { Tile(it.image, it.title, it.subTitle, it.deepLink) },
    onItemClick
)

@Composable
internal fun FashionConciergeContent(
    uiState: ExclusiveZoneUiState,
    item: FashionConciergeUiState,
    resetKey: State<Int>,
    result: Result<List<SpotlightItem>>,
    onItemClick: ExclusiveZoneItemClick,
) {
    // While the spotlight result is not a success, this tab draws nothing.
    val spotlights = (result as? Result.Success<List<SpotlightItem>>)?.data ?: return
    TileRow(
        uiState,
        item.name,
        resetKey,
        spotlights.map { Tile(it.imageUrl, it.title, it.subtitle, it.deepLink ?: item.navigationTarget) },
        onItemClick
    )
}

/** Up to four tiles, two by two. */
@Composable
private fun TileGrid(uiState: ExclusiveZoneUiState, tabName: String, tiles: List<Tile>, onItemClick: ExclusiveZoneItemClick) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = spacing_S_PLUS),
        verticalArrangement = Arrangement.spacedBy(spacing_XXXS),
    ) {
        // Tiles past the fourth are dropped. Three tiles give rows [0,1] and [2], and row*2+column
        // gives back each tile's position.
        tiles.take(4).chunked(2).forEachIndexed { row, rowTiles ->
            Row(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing_XXXS),
            ) {
                rowTiles.forEachIndexed { column, tile ->
                    val index = row * 2 + column
                    TileCell(uiState, tabName, index, tile, Modifier.weight(1f).fillMaxHeight()) {
                        onItemClick(index, tile.title, tile.deepLink, InteractionType.CELL)
                    }
                }
                // A filler takes the empty half, so a lone tile in the last row stays half wide.
                if (rowTiles.size == 1) Box(Modifier.weight(1f))
            }
        }
    }
}

/** A scrolling row of tiles; it starts over whenever the home content is reloaded. */
@Composable
private fun TileRow(uiState: ExclusiveZoneUiState, tabName: String, resetKey: State<Int>, tiles: List<Tile>, onItemClick: ExclusiveZoneItemClick) {
    // When any of these keys changes, the LazyRow and its remembered list state are created anew,
    // so the scroll starts again at the first tile.
    key(uiState.key, tabName, resetKey.value) {
        LazyRow(
            modifier = Modifier.fillMaxSize(),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(horizontal = spacing_S_PLUS),
            horizontalArrangement = Arrangement.spacedBy(spacing_XXXS),
        ) {
            itemsIndexed(tiles) { index, tile ->
                TileCell(uiState, tabName, index, tile, Modifier.fillMaxHeight().aspectRatio(EXCLUSIVE_BRAND_RATIO / 2)) {
                    onItemClick(index, tile.title, tile.deepLink, InteractionType.CELL)
                }
            }
        }
    }
}

@Composable
private fun TileCell(uiState: ExclusiveZoneUiState, tabName: String, index: Int, tile: Tile, modifier: Modifier, onClick: () -> Unit) {
    // The key joins widget key, tab, index and version, so the same cell under a new version gets
    // a distinct impression key.
    ImpressionHelperLaunchedEffect(key = "${uiState.key}:$tabName:$index:${uiState.version}") {
        analytics_onItemImpressed(uiState, tabName, index)
    }
    Column(modifier = modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.Start) {
        GlideAsyncImage(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            model = tile.image,
            contentScale = ContentScale.Crop,
        )
        Text(text = tile.title, style = textStyle.itemTitle, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // Brand tiles carry a null subtitle, so they show only their one-line title.
        tile.subtitle?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, style = textStyle.bodyLabel, color = text2, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
