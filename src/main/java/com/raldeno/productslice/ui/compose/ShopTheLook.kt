/*
 * Renders a shop-the-look section: a title, then, only when the state's product list is non-empty,
 * a row holding a tall lead image on the left and two stacked product tiles on the right.
 * OutfitView builds the title and calls OutfitContent, which draws the left panel and calls
 * OutfitImage once for each right tile. Taps go to ProductDetailActions: the left panel calls
 * onClose then onProductSelected(null), and a right tile calls openPDP then onProductSelected with
 * its product id. Every image is loaded through GlideAsyncImage with a SrcIn tint of fill6.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.ProductDetailActions
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.automation.ProductDetailContentDescription
import com.raldeno.productslice.model.OutfitUiState

/**
 * Two translucent black stops for the radial gradient over the lead image, with the higher alpha
 * at the center and the lower toward the edge.
 */
private val gradientColorList = listOf(
    Color(0x3D000000),
    Color(0x1F000000)
)

@Composable
fun OutfitContent(uiState: OutfitUiState, actionCallbacks: ProductDetailActions) {
    // The row's height follows its width through STL_MODULE_RATIO, so a width of 360 gives a
    // height of about 332.5.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(STL_MODULE_RATIO),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The panel fills the row height and takes its width at 2:3, so a 332.5 height gives about
        // 221.7 width; the right column gets whatever width is left.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(STL_IMAGE_RATIO)
                .setContentDesc(ProductDetailContentDescription.IV_OUTFITS_LEFT.value),
            contentAlignment = Alignment.TopStart,
        ) {
            // With SrcIn, fill6 is drawn only where the image has pixels, so opaque image areas
            // show as solid fill6.
            GlideAsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = uiState.imageUrl,
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(fill6, BlendMode.SrcIn)
            )
            // Declared after the image, so it draws on top of it and its click area covers the
            // whole panel.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.radialGradient(gradientColorList), // Darker opacity in the center
                )
                .clickable {
                    // Order matters to any listener: onClose runs first, then onProductSelected
                    // gets null instead of an id, unlike the right tiles.
                    actionCallbacks.onClose()
                    actionCallbacks.onProductSelected(null)
                }
            )
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The link text is kept to one line and ends in an ellipsis when it does not fit.
                Text(
                    text = uiState.linkText,
                    color = text3,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle.label
                )
                VerticalSpacer()
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right_small),
                    contentDescription = "",
                    tint = text3
                )
            }
        }

        VerticalSpacer()
        // The column fills the leftover width and the full row height; both tiles have weight 1f,
        // so they split the height left after the Spacing_XS_PLUS gap equally.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OutfitImage(
                Modifier
                    .weight(1f)
                    .setContentDesc(ProductDetailContentDescription.IV_OUTFITS_TOP_RIGHT.value),
                uiState.topRightProduct,
                actionCallbacks
            )
            HorizontalSpacer(height = Spacing_XS_PLUS)
            OutfitImage(
                Modifier
                    .weight(1f)
                    .setContentDesc(ProductDetailContentDescription.IV_OUTFITS_BOTTOM_RIGHT.value),
                uiState.bottomRightProduct,
                actionCallbacks
            )
        }
    }
}

@Composable
fun OutfitImage(
    modifier: Modifier,
    product: ProductItemUiModel?,
    actionCallbacks: ProductDetailActions
) {
    // The caller's modifier comes first so that the weight set in the parent Column applies to
    // this box.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Background and clickable come before padding, so the fill and the tap area cover the
        // whole tile while only the image is inset by Spacing_S_PLUS. A null product still shows
        // the tile, but tapping it does nothing.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(fill6)
                .clickable {
                    product?.let {
                        // The product page opens with SHOP_THE_LOOK as its module, and then the
                        // same product id is reported as selected.
                        actionCallbacks.openPDP(
                            it.productId,
                            it.merchantId,
                            PDPModule.SHOP_THE_LOOK
                        ); actionCallbacks.onProductSelected(it.productId)
                    }
                }
                .padding(Spacing_S_PLUS),
            contentAlignment = Alignment.TopStart
        ) {
            // Fit keeps the whole product image visible inside the padded tile, while the lead
            // image is cropped to fill its panel.
            GlideAsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = product?.imageUrl ?: "",
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(fill6, BlendMode.SrcIn)
            )
        }
    }
}

@Composable
fun OutfitView(uiState: OutfitUiState, actionCallbacks: ProductDetailActions) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = uiState.title,
            style = textStyle.title
        )
        // The title is always shown. The spacer and the outfit row appear only when the state has
        // products.
        if (uiState.products.isNotEmpty()) {
            HorizontalSpacer(height = Spacing_S_PLUS)
            OutfitContent(uiState = uiState, actionCallbacks = actionCallbacks)
        }
    }
}

/**
 * Width over height of the whole row; used by the row's aspectRatio.
 */
private const val STL_MODULE_RATIO = 1.0827814f // W/H
private const val STL_IMAGE_RATIO = 2f / 3f // W/H
