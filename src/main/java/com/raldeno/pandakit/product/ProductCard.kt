/*
 * Draws a product card in Compose. The top is a cover with an image carousel, an out-of-stock
 * overlay and a wishlist heart. Below it sits a fixed-height info area with labels, brand, product
 * name, price and optional badges. ProductCard takes everything from one ProductItemUiModel and
 * passes parts of it to ProductCover, LabelSection, InfoSection and DragonLabel, while callers
 * supply the click and wishlist callbacks. InfoSection splits a shared text-line budget between
 * brand name, product name and the price row, reading the price row's line count back from the
 * flow layout after measurement. WishListBtn gets its heart state from a Flow of id sets through
 * rememberWishListStatusForProductId.
 */
package com.raldeno.pandakit.product

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.fillGold
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.text4
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appservice.product.Product
import com.raldeno.pandakit.R
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.ui.compose.CarouselHorizontalPager
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.ui.compose.flow.FlowCrossAxisAlignment
import com.raldeno.pandakit.ui.compose.flow.FlowRow
import com.raldeno.pandakit.ui.compose.rememberPagerStateWithKey
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.wishlist.rememberWishListStatusForProductId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private const val MAX_BRAND_LINE_COUNT = 2

private const val MAX_PRODUCT_LINE_COUNT = 2

/**
 * Total text lines InfoSection may use across brand, product name and price rows: 2 + 2 = 4.
 */
private const val MAX_TOTAL_LINE_COUNT = MAX_BRAND_LINE_COUNT + MAX_PRODUCT_LINE_COUNT

const val SUPER_PRODUCT_TOP_PART_RATIO = 0.8205689f

const val TOP_PART_ASPECT_RATIO = 0.9396985f

val THUMB_HORIZONTAL_PADDING = 28.dp

val BOTTOM_PART_HEIGHT = 150.dp

val SUPER_PRODUCT_BOTTOM_PART_HEIGHT = 124.dp

private val LABEL_HEIGHT = 20.dp

private val ATW_ICON_SIZE = 44.dp

private val STRIKE_PRICE_PADDING_BOTTOM = 3.dp

/**
 * Two overlay tints from the same base colour: 0.88 alpha behind the out-of-stock text, 0.5 alpha
 * over the whole cover image.
 */
private val OOS_BG_COLOR = fillBg.copy(alpha = 0.88f)

private val OOS_IMAGE_BG_COLOR = fillBg.copy(alpha = 0.5f)

/**
 * Stacks the cover above a fixed-height info block. The default modifier carries the debounced
 * card click, so a caller passing its own modifier replaces it and must add a click itself if the
 * card should still open the item.
 */
