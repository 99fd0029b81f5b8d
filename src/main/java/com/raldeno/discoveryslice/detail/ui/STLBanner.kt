/*
 * Renders two banners that link to products on a detail page, built with Jetpack Compose.
 * NewSTLBanner turns a NewSTLBannerUiState into a horizontal scrolling row of product cards, each
 * showing an image, brand, name and price, and opens product detail when tapped. STLBanner is a
 * single strip with a label and cover thumbnails that calls the caller's callback when tapped; it
 * switches label and disables the tap when no covers are given. Card impressions, card clicks and
 * scrolling are forwarded through private helpers to DetailAspect, and the two previews feed each
 * banner fixed sample data.
 */
package com.raldeno.discoveryslice.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.discoveryslice.analytics.DetailAspect
import com.raldeno.discoveryslice.detail.data.NewSTLBannerUiState
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.discoveryslice.R

/**
 * One line height merged into every card text style except the struck-through price, so the
 * stacked lines in a card share a 22 sp height.
 */
private val TEXT_LINE_HEIGHT = 22.sp

// New STL
@Composable
fun NewSTLBanner(listUiState: NewSTLBannerUiState) {
    val listItems = listUiState.products
    // Remembered across recompositions so scroll position survives, and read both by LazyRow and
    // by the scroll check below.
    val listState = rememberLazyListState()

    // isScrollInProgress is snapshot state read during composition, so this hook runs on
    // recompositions while a scroll gesture is active, not from a callback; it can fire more than
    // once per gesture.
    if (listState.isScrollInProgress) analytics_onNewSTLBannerInteracted()

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(start = spacing_M, end = spacing_M, top = spacing_M),
        horizontalArrangement = Arrangement.spacedBy(spacing_S),
    ) {
        // The index is kept alongside each product so every analytics event carries the card's
        // position in the row.
        itemsIndexed(listItems) { index, product ->
            Row(
                Modifier
                    .width(268.dp)
                    .onGloballyPositioned {
                        // onGloballyPositioned runs after each placement change, including every
                        // scroll step, so this hook receives the same index many times with fresh
                        // coordinates.
                        analytics_onNewSTLBannerImpressed(index, it)
                    }
                    .background(color = fill6, shape = RoundedCornerShape(4.dp))
                    .padding(spacing_S_PLUS)
                    .clickNoIndication {
                        // The click is reported before navigating, so the event is sent even
                        // though the page then changes.
                        analytics_onNewSTLBannerClicked(index, product)

                        // Only productId is passed on; the detail page gets nothing else from this
                        // card.
                        Navigator.current.navigate(
                            pageName = R.string.page_product_detail.getPageName(),
                            parameter = ProductDetailParameter(
                                productId = product.productId,
                            )
                        )
                    },
                horizontalArrangement = Arrangement.spacedBy(spacing_S_PLUS),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fixed 60 by 80 dp frame; the image fills it and the out-of-stock label is
                // centred on top.
                Box(
                    modifier = Modifier.size(
                        width = 60.dp,
                        height = 80.dp,
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    // imageAlpha comes from the model, and the placeholder is tinted with fill6 in
                    // Modulate mode.
                    GlideAsyncImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .alpha(product.imageAlpha),
                        model = product.imageUrl,
                        placeholderTint = ColorFilter.tint(fill6, BlendMode.Modulate)
                    )
                    // The label background uses 0.88 alpha, so the product image stays faintly
                    // visible behind the text.
                    if (product.isOutOfStock) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = spacing_XS)
                                .background(fillBg.copy(alpha = 0.88f)),
                            text = stringResource(R.string.pandakit_product_out_of_stock),
                            textAlign = TextAlign.Center,
                            style = textStyle.caption.mergeLineHeightStyle(TEXT_LINE_HEIGHT)
                        )
                    }
                }

                // weight(1f) gives the text column the width left after the 60 dp image and
                // spacing inside the 268 dp card, so long names ellipsize instead of widening the
                // card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // orEmpty turns a null brand into an empty single line, so the layout keeps
                    // the same rows.
                    Text(
                        text = product.brandName.orEmpty(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LatinStyle.F15.mergeLineHeightStyle(TEXT_LINE_HEIGHT)
                    )

                    Text(
                        text = product.productName.orEmpty(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle.body.mergeLineHeightStyle(TEXT_LINE_HEIGHT)
                    )

                    HorizontalSpacer()

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(spacing_XXS),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Price colour comes from product.textColor and is not fixed here.
                        Text(
                            text = product.priceString.orEmpty(),
                            color = product.textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = LatinStyle.F10_Bold.mergeLineHeightStyle(TEXT_LINE_HEIGHT)
                        )
                        // The struck-through original price appears only when isPriceReduced
                        // holds; a null string still renders as an empty Text.
                        if (product.isPriceReduced) {
                            val priceWithoutDiscountString =
                                product.priceWithoutDiscountString.orEmpty()
                            Text(
                                text = priceWithoutDiscountString,
                                color = text2,
                                textDecoration = TextDecoration.LineThrough,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = LatinStyle.XS_Bold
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
private fun NewSTLBannerPreview() {
    PreviewHelper()
    // Three identical sample products, enough to show the row scrolling sideways in the preview.
    val fakeUiModel = List(3) {
        ProductItemUiModel(
            productId = "",
            brandName = "Brand Label",
            productName = "Product Name",
            imageUrl = "",
            price = 8888.0,
            priceWithoutDiscount = 9888.0
        )
    }
    val fakeUiState = NewSTLBannerUiState(products = fakeUiModel)
    NewSTLBanner(listUiState = fakeUiState)
}

@Composable
fun STLBanner(coverUrls: List<String>, showBottomSheet: () -> Unit) {
    // An empty coverUrls selects the by-image variant: a different label, no click, and a blank 48
    // dp box in place of thumbnails. For example, listOf() gives enabled = false, while two URLs
    // give two thumbnails and a working tap.
    val isAuroraVersion = coverUrls.isEmpty()

    val scopedModifier = Modifier
        .fillMaxWidth()
        .background(fill6)
        .padding(start = spacing_M, end = spacing_S_PLUS)

    // The debounced click is added on top of the shared layout modifier and is disabled in the
    // by-image variant, so the bottom sheet opens only when covers exist.
    val clickModifier = scopedModifier.debounceClickable(
        enabled = !isAuroraVersion,
        onClick = { showBottomSheet() }
    )

    Row(
        modifier = clickModifier,
        horizontalArrangement = Arrangement.spacedBy(spacing_XS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the label shrink and ellipsize as more thumbnails take space on the
        // right.
        Text(
            text = stringResource(
                if (isAuroraVersion)
                    R.string.discovery_detailpage_conte_STL_byimage
                else
                    R.string.discovery_detailpage_conte_STL
            ),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle.body,
        )

        if (isAuroraVersion) {
            // An empty box of the same size and vertical padding keeps the strip as tall as the
            // thumbnail variant.
            Box(
                modifier = Modifier
                    .padding(vertical = spacing_XS_PLUS)
                    .size(48.dp)
            )
        } else {
            // One 48 dp thumbnail per URL with no upper limit, each clipped to 4 dp rounded
            // corners over fillBg.
            coverUrls.forEach {
                Box(
                    modifier = Modifier
                        .padding(vertical = spacing_XS_PLUS)
                        .size(48.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(fillBg)
                ) {
                    GlideAsyncImage(Modifier.fillMaxSize(), model = it)
                }
            }
        }
    }
}

@Composable
@Preview
private fun STLBannerPreview() {
    PreviewHelper()
    // Two cover URLs make the preview show the clickable thumbnail variant.
    STLBanner(listOf("", "")) {}
}

// Analytics hooks, reported through DetailAspect
private fun analytics_onNewSTLBannerClicked(index: Int, product: ProductItemUiModel) {
    // Forwards the card position and full product model for click tracking.
    DetailAspect.aspectOf().onStlItemClicked(index, product)
}

private fun analytics_onNewSTLBannerImpressed(index: Int, layoutCoordinates: LayoutCoordinates) {
    // Forwards the position with layout coordinates on every placement of a card.
    DetailAspect.aspectOf().onStlItemVisible(index, layoutCoordinates)
}

private fun analytics_onNewSTLBannerInteracted() {
    // Called from composition during scrolling, not from a gesture listener.
    DetailAspect.aspectOf().onStlShown()
}
