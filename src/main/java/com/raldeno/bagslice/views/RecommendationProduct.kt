/*
 * Shows a horizontally scrolling row of recommended product cards and a title row that goes with
 * it. RecommendationProduct lays out one card per entry in uiState.items, all at the same height,
 * and passes each card's layout coordinates and index back to the caller. Tapping a card logs the
 * click through BagViewAspect first and then opens the product detail page.
 * RecommendationTitleView reports its own coordinates and logs a title click. It navigates to a
 * listing and shows a chevron only when a listing parameter is present.
 */
package com.raldeno.bagslice.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.rememberLazyListStateWithKey
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.bagslice.analytics.BagViewAspect
import com.raldeno.bagslice.models.RecommendationProductUiState
import com.raldeno.bagslice.models.RecommendationTitleUiState
import com.raldeno.pandakit.R
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.ui.compose.CommonTitleView
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.uimodel.ProductItemUiModel

@Composable
internal fun RecommendationProduct(
    uiState: RecommendationProductUiState,
    onItemPositioned: ((index: Int, LayoutCoordinates) -> Unit)? = null
) {
    // The scroll state is obtained through rememberLazyListStateWithKey under a fixed string key
    // rather than a plain remembered state.
    val listState = rememberLazyListStateWithKey("recommendation_product")
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = spacing_S_PLUS),
        horizontalArrangement = Arrangement.spacedBy(spacing_S),
    ) {
        // The index is the item's position in uiState.items. The same value goes to both the click
        // analytics and onItemPositioned, so position reports and click events refer to the same
        // card.
        itemsIndexed(uiState.items) { index, item ->
            item.RecommendationProductCard(
                index, uiState.cardHeight
            ) {
                // The safe call makes a null onItemPositioned a no-op, so positioning events are
                // dropped when the caller does not listen.
                onItemPositioned?.invoke(index, it)
            }
        }
    }
}

/**
 * The product model is the receiver, so productId, imageUrl and the price fields are read directly
 * from it. Width is fixed at 94.dp, while height comes from the caller so every card in the row
 * matches.
 */
@Composable
private fun ProductItemUiModel.RecommendationProductCard(
    index: Int, cardHeight: Dp, onPositioned: (LayoutCoordinates) -> Unit
) {
    // Modifier order matters: the background is applied before padding, so it covers the full
    // card. onGloballyPositioned comes after padding, so the reported coordinates exclude the
    // spacing_XXS side padding.
    Column(
        modifier = Modifier
            .background(fillBg)
            .width(94.dp)
            .height(cardHeight)
            .padding(horizontal = spacing_XXS)
            .debounceClickable {
                // The qualified this refers to the product model receiver, not the lambda's
                // receiver. Analytics are recorded before navigation starts.
                analytic_onRecommendationProductClick(this@RecommendationProductCard, index)
                Navigator.current.navigate(
                    getPageName(R.string.page_product_detail), ProductDetailParameter(productId)
                )
            }
            .onGloballyPositioned(onPositioned),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image area is fixed at 96.dp tall whatever the image's size, which keeps the text
        // rows aligned across cards.
        Box(modifier = Modifier.fillMaxWidth().height(96.dp)) {
            GlideAsyncImage(
                modifier = Modifier.fillMaxWidth().padding(horizontal = spacing_XS_PLUS),
                model = imageUrl,
            )
        }
        // A null name or a null formatted price simply omits that line, and the lines below it
        // move up.
        productName?.let { name ->
            Text(
                text = name,
                modifier = Modifier.padding(top = spacing_XS_PLUS),
                style = LatinStyle.productNameStyle.mergeLineHeightStyle(18.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        formattedPrice?.let {
            Text(
                text = it,
                color = priceColor,
                style = LatinStyle.priceStyle.mergeLineHeightStyle(18.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // When showOriginalPrice is true but originalPrice is null, an empty struck-through line
        // is still laid out.
        if (showOriginalPrice) {
            val price = originalPrice ?: ""
            Text(
                text = price,
                color = text2,
                style = LatinStyle.originalPriceStyle.copy(textDecoration = TextDecoration.LineThrough)
                    .mergeLineHeightStyle(16.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
internal fun RecommendationTitleView(
    uiState: RecommendationTitleUiState, onTitlePositioned: (LayoutCoordinates) -> Unit
) {
    CommonTitleView(
        modifier = Modifier.fillMaxWidth().padding(spacing_S_PLUS)
            .onGloballyPositioned(onTitlePositioned),
        title = uiState.title,
        {
            // The title is sent as sourceType only when a listing parameter exists; otherwise null
            // is sent.
            analytic_onRecommendationTitleClick(uiState.type,
                if (uiState.productListingParameter != null) uiState.title else null,
                uiState.categoryId)
            // With no listing parameter, a tap only logs the click and does not navigate.
            uiState.productListingParameter?.let {
                Navigator.current.navigate(
                    getPageName(R.string.page_listing), it, uiState.categoryTitle
                )
            }
        },
        rightIcon = if (uiState.productListingParameter != null) R.drawable.ic_chevron_right_small else null,
    )
}

/**
 * Forwards the tapped product and its row index to the BagViewAspect instance returned by
 * aspectOf().
 */
private fun analytic_onRecommendationProductClick(
    productUiState: ProductItemUiModel, index: Int
) = BagViewAspect.aspectOf().onRecommendationProductClick(productUiState, index)

/**
 * sourceType defaults to null, but categoryId has no default, so callers must pass categoryId even
 * when it is null.
 */
private fun analytic_onRecommendationTitleClick(
    type: RecommendationTitleUiState.Type, sourceType: String? = null, categoryId: String?
) = BagViewAspect.aspectOf().onRecommendationTitleClick(type, sourceType, categoryId)