@Composable
fun ProductCard(
    uiState: ProductItemUiModel,
    wishListItemFlow: Flow<Set<String>>,
    promoStyle: () -> GradientSpanStyle,
    onClickItem: () -> Unit,
    onUpdateWishListStatus: (Boolean) -> Unit,
    modifier: Modifier = Modifier.debounceClickable(onClick = onClickItem),
) {
    Column(
        modifier = modifier
    ) {
        ProductCover(
            uiState = uiState,
            wishListItemFlow = wishListItemFlow,
            onUpdateWishListStatus = onUpdateWishListStatus
        )
        // The info area's height comes from styleInfo.bottomPartHeight, so its children are
        // measured against that fixed height rather than stretching the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(uiState.styleInfo.bottomPartHeight)
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = spacing_S_PLUS
                ),
            ) {
                LabelSection(
                    promoLabel = uiState.globalLabel,
                    promoStyle = promoStyle,
                    label = uiState.tagLabel
                )
                // Super products get one brand line and one product line; every other card gets
                // two of each. For example, a super product passes (1, 1) into InfoSection, which
                // then caps the product name at one line.
                val (brandLines, productLines) = when {
                    uiState.isBsfSuperProduct -> 1 to 1
                    else -> 2 to 2
                }
                InfoSection(
                    brandName = uiState.brandName,
                    brandLines = brandLines,
                    productLines = productLines,
                    productName = uiState.productName,
                    priceString = uiState.priceString,
                    textColor = uiState.textColor,
                    isPriceReduced = uiState.isPriceReduced,
                    priceWithoutDiscountString = uiState.priceWithoutDiscountString,
                    isShowDiscountPercent = uiState.showDiscountPercent,
                    discountPercent = uiState.discountPercent
                )
                uiState.dragonLabel?.let {
                    DragonLabel(
                        modifier = Modifier.fillMaxWidth(),
                        dragonLabel = it
                    )
                }
                // The recommendation label is dropped for super products even when the model has
                // one; otherwise it is one ellipsized line.
                uiState.recommendationLabel?.takeUnless { uiState.isBsfSuperProduct }?.let {
                    Text(
                        modifier = Modifier.setContentDesc(PandaKitContentDescription.TV_PRODUCT_RECOMMENDATION_LABEL.value),
                        text = it,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color = text2,
                        style = textStyle.regular.mergeLineHeightStyle(18.sp)
                    )
                }
            }

            // The badge is a later child of the Box, so it is drawn over the text column at the
            // bottom-end corner instead of taking space in the column.
            if (uiState.isShowMediaSolutionBadge) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .background(
                            color = fill6.copy(
                                alpha = 0.2f
                            )
                        ),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = spacing_XXS)
                            .setContentDesc(PandaKitContentDescription.TV_PRODUCT_MARKETING_CHANNEL.value),
                        text = stringResource(id = R.string.pandakit_feeds_mediasolution_product_tag),
                        color = text4.copy(alpha = 0.5f),
                        style = textStyle.medium.mergeLineHeightStyle(16.sp)
                    )
                }
            }
        }
    }
}

/**
 * Layers the cover in drawing order: image carousel, then the out-of-stock dimming and text, then
 * the wishlist heart on top. The aspect ratio comes from styleInfo, so card width alone sets the
 * cover height.
 */
@Composable
fun ProductCover(
    modifier: Modifier = Modifier,
    uiState: ProductItemUiModel,
    wishListItemFlow: Flow<Set<String>>,
    onUpdateWishListStatus: (Boolean) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(uiState.styleInfo.coverAspectRatio)
    ) {
        if (uiState.imageUrls.isNotEmpty()) {
            val imageUrls = uiState.imageUrls
            // key(uuid) makes a fresh pager state when this slot shows a different product, so the
            // page index from a previous product is not kept.
            val pagerState = key(uiState.uuid) {
                rememberPagerStateWithKey(uiState.uuid, Int.MAX_VALUE / 2)
            }
            CarouselHorizontalPager(
                modifier = Modifier
                    .padding(
                        horizontal = THUMB_HORIZONTAL_PADDING,
                        vertical = uiState.styleInfo.thumbVerticalPadding
                    )
                    .fillMaxSize(),
                state = pagerState,
                enabled = imageUrls.size > 1,
                pageCount = imageUrls.size,
                content = { index ->
                    val imageUrl = imageUrls.getOrNull(index)
                    if (imageUrl != null) {
                        GlideAsyncImage(
                            modifier = Modifier
                                .fillMaxSize()
                                .setContentDesc(PandaKitContentDescription.IV_PRODUCT_IMAGE.value),
                            model = imageUrl,
                            contentScale = ContentScale.Crop
                        )
                    }
                },
            )
        }

        // The full-size translucent box dims the whole cover, and the centred label sits on a more
        // opaque background so it stays readable over the image.
        if (uiState.isOutOfStock) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = OOS_IMAGE_BG_COLOR
                    )
            )
            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(
                        color = OOS_BG_COLOR
                    )
                    .padding(horizontal = spacing_S_PLUS, vertical = spacing_XS),
                text = stringResource(id = R.string.pandakit_product_out_of_stock),
                style = textStyle.bold,
            )
        }

        // Positional padding is start, top, end, bottom. It shrinks the 44dp touch box so the
        // heart sits near the top-end corner, with larger insets on the start and bottom sides.
        WishListBtn(
            modifier = Modifier
                .size(ATW_ICON_SIZE)
                .padding(
                    spacing_S + spacing_XS,
                    spacing_XS_PLUS,
                    spacing_XS_PLUS,
                    spacing_S + spacing_XS
                )
                .align(Alignment.TopEnd),
            wishListItemFlow = wishListItemFlow,
            productId = uiState.productId,
            onUpdateWishListStatus = onUpdateWishListStatus
        )
    }
}

