/*
 * Draws an outfit module on a product page: a heading and, when the state has products, a row with
 * a tall look image on the left and up to two product tiles stacked on the right. OutfitView draws
 * the title and hands off to OutfitContent, which places an OutfitImage tile in each right-hand
 * slot that has a product. Taps on the left image call onShowSTL, and taps on a tile call
 * onClickProduct with PDPModule.SHOP_THE_LOOK and a fixed position. Layout and tap events also go
 * to ProductDetailFragmentAspect through the private analytics helpers at the bottom.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect
import com.raldeno.productslice.automation.ProductDetailContentDescription
import com.raldeno.productslice.model.OutfitUiState

@Composable
fun OutfitView(
    uiState: OutfitUiState,
    onClickProduct: (item: ProductItemUiModel, module: PDPModule, index: Int) -> Unit,
    onShowSTL: () -> Unit,
) {
    // onGloballyPositioned can run again after later layouts that move the column, such as
    // scrolling, so addOutfitImpressions can be reached more than once while the module is on
    // screen.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = Spacing_M)
        .padding(top = Spacing_M)
        .onGloballyPositioned {
            analytics_onOutfitLoaded(uiState)
        }
    ) {
        Text(
            text = uiState.title,
            modifier = Modifier
                .fillMaxWidth()
                .setContentDesc(ProductDetailContentDescription.TV_OUTFITS_TITLE.value),
            style = textStyle.heading
        )

        // With an empty product list only the title is shown, and the image row is not composed
        // even if imageUrl is set.
        if (uiState.products.isNotEmpty()) {
            HorizontalSpacer(Spacing_S_PLUS)

            OutfitContent(uiState, onClickProduct, onShowSTL)
        }
    }
}

@Composable
fun OutfitContent(
    uiState: OutfitUiState,
    onClickProduct: (item: ProductItemUiModel, module: PDPModule, index: Int) -> Unit,
    onShowSTL: () -> Unit,
) {
    // Height is width divided by OUTFIT_MODULE_RATIO: a 330dp row is about 304.8dp tall, and the
    // left box, at full height and a 2:3 ratio, is then about 203.2dp wide. The spacer and the
    // right column share what is left.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(OUTFIT_MODULE_RATIO)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(OUTFIT_IMAGE_RATIO)
                .setContentDesc(ProductDetailContentDescription.IV_OUTFITS_LEFT.value)
                .onGloballyPositioned {
                    // No product is passed, so the helper's null default marks this as the left
                    // image.
                    analytics_onOutfitItemImpressed(it)
                }
        ) {
            GlideAsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = uiState.imageUrl,
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(color = fill6, BlendMode.Modulate)
            )

            // This overlay fills the box and is declared after the image, so it draws the radial
            // gradient from uiState.colors over the photo and takes taps for the whole left area;
            // onShowSTL runs before the analytics call.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.radialGradient(
                        uiState.colors
                    )
                )
                .debounceClickable {
                    onShowSTL()
                    analytics_onOutfitItemClicked()
                }
            )

            // Declared last, so the label and chevron are drawn above the gradient, centred in the
            // box.
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A single ellipsized line keeps a long label from wrapping and pushing the
                // chevron out of the centred row.
                Text(
                    text = uiState.linkText,
                    color = text3,
                    style = textStyle.caption,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                VerticalSpacer()

                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right_small),
                    contentDescription = "",
                    tint = text3
                )
            }
        }

        VerticalSpacer()

        Column(modifier = Modifier.fillMaxSize()) {
            // Both slots have weight 1f, so they split the height left after the spacer equally; a
            // slot with a null product stays empty but keeps its space, so the other tile does not
            // grow.
            Box(modifier = Modifier.weight(1f)) {
                uiState.topRightProduct?.let { model ->
                    OutfitImage(
                        modifier = Modifier
                            .setContentDesc(ProductDetailContentDescription.IV_OUTFITS_TOP_RIGHT.value)
                            .onGloballyPositioned {
                                analytics_onOutfitItemImpressed(
                                    it,
                                    uiState.topRightProduct
                                )
                            },
                        index = OUTFIT_RIGHT_TOP_INDEX,
                        outfit = model,
                        onClickProduct,
                    )
                }
            }

            HorizontalSpacer(Spacing_XS_PLUS)

            Box(modifier = Modifier.weight(1f)) {
                uiState.bottomRightProduct?.let { model ->
                    OutfitImage(
                        modifier = Modifier
                            .setContentDesc(ProductDetailContentDescription.IV_OUTFITS_BOTTOM_RIGHT.value)
                            .onGloballyPositioned {
                                analytics_onOutfitItemImpressed(
                                    it,
                                    uiState.bottomRightProduct
                                )
                            },
                        index = OUTFIT_RIGHT_BOTTOM_INDEX,
                        outfit = model,
                        onClickProduct,
                    )
                }
            }
        }
    }
}

/**
 * Fills the width on top of the caller's modifier, which carries the content description and
 * impression tracking.
 */
