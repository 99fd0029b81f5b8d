/*
 * Draws a home-feed section with a title, a subtitle and a two-row, horizontally scrolling grid of
 * tiles. Tiles pair with uiState.products by index, and each shows the item title over an image
 * from the matching product or from the item's strategy. Clicks go to the optional
 * FashionRadarEvent and to analytics; impressions are reported from each tile's layout
 * coordinates. While the product list is empty, the view passes the current state to the event
 * handler through onUiStateChanged.
 */
package com.raldeno.homeslice.views.fashion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.models.FashionRadarItem
import com.raldeno.homeslice.models.FashionRadarUiState
import com.raldeno.pandakit.utils.ImpressionHelperLaunchedEffect
import com.raldeno.pandakit.utils.rememberAndSaveLazyGridState

/**
 * The row count sets the grid rows, the span of both spacer items, which tiles get leading
 * padding, and the grid height.
 */
private const val ROW_COUNT = 2
private val singleRowWidth = 127.dp
private val singleRowHeight = 133.dp
/**
 * This 1dp gap lets the fill6 background behind each tile show through as divider lines.
 */
internal val rowPadding = 1.dp

@Composable
private fun FashionRadarItemView(
    modifier: Modifier = Modifier,
    uiState: FashionRadarUiState,
    item: FashionRadarItem,
    index: Int,
    gender: GenderType,
    summary: ProductSummary? = null,
    event: FashionRadarEvent? = null
) {
    Box(
        modifier = modifier
            .size(
                width = singleRowWidth,
                height = singleRowHeight
            )
            .background(
                color = fillBg
            )
            .clickNoIndication {
                // With no event, a click still reaches analytics. productId is null when no
                // product matched this index.
                event?.onClickFashionRadarItem(
                    item = item,
                    gender = gender,
                    productId = summary?.id,
                )
                analytics_onFashionRadarClicked(
                    uiState = uiState,
                    item = item,
                    index = index,
                    product = summary
                )
            }
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_fashion_radar), contentDescription = null
        )
        Column(
            modifier = Modifier
                .padding(spacing_S)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = item.title.orEmpty(),
                style = textStyle.itemTitle,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            // Fallback order is the product's imageUrl, then its first listed image, then the
            // strategy image. If all are null, the tile shows only the background and the title.
            val loadedImageUrl = summary?.imageUrl
                ?: summary?.images?.firstOrNull()?.url
                ?: item.strategy.image
            if (loadedImageUrl != null) {
                GlideAsyncImage(
                    modifier = Modifier
                        .padding(
                            top = 10.dp,
                            bottom = spacing_XS
                        )
                        .fillMaxSize(),
                    model = loadedImageUrl
                )
            }
        }
    }
}

@Composable
fun FashionRadarView(
    modifier: Modifier = Modifier,
    uiState: FashionRadarUiState,
    event: FashionRadarEvent? = null
) {
    val lazyGridState = rememberAndSaveLazyGridState(key = uiState)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = uiState.title,
            modifier = Modifier
                .padding(
                    horizontal = spacing_S_PLUS
                ),
            style = textStyle.sectionTitle,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        Text(
            text = uiState.subtitle.orEmpty(),
            modifier = Modifier
                .padding(
                    horizontal = spacing_S_PLUS
                ),
            color = text2,
            style = textStyle.sectionSubtitle,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

        // Height is 133 * 2 + 1 * 3 = 269dp: two tile rows plus a gap above, between and below
        // them.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(ROW_COUNT),
            modifier = Modifier
                .padding(top = spacing_S_PLUS)
                .height(
                    height = singleRowHeight * ROW_COUNT + rowPadding * (ROW_COUNT + 1)
                ),
            state = lazyGridState
        ) {
            // This empty item spans every row, so it takes a whole column of its own. Real tiles
            // begin in the next column.
            item(key = null, contentType = null, span = { GridItemSpan(ROW_COUNT) }) {}

            itemsIndexed(
                items = uiState.items,
                key = null
            ) { index, item ->
                val observedLayoutCoordinate = remember { mutableStateOf<LayoutCoordinates?>(null) }
                // The effect runs only after onGloballyPositioned has stored coordinates. Until
                // then, the impression comes only from the positioning callback below.
                val readyLayoutCoordinate = observedLayoutCoordinate.value
                if (readyLayoutCoordinate != null) {
                    ImpressionHelperLaunchedEffect {
                        analytics_onFashionRadarImpressed(
                            uiState = uiState,
                            index = index,
                            layoutCoordinates = readyLayoutCoordinate
                        )
                    }
                }
                // A horizontal grid fills columns top to bottom, so indices 0 and 1 form the first
                // tile column and get start padding. Even indices sit in the top row and get top
                // padding. Every tile gets end and bottom padding, so neighbours share one 1dp
                // gap. Example: index 3 is the bottom tile of the second column, so it has no
                // start or top padding.
                FashionRadarItemView(
                    modifier = Modifier
                        .background(color = fill6)
                        .padding(
                            start = if (index < ROW_COUNT) rowPadding else 0.dp,
                            top = if (index % ROW_COUNT == 0) rowPadding else 0.dp,
                            end = rowPadding,
                            bottom = rowPadding
                        )
                        .onGloballyPositioned {
                            // Writing the state recomposes this item so the impression effect
                            // above can start. The direct call below also reports on every
                            // positioning pass, such as during scrolling.
                            observedLayoutCoordinate.value = it
                            analytics_onFashionRadarImpressed(
                                uiState = uiState,
                                index = index,
                                layoutCoordinates = it
                            )
                        },
                    uiState = uiState,
                    item = item,
                    index = index,
                    gender = uiState.gender,
                    summary = uiState.products.getOrNull(index),
                    event = event
                )
            }

            item(key = null, contentType = null, span = { GridItemSpan(ROW_COUNT) }) {}
        }

        // Only notify while no products are loaded yet
        uiState.products.takeIf { it.isEmpty() }?.let { emptyProducts ->
            LaunchedEffect(key1 = emptyProducts) {
                // The effect is keyed on an empty list, and all empty lists are equal. It fires
                // once per entry into composition and does not re-fire on later empty states. Once
                // products arrive, this block leaves composition.
                event?.onUiStateChanged(uiState = uiState)
            }
        }
    }
}

/**
 * Forwards the click with its index and the matched product, which may be null, to the
 * HomeFragmentAspect singleton.
 */
fun analytics_onFashionRadarClicked(
    uiState: FashionRadarUiState,
    item: FashionRadarItem,
    index: Int,
    product: ProductSummary?
) {
    HomeFragmentAspect.aspectOf().onFashionRadarClicked(uiState, item, index, product)
}

/**
 * Forwards an impression with the tile's layout coordinates to the HomeFragmentAspect singleton.
 * It is called on each positioning pass and from the impression effect.
 */
fun analytics_onFashionRadarImpressed(
    uiState: FashionRadarUiState,
    index: Int,
    layoutCoordinates: LayoutCoordinates
) {
    HomeFragmentAspect.aspectOf().onFashionRadarImpressed(uiState, index, layoutCoordinates)
}