/**
 * Row of up to two short labels: a gradient-filled promo label and an outlined tag label. Each is
 * skipped when null or blank. With the default modifier the row still takes LABEL_HEIGHT when both
 * are missing, so cards keep the same vertical layout.
 */
@Composable
fun LabelSection(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(LABEL_HEIGHT),
    promoLabel: String?,
    promoStyle: () -> GradientSpanStyle = { GradientSpanStyle() },
    label: String?,
    labelContentDesc: String = PandaKitContentDescription.TV_GLOBAL_LABEL.value,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing_XXS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!promoLabel.isNullOrBlank()) {
            // promoStyle is a lambda called only when a promo label is shown; its start and end
            // colours feed a clamped linear gradient, and its text colour is used for the label
            // text.
            promoStyle().let { style ->
                Text(
                    modifier = Modifier
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(Color(style.startColor), Color(style.endColor)),
                                tileMode = TileMode.Clamp
                            ),
                            shape = RoundedCornerShape(2.dp),
                        )
                        .padding(horizontal = spacing_XS, vertical = 1.dp)
                        .setContentDesc(PandaKitContentDescription.TV_PROMO_LABEL.value)
                        .clickNoIndication {
                            // The promo label is always tappable, but a tap does nothing when no
                            // onClick was given.
                            onClick?.invoke()
                        },
                    text = promoLabel,
                    color = Color(style.textColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle.bold
                )
            }
        }

        if (!label.isNullOrBlank()) {
            Text(
                modifier = Modifier
                    .border(0.5.dp, fill6, RoundedCornerShape(2.dp))
                    .padding(horizontal = spacing_XS, vertical = 1.dp)
                    .setContentDesc(labelContentDesc),
                text = label,
                color = text2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle.regular
            )
        }
    }
}

val strikeThruPriceStyle = LatinStyle.XS.copy(textDecoration = TextDecoration.LineThrough)

/**
 * Lays out brand, product name and price within MAX_TOTAL_LINE_COUNT lines. Brand lines are
 * measured up front with a Paragraph, and price rows are reported back by FlowRow. The product
 * name gets what is left, capped by productLines. Example: brand uses 2 lines and price 1, with
 * productLines 2, so the name gets min(4 - 2 - 1, 2) = 1 line.
 */
@Composable
fun InfoSection(
    brandName: String? = null,
    brandLines: Int = MAX_BRAND_LINE_COUNT,
    productLines: Int = MAX_PRODUCT_LINE_COUNT,
    productName: String? = null,
    priceString: String? = null,
    textColor: Color = text1,
    isPriceReduced: Boolean = false,
    priceWithoutDiscountString: String? = null,
    isShowDiscountPercent: Boolean = false,
    discountPercent: String? = null,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacing_XXS)
    ) {
        val density = LocalDensity.current
        // The width limit is converted to pixels so the Paragraph below is measured against the
        // same width the brand Text will get.
        val availableWidthPx = with(density) { maxWidth.roundToPx() }
        // Both counts are remembered state, so changing them recomposes the name. priceLineCount
        // is 0 until FlowRow first measures, so the first pass can give the name more lines than
        // the final pass.
        var brandLineCount by remember { mutableIntStateOf(0) }
        var priceLineCount by remember { mutableIntStateOf(0) }

        // Lines left for the product name once brand and price lines are taken
        val remainingLineCount by remember(productLines) {
            derivedStateOf {
                (MAX_TOTAL_LINE_COUNT - brandLineCount - priceLineCount).coerceAtMost(productLines)
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            if (brandName != null) {
                // The measurement uses the same text, style, width and maxLines as the
                // MinHeightText below, so the counted lines match the drawn ones and never exceed
                // brandLines.
                brandLineCount = Paragraph(
                    text = brandName,
                    style = LatinStyle.S_Bold,
                    constraints = Constraints(maxWidth = availableWidthPx),
                    density = density,
                    fontFamilyResolver = LocalFontFamilyResolver.current,
                    maxLines = brandLines
                ).lineCount
                MinHeightText(
                    text = brandName,
                    style = LatinStyle.S_Bold,
                    maxLines = brandLines,
                    contentDesc = PandaKitContentDescription.TV_PRODUCT_BRAND_NAME.value
                )
            } else {
                // Resetting to 0 stops a brand count left from an earlier product from using up
                // this product's budget.
                brandLineCount = 0
            }

            // The name is skipped when the budget is 0, for example brand 2 lines plus price 2
            // lines. Text also requires a maxLines above zero.
            if (productName != null && remainingLineCount > 0) {
                MinHeightText(
                    text = productName,
                    style = textStyle.caption,
                    maxLines = remainingLineCount,
                    contentDesc = PandaKitContentDescription.TV_PRODUCT_DESCRIPTION.value
                )
            }

            // The price, struck price and discount wrap onto new rows when they don't fit the
            // width. Each row reported here takes one line from the product name's budget.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                mainAxisSpacing = spacing_XXS,
                crossAxisAlignment = FlowCrossAxisAlignment.End,
                onLinesMeasured = { lineCount, _ -> priceLineCount = lineCount },
            ) {
                PriceSection(
                    priceString = priceString,
                    textColor = textColor,
                    isPriceReduced = isPriceReduced,
                    priceWithoutDiscountString = priceWithoutDiscountString,
                    isShowDiscountPercent = isShowDiscountPercent,
                    discountPercent = discountPercent
                )
            }
        }
    }
}

