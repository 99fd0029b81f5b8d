@file:JvmName("STLPanelKt")

package com.raldeno.pandakit.shopthelook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill5
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.VerticalDivider
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.pandakit.R
import com.raldeno.pandakit.product.ProductCard
import com.raldeno.pandakit.product.mockProduct
import com.raldeno.pandakit.ui.compose.DiscoveryContentView
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import com.raldeno.pandakit.uimodel.GridItemUiModel
import com.raldeno.pandakit.uimodel.ProductItemUiModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Composable
fun STLCommonHeader() {
    Box(
        Modifier
            .fillMaxWidth()
            .background(fillBg)
            .padding(top = spacing_XS_PLUS, bottom = spacing_S_PLUS),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = stringResource(id = R.string.pandakit_pdp_outfit_recommendation_choose),
            style = textStyle.heading.mergeLineHeightStyle(28.sp),
            // Keep the text on a single line without wrapping; text that is too long is ellipsized.
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}


/**
 * A composable function to display the Shop The Look panel, which includes a header and a grid.
 *
 * @param modifier The modifier for this container.
 * @param headerContent The content shown as the first, full-width item of the grid.
 * @param insetsTransform The function to transform the bounds, passed to [ImpressionRootNode].
 * @param wishListFlow The flow of the wish list.
 *   See [ProductCard] for more information on this parameter.
 * @param promoStyle The style for promotions.
 *   See [ProductCard] for more information on this parameter.
 * @param gridState Represents the state of the grid.
 * @param gridItems A list of [GridItemUiModel] to be displayed on the grid.
 * @param onClickProductCard
 *   The click event for a product item. It is expected to provide the [ProductItemUiModel] of the clicked product
 *   and its index.
 * @param onClickWishListBtn
 *   The click event for the 'add to wishlist' button on a product item. It is expected to provide the product ID, merchant ID,
 *   the wishlist status, and the price of the product associated with the button.
 * @param onContentFeedClick
 *   The click event for content feed. It is expected to provide the [ContentFeedsUiState] of the clicked content and its index.
 */
@Composable
fun STLPanel(
    modifier: Modifier = Modifier,
    headerContent: @Composable () -> Unit = {
        STLCommonHeader()
    },
    insetsTransform: (Rect?) -> Rect? = { it },
    wishListFlow: Flow<Set<@JvmSuppressWildcards String>>,
    promoStyle: () -> GradientSpanStyle,
    gridState: LazyGridState = rememberLazyGridState(),
    gridItems: List<GridItemUiModel>,
    onClickProductCard: (ProductItemUiModel, Int) -> Unit,
    onClickWishListBtn: (String, String?, Boolean, Double?) -> Unit,
    onContentFeedClick: ((ContentFeedsUiState, Int) -> Unit)? = null,
) {
    // The top padding on the handle's outer Box sits outside its background, which leaves an
    // uncoloured gap above the rounded top corners.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //-----------------------------------------
        // Drag handle bar
        //-----------------------------------------
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = spacing_S + spacing_M)
                .background(
                    fillBg,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            // A 2.dp corner radius is half of the 4.dp height, which gives the bar fully rounded
            // ends.
            Box(
                Modifier
                    .padding(vertical = spacing_XS_PLUS)
                    .size(60.dp, 4.dp)
                    .background(
                        fill5,
                        RoundedCornerShape(2.dp)
                    )
            )
        }

        //-----------------------------------------
        // Content
        //-----------------------------------------
        ImpressionRootNode(
            Modifier
                .weight(1f)
                .background(fillBg),
            insetsTransform
        ) {
            // The ImpressionRootNode around this grid gets weight(1f), which gives it the height
            // left over after the handle bar; the header is the grid's first item. The interop
            // connection passes the grid's nested scroll to an enclosing View-system nested-scroll
            // parent.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .nestedScroll(rememberNestedScrollInteropConnection()),
                state = gridState,
            ) {
                // maxLineSpan makes the header take a whole row on its own, leaving the product
                // cells to pair up below it.
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    Column(Modifier) {
                        headerContent.invoke()
                        HorizontalDivider()
                    }
                }
                itemsIndexed(
                    items = gridItems
                ) { index, it ->
                    Box(Modifier.height(IntrinsicSize.Min)) {
                        // Any other GridItemUiModel type draws nothing but the dividers.
                        when (it) {
                            is ProductItemUiModel -> {
                                // onProductClick is left empty because clicks are handled by
                                // debounceClickable on the modifier, which can also report the
                                // index.
                                ProductCard(
                                    it,
                                    wishListFlow,
                                    promoStyle,
                                    onClickItem = {},
                                    onUpdateWishListStatus = { select ->
                                        onClickWishListBtn(
                                            it.productId,
                                            it.merchantId,
                                            select,
                                            it.price
                                        )
                                    },
                                    modifier = Modifier
                                        .background(fillBg)
                                        .debounceClickable {
                                            // index counts positions in gridItems only. The header
                                            // item is not included, so the first product reports
                                            // 0.
                                            onClickProductCard(it, index)
                                        }
                                        .onMoreThanHalfVisible { }
                                )
                            }

                            /* Content feeds */
                            is ContentFeedsUiState -> {
                                // When onContentFeedClick is null, content clicks are ignored.
                                DiscoveryContentView(
                                    uiState = it,
                                    onContentClick = {
                                        onContentFeedClick?.invoke(it, index)
                                    },
                                )
                            }
                        }

                        // This is drawn after the content so it sits over the top edge of each
                        // cell instead of pushing the content down.
                        HorizontalDivider(Modifier.align(Alignment.TopCenter))
                        // If the item is in the left column.
                        if (index % 2 == 0) {
                            // fillMaxHeight resolves against the Box's IntrinsicSize.Min height,
                            // so the divider matches the content height of this cell instead of
                            // filling the grid viewport.
                            VerticalDivider(
                                Modifier
                                    .fillMaxHeight()
                                    .align(Alignment.CenterEnd)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
@Preview
fun STLPanelPreview() {
    PreviewHelper()
    // flowOf with no values completes without emitting, so no card in the preview shows as
    // wishlisted.
    val wishListFlow = flowOf<Set<String>>()
    val promoStyle = { GradientSpanStyle() }
    // With 15 items, an odd count, the last row holds a single left-column card, so the preview
    // also shows its vertical divider with an empty right cell.
    STLPanel(
        promoStyle = promoStyle,
        wishListFlow = wishListFlow,
        gridItems = List(15) { mockProduct() },
        onClickProductCard = { _, _ -> },
        onClickWishListBtn = { _, _, _, _ -> },
        onContentFeedClick = { _, _ -> },
    )
}
