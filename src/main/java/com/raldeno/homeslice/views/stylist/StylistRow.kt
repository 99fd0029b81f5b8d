/*
 * Renders a horizontally scrolling row of product cards that open the product detail page on tap
 * and report clicks and impressions. StylistRow passes each ProductDetail and its index to
 * StylistItemView, wrapping the index-aware callbacks so the card needs no index of its own. The
 * row stores its scroll position in the map from HomeViewModel.listStateMap() under
 * stylistRowKey() whenever scrolling has stopped. When an entry exists, it scrolls back to it
 * after entering composition.
 */
package com.raldeno.homeslice.views.stylist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.utils.ListState

import kotlinx.coroutines.launch

/**
 * Every card gets this fixed size, so all cards in the row are the same width and height whatever
 * their text length.
 */
private val STYLIST_ITEM_WIDTH = 90.dp
private val STYLIST_ITEM_HEIGHT = 170.dp

@Composable
fun StylistItemView (
    item: ProductDetail,
    resetKey: State<Int>,
    clickAction: () -> Unit,
    onMoreThanHalfVisible: () -> Unit
) {
    // The lambda reads resetKey.value only when the visibility modifier calls it. The same lambda
    // instance is kept as long as the same State object is passed in.
    val key = remember (resetKey) { {
        resetKey.value
    } }
    val modifier = Modifier
        .size(STYLIST_ITEM_WIDTH, STYLIST_ITEM_HEIGHT)
        .background(color = fill6)
        .clickable {
            // Navigation happens only when the summary and its id are present, but clickAction
            // below runs in every case, so a click is reported even when no page opens.
            item.productSummary?.id?.let { productId ->
                Navigator.current.navigate(
                    getPageName(R.string.page_product_detail),
                    ProductDetailParameter(productId))
            }
            clickAction()
        }
        .onMoreThanHalfVisible(
            resetKey = key,
            onVisible = remember(onMoreThanHalfVisible) { { onMoreThanHalfVisible() } }
        )
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(spacing_XS_PLUS),
            verticalArrangement = Arrangement.Top
        ) {
            // A square image area: aspectRatio(1f) makes the height equal the padded card width.
            Box(
                modifier = Modifier
                    .padding(spacing_XXS)
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(color = fill6)
            ) {
                // Modulate multiplies the image colours by fill6, so white pixels become exactly
                // fill6 and blend into the box background.
                GlideAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = item.imageUrl,
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(color = fill6, blendMode = BlendMode.Modulate),
                )
            }
            // Falls back to an empty string when productSummary or its brand is null, so the line
            // keeps its place in the layout.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = spacing_XXS),
                text = item.productSummary?.brand?.name ?: "",
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LatinStyle.F10,
            )
            // When hasDiscount is true, the original price is shown struck through above the
            // current price.
            if (item.hasDiscount) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacing_XXS),
                    text = item.originalPrice,
                    color = text2,
                    textDecoration = TextDecoration.LineThrough,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LatinStyle.F10,
                )
            }
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing_XXS),
                text = item.price,
                color = item.textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LatinStyle.XS,
            )
        }
    }
}

@Composable
fun StylistRow(list: List<ProductDetail>, resetKey: State<Int>, type: GenderType?, clickAction: (index: Int) -> Unit) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // This flag lets the first idle composition skip saving. At that point the list still sits at
    // item 0, offset 0, and saving would overwrite the stored position before it is restored.
    val isInitial = remember { mutableStateOf(true) }
    LazyRow (
        state = listState,
    ) {
        // The leading spacer sits inside item 0, so it scrolls with it. With three items the
        // layout is S, item0, XS_PLUS, item1, XS_PLUS, item2, S. An empty list draws nothing.
        itemsIndexed(list) { index, data ->
            if (index == 0) {
                Spacer(modifier = Modifier.width(spacing_S))
            }
            // Click and impression callbacks carry the item's index. The click lambda is
            // remembered per clickAction and index, so recompositions reuse it.
            StylistItemView (
                item = data,
                resetKey = resetKey,
                clickAction = remember(clickAction, index) { { clickAction(index) } },
                onMoreThanHalfVisible = { analytic_onStylistRowImpressed(index, type, list) },
            )
            Spacer(modifier = Modifier.width(if (index != list.lastIndex) spacing_XS_PLUS else spacing_S))
        }
    }
    // Save the scroll position once scrolling stops, except on the first composition
    if (listState.isScrollInProgress) {
        // Runs on every composition that sees a scroll in progress, so one gesture can report more
        // than once.
        analytic_onStylistViewScrolled()
    } else if (isInitial.value) {
        isInitial.value = false
    } else {
        // Stores the first visible item index and its pixel offset, the two values scrollToItem
        // needs to return to the same spot.
        HomeViewModel.listStateMap()[HomeViewModel.stylistRowKey()] = ListState(index = listState.firstVisibleItemIndex, offset = listState.firstVisibleItemScrollOffset)
    }
    // Restore the saved scroll position
    HomeViewModel.listStateMap()[HomeViewModel.stylistRowKey()]?.let {
        // The remembered coroutine scope stays the same for the row's lifetime, so this effect
        // starts once when a saved entry first exists in composition. It is not restarted on later
        // saves.
        LaunchedEffect(coroutineScope) {
            launch {
                listState.scrollToItem(it.index, it.offset)
            }
        }
    }
}

/**
 * Forwards the item index, the row's gender type and the full list to the aspect's impression
 * handler.
 */
internal fun analytic_onStylistRowImpressed(index: Int, gender: GenderType?, list: List<ProductDetail>) {
    HomeFragmentAspect.aspectOf().onStylistRowImpressed(index, gender, list)
}

private fun analytic_onStylistViewScrolled() {
    HomeFragmentAspect.aspectOf().onStylistViewScrolled()
}