/**
 * Wraps a Text in a box that is at least minHeight tall with the text centred. The explicit
 * lineHeight (22sp by default) replaces the style's own line height, so each line is the same
 * height whatever style is passed.
 */
@Composable
private fun MinHeightText(
    text: String,
    style: TextStyle,
    maxLines: Int,
    minHeight: Dp = 22.dp,
    lineHeight: TextUnit = 22.sp,
    color: Color = text1,
    contentDesc: String
) {
    Box(
        modifier = Modifier.defaultMinSize(minHeight = minHeight),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.setContentDesc(contentDesc),
            text = text,
            color = color,
            lineHeight = lineHeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = style
        )
    }
}

/**
 * Emits up to three sibling texts straight into the caller's layout, which here is InfoSection's
 * FlowRow. The main price is always drawn, as empty text when priceString is null.
 */
@Composable
fun PriceSection(
    priceString: String? = null,
    textColor: Color,
    isPriceReduced: Boolean = false,
    priceWithoutDiscountString: String? = null,
    isShowDiscountPercent: Boolean = false,
    discountPercent: String? = null,
) {
    MinHeightText(
        text = priceString.orEmpty(),
        style = LatinStyle.priceStyle,
        maxLines = 1,
        color = textColor,
        contentDesc = PandaKitContentDescription.TV_PRODUCT_PRICE.value
    )

    // The struck-through original price appears only when isPriceReduced is true. The 3dp bottom
    // padding, with the row's End cross-axis alignment, lifts the smaller text relative to the
    // main price.
    if (isPriceReduced) {
        Text(
            modifier = Modifier
                .padding(
                    bottom = STRIKE_PRICE_PADDING_BOTTOM
                )
                .setContentDesc(PandaKitContentDescription.TV_PRODUCT_STRIKE_THROUGH_PRICE.value),
            text = priceWithoutDiscountString.orEmpty(),
            color = text2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = strikeThruPriceStyle
        )
    }

    // The discount percent is controlled only by its own flag, independent of isPriceReduced, and
    // is empty text when discountPercent is null.
    if (isShowDiscountPercent) {
        Text(
            modifier = Modifier.padding(
                bottom = STRIKE_PRICE_PADDING_BOTTOM
            ),
            text = discountPercent.orEmpty(),
            color = text2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LatinStyle.XS
        )
    }
}

/**
 * Draws the label text in gold on one line, or nothing when the text is null or blank. It is
 * clickable only when onClick is given. A tap passes the first contextual message whose title and
 * content are both non-blank, and does nothing if there is none.
 */