@Composable
fun OutfitImage(
    modifier: Modifier,
    index: Int,
    outfit: ProductItemUiModel,
    onClickProduct: (item: ProductItemUiModel, module: PDPModule, index: Int) -> Unit,
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // clickable comes before padding, so the whole tile, padding included, takes taps, while
        // the image is inset by Spacing_S_PLUS.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(fill6)
                .clickable {
                    // The caller's navigation runs first, then the click is reported to the
                    // aspect.
                    onClickProduct(outfit, PDPModule.SHOP_THE_LOOK, index)
                    analytics_onOutfitItemClicked()
                }
                .padding(Spacing_S_PLUS)
        ) {
            // A null imageUrl becomes an empty string. The Modulate tint multiplies the image
            // colours by fill6, so white backgrounds in the product photo blend into the tile's
            // fill6 background.
            GlideAsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = outfit.imageUrl ?: "",
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(color = fill6, BlendMode.Modulate),
            )
        }
    }
}

@Preview
@Composable
private fun OutfitViewPreview() {
    // The state gets an empty string and a one-item product list, which is enough for the products
    // check in OutfitView to draw the content row.
    PreviewHelper()

    OutfitView(
        OutfitUiState("", listOf(ProductItemUiModel(
            productId = "1234",
            brandName = "Brand Name",
            productName = "Product Name",
            imageUrl = "",
            price = 222.0,
            priceWithoutDiscount = 333.0,
        ))),
        onClickProduct = { _, _, _ -> },
        onShowSTL = {}
    )
}

/**
 * Reports the whole outfit state as impressed; called from the outer column's layout callback.
 */
private fun analytics_onOutfitLoaded(outfitUiState: OutfitUiState) {
    ProductDetailFragmentAspect.aspectOf().addOutfitImpressions(outfitUiState)
}

private fun analytics_onOutfitItemClicked() {
    // Both tap paths call this after their own callback: the left overlay and every product tile.
    ProductDetailFragmentAspect.aspectOf().markOutfitImageDirty()
}

private fun analytics_onOutfitItemImpressed(
    layoutCoordinates: LayoutCoordinates,
    productItemUiModel: ProductItemUiModel? = null
) {
    // Passes the layout coordinates so the aspect can judge whether the image is on screen; the
    // product is null for the left image.
    ProductDetailFragmentAspect.aspectOf().recordOutfitImageVisible(layoutCoordinates, productItemUiModel)
}

/**
 * OUTFIT_MODULE_RATIO sets width over height for the whole row, and OUTFIT_IMAGE_RATIO sets it for
 * the left image.
 */
private const val OUTFIT_MODULE_RATIO = 1.0827814f
private const val OUTFIT_IMAGE_RATIO = 2f / 3f

// Positions reported to onClickProduct for the right-hand items
private const val OUTFIT_RIGHT_TOP_INDEX = 1
private const val OUTFIT_RIGHT_BOTTOM_INDEX = 2
