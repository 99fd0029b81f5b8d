/*
 * Renders one product card for a recommendation row: a thumbnail box pinned to the top, with a
 * text column of brand, name and prices hung below it inside a ConstraintLayout. A
 * ProductCardConfig sets the thumbnail's aspect ratio and an optional blend color. When that color
 * is present, it fills the thumbnail box and the image area and tints the bitmap through a
 * multiply filter. The Boolean overload only chooses between the Blended and Default configs. Each
 * text and the image are tagged with content descriptions from desc, suffixed by index, so rows of
 * repeated cards stay distinguishable.
 */
package com.raldeno.productslice.ui.compose.productcard

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXXS
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.imageBitmapState
import com.raldeno.pandakit.automation.withIndex
import com.raldeno.pandakit.product.strikeThruPriceStyle
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.automation.RecommendationContentDesc

/** A card of a recommendation row; [blendThumbnail] tints the thumbnail in the card fill. */
@Composable
fun RecommendationProductCard(
    modifier: Modifier,
    uiState: ProductItemUiModel,
    index: Int,
    desc: RecommendationContentDesc?,
    blendThumbnail: Boolean,
) = RecommendationProductCard(modifier, if (blendThumbnail) Blended else Default, uiState, index, desc)

/**
 *  RecommendationProductCard Compose implement.
 *
 *  @param uiState State object.
 */
@Composable
fun RecommendationProductCard(
    modifier: Modifier = Modifier,
    config: ProductCardConfig = Default,
    uiState: ProductItemUiModel,
    index: Int = 0,
    desc: RecommendationContentDesc? = null,
) {

    // The card fill is painted under everything, so any area the thumbnail or text leaves
    // uncovered shows FillBg.
    ConstraintLayout(
        modifier = modifier.background(FillBg),
    ) {
        // The info column is linked to the bottom of the background ref, so the thumbnail's height
        // decides where the text starts.
        val (background, info) = createRefs()
        val blendColor = config.thumbnailBlendColor
        // Multiply scales the bitmap colors by the tint color, so white areas take on blendColor
        // while the product stays visible. With no blend color the filter is null and the bitmap draws
        // unchanged.
        val ffColorFilter = blendColor?.let { ColorFilter.tint(it, blendMode = BlendMode.Multiply) }
        // The height follows from the width and the ratio: a 160dp-wide card with
        // thumbnailAspectRatio 0.8 gets a 200dp-tall thumbnail box.
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(config.thumbnailAspectRatio)
            .constrainAs(background) {
                top.linkTo(parent.top)
            }
            .applyBackgroundIfPossible(blendColor)
            .setContentDesc(
                desc?.productImage?.withIndex(
                    index
                )
            )) {
            // While the bitmap value is null, nothing is drawn inside the box, and only its
            // background (if any) shows.
            uiState.imageUrl.imageBitmapState.value?.let {
                // The background is applied after the padding, so the colored area inside the
                // padding meets the box's own color around it, and the thumbnail reads as one
                // tinted block.
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = Spacing_S, horizontal = Spacing_M)
                        .applyBackgroundIfPossible(blendColor),
                    bitmap = it,
                    contentDescription = null,
                    colorFilter = ffColorFilter
                )
            }
        }

        // fillToConstraints makes the column exactly the card width minus Spacing_S on each side,
        // so long text ellipsizes instead of widening the card. Spacing_XS_PLUS separates the name
        // group from the price group and the column from the thumbnail.
        Column(
            modifier = Modifier
                .constrainAs(info) {
                    top.linkTo(background.bottom, Spacing_XS_PLUS)
                    width = Dimension.fillToConstraints
                    start.linkTo(
                        parent.start, Spacing_S
                    )
                    end.linkTo(
                        parent.end, Spacing_S
                    )
                }
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(Spacing_XS_PLUS),
            horizontalAlignment = Alignment.Start,
        ) {
            // Brand and name sit closer together (Spacing_XXXS) than the gap to the prices.
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing_XXXS),
                horizontalAlignment = Alignment.Start
            ) {
                // A null brand or name removes that line entirely. Both texts carry the same
                // productInfo tag with the same index.
                uiState.brandName?.let {
                    Text(
                        modifier = Modifier.setContentDesc(
                            desc?.productInfo?.withIndex(
                                index
                            )
                        ),
                        text = it,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = LatinStyle.brandName
                    )

                }

                uiState.name?.let {
                    Text(
                        modifier = Modifier.setContentDesc(
                            desc?.productInfo?.withIndex(
                                index
                            )
                        ),
                        text = it,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = textStyle.productName
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing_XXXS),
                horizontalAlignment = Alignment.Start
            ) {
                // The struck-through original price appears only for discounted items. A null
                // formatted value still yields an empty line here rather than removing it.
                if (uiState.isDiscounted) {
                    Text(
                        text = uiState.formattedOriginalPrice ?: "",
                        modifier = Modifier.setContentDesc(
                            desc?.originalPrice?.withIndex(
                                index
                            )
                        ),
                        style = strikeThruPriceStyle,
                        color = Text2,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The current price is always shown, falling back to empty text when unformatted.
                // Its color comes from the model, so discount styling is decided there.
                Text(
                    text = uiState.formattedPrice ?: "",
                    modifier = Modifier.setContentDesc(
                        desc?.price?.withIndex(
                            index
                        )
                    ),
                    style = LatinStyle.price,
                    color = uiState.priceColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}


/**
 *  Apply the background to the ViewElement of a color if it is not null.
 */
private fun Modifier.applyBackgroundIfPossible(blendColor: Color? = null): Modifier {
    // Returning the receiver unchanged for a null color keeps modifier chains intact when no blend
    // is configured.
    return if (blendColor != null){
        this.background(blendColor)
    } else{
        this
    }
}

/**
 * Very long brand and product names check the two-line ellipsis on both texts at the default
 * config.
 */
@Preview
@Composable
private fun ProductCardPreview() {
    RecommendationProductCard(
        uiState = ProductItemUiModel(
            productId = "1111",
            brandName = "BrandBrandBrandBrandBrandBrandBrandBrandBrandBrandBrand",
            productName = "ProductProductProductProductProductProductProductProduct",
            imageUrl = "",
            price = 1000.0,
            priceWithoutDiscount = 1000.0
        )
    )
}

@Preview
@Composable
private fun ProductCardDiscountPreview() {
    // Distinct price and priceWithoutDiscount values preview the layout with the original-price
    // row.
    RecommendationProductCard(
        uiState = ProductItemUiModel(
            productId = "1111",
            brandName = "BrandBrandBrandBrand",
            productName = "ProductProductProduct",
            imageUrl = "",
            price = 1000.0,
            priceWithoutDiscount = 1600.0
        )
    )
}

@Preview
@Composable
private fun ProductCardDiscountPriceTwoLinesPreview() {
    // Prices in the billions give long formatted strings, which maxLines = 1 cuts with an ellipsis
    // instead of wrapping.
    RecommendationProductCard(
        uiState = ProductItemUiModel(
            productId = "1111",
            brandName = "BrandBrandBrandBrandBrandBrandBrandBrandBrandBrand",
            productName = "ProductProductProductProductProductProductProduct",
            imageUrl = "",
            price = 1.0E9,
            priceWithoutDiscount = 1.6E9
        )
    )
}