@Composable
fun DragonLabel(
    modifier: Modifier = Modifier,
    dragonLabel: Product.DragonLabel,
    onClick: ((Product.DragonLabel.ContextualMessage) -> Unit)? = null,
) {
    val text = dragonLabel.text

    if (text.isNullOrBlank()) return
    Text(
        modifier = modifier
            .setContentDesc(PandaKitContentDescription.TV_PRODUCT_DRAGON_LABEL.value)
            .then(
                onClick?.let { onClickMessage ->
                    Modifier.clickNoIndication {
                        val contextualMessage = dragonLabel.contextualMessages?.firstOrNull { contextualMessage ->
                            !contextualMessage.title.isNullOrBlank() && !contextualMessage.content.isNullOrBlank()
                        }

                        if (contextualMessage != null) {
                            onClickMessage(contextualMessage)
                        }
                    }
                } ?: Modifier
            ),
        text = text,
        color = fillGold,
        style = textStyle.regular,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * isWished starts false until the flow emits, so the default heart shows first. A tap reports the
 * toggled value to onUpdateWishListStatus, and the icon only changes when the flow later emits a
 * new set.
 */
@Composable
fun WishListBtn(
    modifier: Modifier = Modifier,
    wishListItemFlow: Flow<Set<String>>,
    productId: String,
    onUpdateWishListStatus: (Boolean) -> Unit
) {
    val isWished by wishListItemFlow.rememberWishListStatusForProductId(productId).collectAsState(
        initial = false
    )
    Icon(
        modifier = modifier
            .setContentDesc(PandaKitContentDescription.BTN_ADD_TO_WISHLIST.value)
            .debounceClickable { onUpdateWishListStatus(!isWished) },
        painter = painterResource(
            id = when {
                isWished -> R.drawable.ic_heart_selected
                else -> R.drawable.ic_heart_default
            }
        ),
        contentDescription = null,
        tint = fill1
    )
}

@Preview
@Composable
private fun LabelRegularCase() {
    // Preview of the default mock product in the regular layout.
    PreviewHelper()
    ProductCard(
        uiState = mockProduct(),
        wishListItemFlow = mockFlow(),
        promoStyle = { GradientSpanStyle() },
        onClickItem = {},
        onUpdateWishListStatus = {}
    )
}

@Preview
@Composable
private fun OOSCase() {
    PreviewHelper()
    ProductCard(
        uiState = mockProduct().copy(quantity = 0, price = 1e12),
        wishListItemFlow = mockFlow(),
        promoStyle = { GradientSpanStyle() },
        onClickItem = {},
        onUpdateWishListStatus = {}
    )
}

@Preview
@Composable
private fun BsfSuperProductPreview() {
    PreviewHelper()
    // Same mock with isBsfSuperProduct set, which selects the one-line brand and name limits and
    // hides the recommendation label.
    ProductCard(
        uiState = mockProduct().copy(isBsfSuperProduct = true),
        wishListItemFlow = mockFlow(),
        promoStyle = { GradientSpanStyle() },
        onClickItem = {},
        onUpdateWishListStatus = {}
    )
}

/**
 * Emits one empty set, so WishListBtn shows the unselected heart in previews.
 */
private fun mockFlow(): Flow<Set<String>> = flow {
    emit(emptySet())
}

/**
 * The mock brand and product names are far longer than a card line, so previews show the line
 * budget and ellipsis at work.
 */
fun mockProduct(): ProductItemUiModel {
    val dragonLabel = Product.DragonLabel("test", "\u6700\u65b0\u4e0a\u67b6\u5546\u54c1", null, null)
    return ProductItemUiModel(
        productId = "1111",
        brandName = "BrandBrandBrandBrandBrandBrandBrandBrandBrandBrandBrandBrandBrandBrandBrand",
        productName = "ProductProductProductProductProductProductProductProductProductProductProduct",
        imageUrl = "",
        quantity = 1,
        tagLabel = "\u65b0\u5b63",
        dragonLabel = dragonLabel,
        recommendationLabel = "Recommendation",
        price = 1000.0,
        priceWithoutDiscount = 1600.0
    )
}
