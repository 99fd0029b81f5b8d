/*
 * Renders the main info section of a product detail screen: a promo label row, the brand,
 * description and price block, an optional strip of other styles, incentive rows, a USP strip and
 * banners, stacked in one Column by MainProductInfo. MainProductInfo reads a
 * MainProductInfoUiState and passes slices of it, plus click lambdas, to private composables; user
 * taps travel back up through those lambdas. Every analytics event goes through a small analytics_
 * wrapper that forwards to ProductDetailFragmentAspect.aspectOf(). Impressions fire from
 * onMoreThanHalfVisible callbacks, onGloballyPositioned callbacks and the ImpressionHelper
 * effects. Where layout coordinates are needed, they are kept in remembered state shared by the
 * positioning callback and the impression effect, so either one can trigger tracking.
 */
package com.raldeno.productslice.ui.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill3
import com.raldeno.appkit.ui.compose.fill5
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XXS
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.rememberLazyListStateWithKey
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textRed
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.automation.withIndex
import com.raldeno.pandakit.product.DragonLabel
import com.raldeno.pandakit.product.LabelSection
import com.raldeno.pandakit.product.mockProduct
import com.raldeno.pandakit.product.strikeThruPriceStyle
import com.raldeno.pandakit.taskbanner.BannerUiState
import com.raldeno.pandakit.taskbanner.TaskUiState
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.pandakit.ui.compose.flow.FlowCrossAxisAlignment
import com.raldeno.pandakit.ui.compose.flow.FlowRow
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.usp.USPUiState
import com.raldeno.pandakit.utils.ImpressionHelperItem
import com.raldeno.pandakit.utils.ImpressionHelperLaunchedEffect
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect
import com.raldeno.productslice.analytics.PromotionType
import com.raldeno.productslice.automation.ProductDetailContentDescription
import com.raldeno.productslice.model.BasicInfoUiState
import com.raldeno.productslice.model.BillboardEntry
import com.raldeno.productslice.model.CategoryTip
import com.raldeno.productslice.model.IncentiveEntry
import com.raldeno.productslice.model.MainProductInfoUiState
import com.raldeno.productslice.model.SizeSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Stacks the brand name, short description, price row, not-available label, dragon label and
 * secondary promo bar. The price row and the not-available label exclude each other: a non-null
 * notAvailableLabel hides the price, tax and stock texts and shows the label in their place.
 * onClickPromotion is only handed on to the promo bar, and a null value leaves that bar's taps
 * without effect.
 */
@Composable
private fun BasicInfo(
    state: BasicInfoUiState,
    onClickBrandName: () -> Unit,
    onClickDragonLabel: (Product.DragonLabel.ContextualMessage) -> Unit,
    onClickPromotion: (() -> Unit)? = null
) {
    // The horizontal spacing_M padding here is the padding that SecondaryPromoLabelBar widens
    // itself across with its layout modifier.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_M),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Brand Name
        Box(
            modifier = Modifier
                .defaultMinSize(
                    minHeight = 28.dp
                )
                .clickNoIndication(onClick = onClickBrandName),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier
                    .setContentDesc(
                        ProductDetailContentDescription.TV_BRAND_NAME.value
                    )
                    .onMoreThanHalfVisible {
                        // Fires each time the brand text becomes more than half visible and passes
                        // the whole BasicInfoUiState, not just the name.
                        analytics_onBrandNameImpressed(state)
                    },
                text = state.brandName,
                style = LatinStyle.M_Bold
            )
        }

        // Short Description
        Text(
            modifier = Modifier
                .padding(top = spacing_XXXS)
                .setContentDesc(
                    ProductDetailContentDescription.TV_SHORT_DESC.value
                ),
            text = state.shortDesc,
            style = textStyle.M
        )
        // Price, tax and stock labels
        if (state.notAvailableLabel == null)
            // FlowRow wraps the price, strike price, tax and stock texts onto new lines when the
            // width runs out; cross axis End aligns the texts of each line to their bottom edge,
            // so the larger price text and the smaller labels end on the same line.
            FlowRow(
                crossAxisAlignment = FlowCrossAxisAlignment.End,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing_XS),
                mainAxisSpacing = spacing_XXS,
                crossAxisSpacing = spacing_XXS
            ) {
                // A null price drops only this text; the strike price, tax and stock labels can
                // still appear in the row.
                state.price?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .setContentDesc(
                                ProductDetailContentDescription.TV_PRICE_NORMAL.value
                            ),
                        style = LatinStyle.F15,
                        color = state.priceColor
                    )
                }

                // Price without discount
                if (state.showPriceWithoutDiscount) {
                    // The strike-through price needs both the flag and a non-null value; the 1.dp
                    // bottom padding lifts it slightly against the taller price text beside it.
                    state.priceWithoutDiscount?.let { price ->
                        Text(
                            modifier = Modifier
                                .padding(
                                    bottom = 1.dp,
                                )
                                .setContentDesc(
                                    ProductDetailContentDescription.TV_PRICE_DELETED.value
                                ),
                            text = price,
                            style = strikeThruPriceStyle,
                            color = text2
                        )
                    }
                }

                // Tax Info
                if (state.isTaxIncluded) {
                    // Shown only when the tax flag is set; the text is a fixed string resource,
                    // with no amount.
                    Text(
                        modifier = Modifier
                            .setContentDesc(
                                ProductDetailContentDescription.TV_TAX.value
                            ),
                        text = stringResource(R.string.pandakit_vatIncluded),
                        style = textStyle.S,
                        color = text2
                    )
                }
                // One left stock
                if (state.isOneLeft) {
                    // Red one-left-in-stock warning, shown only when isOneLeft is true and the
                    // item is available.
                    Text(
                        modifier = Modifier
                            .setContentDesc(
                                PandaKitContentDescription.TV_LAST_ONE_LEFT_LABEL.value
                            ),
                        text = stringResource(R.string.product_pdp_oneLeftStock),
                        style = LatinStyle.S_Bold,
                        color = textRed
                    )
                }
            }
        // notAvailableLabel holds a string resource id, resolved here and cut to one ellipsized
        // line.
        state.notAvailableLabel?.let {
            Text(
                modifier = Modifier
                    .padding(top = spacing_XXS)
                    .setContentDesc(
                        ProductDetailContentDescription.TV_NOT_AVAILABLE_LABEL.value
                    ),
                text = stringResource(it),
                color = textRed,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LatinStyle.S_Bold
            )
        }

        // Clicks on the dragon label hand its ContextualMessage to the caller.
        state.dragonLabel?.let { dragonLabel ->
            DragonLabel(
                modifier = Modifier
                    .padding(top = spacing_XXS)
                    .fillMaxWidth(),
                dragonLabel = dragonLabel, onClick = onClickDragonLabel
            )
        }

        // takeIf skips the bar both when the list is null and when it is empty, so the bar is
        // never drawn with no labels.
        state.secondaryPromoLabels?.takeIf { it.isNotEmpty() }?.let {
            SecondaryPromoLabelBar(
                promoLabels = it,
                promoCodes = state.promoCodes,
                onClickSecondaryPromotion = onClickPromotion
            )
        }
    }
}

/**
 * One tappable incentive row: the caller's leading content, then a title that fills the remaining
 * width through weight(1f) and is cut to one line, then a chevron. The whole row is the click
 * target, through debounceClickable.
 */
@Composable
private fun IncentiveCell(
    content: @Composable RowScope.() -> Unit,
    title: String,
    contentDesc: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = spacing_S)
            .debounceClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // content runs in RowScope before the title, so its width, and the alignment across rows,
        // is set by the caller's modifiers.
        content()
        // Incentive Title, at most 1 line
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = spacing_S_PLUS,
                    end = spacing_S
                )
                .setContentDesc(contentDesc),
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle.M
        )

        // Right Icon
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right_small),
            contentDescription = null,
            tint = fill1
        )
    }
}

/**
 * Shows the optional category tip and then one IncentiveCell per entry, with dividers between
 * them. The leading labels and icons of all rows are kept the same width through the shared
 * maxLongestTitleWidth state, so the row titles start at the same x position.
 */
@Composable
private fun IncentiveInfo(state: MainProductInfoUiState, onClickEntry: (IncentiveEntry) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_M),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Category tip
        state.tip?.let { tip ->
            HorizontalSpacer(
                height = spacing_S_PLUS
            )
            // The tip and the spacer above it appear only when state.tip is non-null.
            IncentiveTipView(
                modifier = Modifier
                    .fillMaxWidth(),
                tip = tip
            )
        }
        // Incentives
        HorizontalSpacer()

        // Density is read here, in composition, because the onSizeChanged callback below reports
        // pixels and needs it to convert them to dp.
        val density = LocalDensity.current
        // Remembered across recompositions and only ever raised, never lowered, while this
        // composable stays in the tree. For example, if the first label measures 60dp and the
        // second 80dp, the value ends at 80dp and both labels are then laid out with widthIn(min =
        // 80dp).
        var maxLongestTitleWidth by remember { mutableStateOf<Dp>(0.dp) }
        state.incentives.forEachIndexed { index, entry ->
            // Leading labels share the widest width measured so far
            val margin = Modifier
                .widthIn(min = maxLongestTitleWidth)
                .onSizeChanged {
                    // Converts the measured pixel width to a dp float; for example, 180px at
                    // density 3 gives 60f.
                    val width = with(density) { it.width.toDp().value }
                    // maxOf keeps the larger of the new and stored widths, so a narrower label
                    // never shrinks the shared minimum.
                    maxLongestTitleWidth = maxOf(width, maxLongestTitleWidth.value).dp
                }
                .onMoreThanHalfVisible {
                    // Each entry reports its own impression when its leading label or icon is more
                    // than half visible.
                    analytics_onIncentiveEntryImpressed(entry)
                }

            // The leading content can be a resource title, an icon, or both; each uses the same
            // margin modifier, so each takes part in the shared width and in the impression check.
            IncentiveCell(
                content = {
                    entry.title?.let { title ->
                        Text(
                            text = stringResource(id = title),
                            modifier = margin,
                            style = LatinStyle.M_Bold
                        )
                    }
                    entry.icon?.let { icon ->
                        // Billboard
                        Box(
                            modifier = margin,
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The billboard icon has a fixed 30 by 16 dp size and is cropped to
                            // fill it.
                            Image(
                                modifier = Modifier.size(
                                    width = BILLBOARD_ICON_WIDTH.dp, height = BILLBOARD_ICON_HEIGHT.dp
                                ),
                                painter = painterResource(id = icon),
                                contentDescription = null,
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                },
                title = entry.text,
                contentDesc = entry.contentDesc,
                onClick = {
                    analytics_onIncentiveEntryInteracted(entry)
                    onClickEntry(entry)
                }
            )
            // Dividers go only between rows: none after the last, and none at all when there is a
            // single entry.
            if (index != state.incentives.lastIndex) {
                HorizontalDivider()
            }
        }
    }
}

/**
 * Entry point of the section. It stacks, in a fixed order, a spacer, the label section (only when
 * the product or brand name is non-blank), BasicInfo, MoreStyles (when showMoreStyles is true),
 * IncentiveInfo, USPContent and the banners. Promotion taps are tagged with PromotionType before
 * they reach onClickPromotion: MainPromotion for the label section and SecondaryPromotions for the
 * promo bar inside BasicInfo.
 */
@Composable
internal fun MainProductInfo(
    uiState: MainProductInfoUiState,
    promoStyle: () -> GradientSpanStyle,
    onClickBrandName: () -> Unit,
    onClickMoreStyleItem: (ProductItemUiModel, Int) -> Unit,
    onClickIncentiveEntry: (IncentiveEntry) -> Unit,
    onClickDragonLabel: (Product.DragonLabel.ContextualMessage) -> Unit,
    onClickBanner: (BannerUiState) -> Unit,
    onClickCta: (TaskUiState) -> Unit,
    onClickPromotion: (PromotionType) -> Unit,
    onClickUSP: (USPUiState?) -> Unit
) {

    // The empty click handler consumes taps on this section
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(fillBg)
            .clickNoIndication(onClick = {}),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Top gap of spacing_S_PLUS above the whole section.
        HorizontalSpacer(
            height = spacing_S_PLUS
        )

        // When both names are null or blank, the label section and its impression tracking are
        // skipped completely.
        if (!uiState.productName.isNullOrBlank() || !uiState.brandName.isNullOrBlank()) {
            // Null until the label section is first laid out; it is remembered so the impression
            // effect can read the last known position.
            var promoLabelCoordinates by remember {
                mutableStateOf<LayoutCoordinates?>(null)
            }

            // Does nothing while no coordinates have been captured, so a call made before the
            // first layout sends no event.
            fun trackImpression() {
                promoLabelCoordinates?.let { coordinates ->
                    analytics_onMainPromotionImpressed(coordinates, uiState)
                }
            }

            // Also asks for tracking from the impression helper effect, in addition to the layout
            // callback below; both paths go through the same null check.
            ImpressionHelperLaunchedEffect {
                trackImpression()
            }
            // The label section has a fixed height of 22dp and sits above BasicInfo, with
            // spacing_XS_PLUS below it.
            val modifier = Modifier
                .padding(horizontal = spacing_M)
                .padding(bottom = spacing_XS_PLUS)
                .height(PDP_LABEL_HEIGHT.dp)
                .onGloballyPositioned {
                    // The coordinates are stored before tracking so that trackImpression sees the
                    // current position; this callback runs again each time the position changes,
                    // for example while the page scrolls.
                    promoLabelCoordinates = it
                    trackImpression()
                }
            // The arguments are positional: modifier, product name, promo style provider, then
            // brand name, with the trailing lambda as the tap handler.
            LabelSection(
                modifier,
                uiState.productName,
                promoStyle,
                uiState.brandName
            ) {
                onClickPromotion(PromotionType.MainPromotion)
            }
        }
        // brand, productName, promoLabel
        BasicInfo(
            state = uiState.basicInfo,
            onClickBrandName = onClickBrandName,
            onClickDragonLabel = onClickDragonLabel,
            onClickPromotion = { onClickPromotion(PromotionType.SecondaryPromotions) }
        )

        // More Styles
        if (uiState.showMoreStyles) {
            // The scroll state comes from rememberLazyListStateWithKey with the key "more-style",
            // and not from a plain rememberLazyListState.
            MoreStyles(
                productId = uiState.basicInfo.productId,
                curItemImageUrl = uiState.basicInfo.imageUrl,
                moreStyles = uiState.moreStyles,
                listState = rememberLazyListStateWithKey("more-style"),
                onClickItem = onClickMoreStyleItem
            )
        }

        // SizeSelector, Billboard etc
        IncentiveInfo(
            state = uiState,
            onClickEntry = onClickIncentiveEntry
        )

        // USP
        USPContent(
            usp = uiState.usp,
            onClick = onClickUSP
        )

        // A null banners value leaves out the banner view.
        uiState.banners?.let {
            BannerView(
                it,
                onClickBanner,
                onClickCta
            )
        }

    }
}

/**
 * The billboard icon width and height, in dp.
 */
private const val BILLBOARD_ICON_WIDTH = 30
private const val BILLBOARD_ICON_HEIGHT = 16

/**
 * Sends the brand-name impression event with the full BasicInfoUiState.
 */
private fun analytics_onBrandNameImpressed(state: BasicInfoUiState) {
    ProductDetailFragmentAspect.aspectOf().onBrandNameImpressed(state)
}

/**
 * Sends the main promotion impression event with the label section's layout coordinates and the
 * full section state.
 */
private fun analytics_onMainPromotionImpressed(
    coordinates: LayoutCoordinates, state: MainProductInfoUiState
) {
    ProductDetailFragmentAspect.aspectOf().onMainPromotionImpressed(coordinates, state)
}

/**
 * The height of the label section, in dp.
 */
private const val PDP_LABEL_HEIGHT = 22

/**
 * Sends an impression event for one incentive entry.
 */
private fun analytics_onIncentiveEntryImpressed(incentiveEntry: IncentiveEntry) {
    ProductDetailFragmentAspect.aspectOf().onIncentiveEntryImpressed(incentiveEntry)
}

/**
 * Sends an event when an incentive row is tapped; it runs before the caller's onClickEntry.
 */
private fun analytics_onIncentiveEntryInteracted(incentiveEntry: IncentiveEntry) {
    ProductDetailFragmentAspect.aspectOf().onIncentiveEntryInteracted(incentiveEntry)
}

/**
 * Preview with long repeated brand and product names to show text wrapping and cutting, 15 mock
 * styles and a USP flow that emits null, so the USP strip is hidden.
 */
@Preview
@Composable
private fun MainProductInfoPreview() {
    PreviewHelper()
    val basicInfoUiState = BasicInfoUiState(
        productId = "123456",
        imageUrl = "7890",
        brandName = "Test brand " + "Test " + "Test brand " + "Test " + "Test brand " + "Test " + "Test brand " + "Test ",
        productName = "Test Product " + "Test Product " + "Test Product " + "Test Product " + "Test Product " + "Test Product ",
        shortDesc = "",
        price = "$ " + "99,999",
        priceWithoutDiscount = "$ " + "199,999,999",
        showPriceWithoutDiscount = true,
        isTaxIncluded = true,
        isOneLeft = false,
        isUnavailable = false,
        discount = 99999.0,
        promoCodes = null
    )

    // The range (0..14) maps to 15 mock products for the more-styles strip.
    MainProductInfo(
        uiState = MainProductInfoUiState(
            basicInfoUiState, null, "Label",
            moreStyles = (0..14).map {
                mockProduct()
            },
            incentives = listOf(
                SizeSelector(
                    stringResource(
                        R.string.product_incentive_title_size_selected, "M"
                    )
                ), BillboardEntry(
                    title = "入选头套衫第8名", link = Uri.parse("")
                )
            ),
            usp = flow<USPUiState?> { emit(null) }),
        promoStyle = {
            GradientSpanStyle()
        },
        onClickBrandName = {},
        onClickMoreStyleItem = { _, _ -> },
        onClickIncentiveEntry = {},
        onClickDragonLabel = {},
        onClickBanner = {},
        onClickCta = {},
        onClickPromotion = {},
        onClickUSP = {})
}

/**
 * Preview with a category tip, no more styles, no strike price or tax label, and a USP flow that
 * emits four items.
 */
@Preview
@Composable
private fun MainProductInfoPreviewWithTip() {
    val basicInfoUiState = BasicInfoUiState(
        productId = "123456",
        imageUrl = "7890",
        brandName = "Test brand",
        productName = "Test Product",
        shortDesc = "",
        price = "$ " + "999",
        priceWithoutDiscount = "$ " + "1,999",
        showPriceWithoutDiscount = false,
        isTaxIncluded = false,
        isOneLeft = false,
        isUnavailable = false,
        discount = 999.0,
        promoCodes = null
    )

    MainProductInfo(
        uiState = MainProductInfoUiState(
            basicInfoUiState, null, null,
            moreStyles = emptyList(),
            tip = CategoryTip(
                title = "Test Title",
                content = "test preorder",
            ),
            incentives = listOf(
                SizeSelector(
                    stringResource(
                        R.string.product_incentive_title_size_selected, "M"
                    )
                ), BillboardEntry(
                    title = "入选头套衫第8名", link = Uri.parse("")
                )
            ),
            usp = flow {
                emit(
                    USPUiState(
                        title = "test", items = List(4) {
                            // List(4) builds items titled "USP title 0" to "USP title 3";
                            // USPContent shows only the first three.
                            USPUiState.ItemUiState(
                                title = "USP title $it", iconUrl = null, content = "test"
                            )
                        }
                    )
                )
            }),
        promoStyle = {
            GradientSpanStyle()
        },
        onClickBrandName = {},
        onClickMoreStyleItem = { _, _ -> },
        onClickIncentiveEntry = {},
        onClickDragonLabel = {},
        onClickBanner = {},
        onClickCta = {},
        onClickPromotion = {},
        onClickUSP = {})
}

/**
 * The most USP items shown in the strip at one time.
 */
private const val MAX_USP_DISPLAY_COUNT = 3

/**
 * Collects the USP flow and draws at most three items in one row of equal-width cells, below a
 * divider. It draws nothing until a state with at least one item arrives. A tap sends the whole
 * collected state, not only the items shown.
 */
@Composable
private fun USPContent(
    usp: Flow<USPUiState?>, onClick: (USPUiState?) -> Unit
) {
    // Collection follows the lifecycle; null is the starting value until the flow first emits.
    val uspUiState by usp.collectAsStateWithLifecycle(null)
    val itemUiStates = uspUiState?.items
    // Covers a null state, null items and an empty list; in each case nothing is composed.
    if (itemUiStates.isNullOrEmpty()) {
        return
    }
    // Keyed on the item list, so the slice is taken again only when the list changes; with 4 items
    // it keeps the first 3, and with 2 it keeps both.
    val itemDisplay = remember(itemUiStates) { itemUiStates.take(MAX_USP_DISPLAY_COUNT) }
    // Only the titles of the items shown go into the impression event.
    val titles = remember(itemDisplay) { itemDisplay.map { it.title } }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_M)
            .debounceClickable {
                // Passes the full uspUiState, including any items beyond the first three.
                onClick(uspUiState)
            }
            .onMoreThanHalfVisible {
                analytics_onUSPImpressed(titles)
            },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider()
        // The row is a fixed 48dp high; each item gets weight(1f), so three items take a third of
        // the width each and two take half each.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            for (item in itemDisplay) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(
                            id = R.drawable.ic_tick_circle
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(size = icon_Size_XXS),
                        tint = fill1
                    )

                    VerticalSpacer(width = spacing_XXS)

                    // Each title is cut to one ellipsized line inside its equal share of the
                    // width.
                    Text(
                        text = item.title, modifier = Modifier.setContentDesc(
                            ProductDetailContentDescription.TV_PDP_USP_TITLE.value
                        ), style = textStyle.S, overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * A horizontally scrolling row of promo labels with a fixed overlay at its end: a fade, a details
 * text and a chevron. The whole bar is one tap target. Impressions report the indexes of the
 * visible labels, together with the row's coordinates and the promo codes.
 */
@Composable
private fun SecondaryPromoLabelBar(
    promoLabels: List<String>,
    promoCodes: List<PromoCode>? = null,
    onClickSecondaryPromotion: (() -> Unit)? = null
) {
    // The gap between neighboring promo labels.
    val itemGap = spacing_XXS
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing_XS_PLUS, end = spacing_M)
            .height(22.dp)
            .layout { measurable, constraints ->
                // Let the bar run under the parent's horizontal padding
                val overflow = spacing_M.roundToPx()
                // The child is measured up to two overflow widths wider than allowed and placed
                // one overflow to the left. For example, with a 328px content width and a 16px
                // spacing_M, the end padding leaves 312px, the child gets up to 344px and spans
                // from -16 to 328.
                val placeable = measurable.measure(
                    constraints.copy(maxWidth = constraints.maxWidth + overflow * 2)
                )
                // The size reported to the parent stays at the original maximum width, so
                // neighboring content is laid out as if the bar had not grown.
                layout(constraints.maxWidth, placeable.height) {
                    placeable.place(-overflow, 0)
                }
            }
            .clickNoIndication(onClick = { onClickSecondaryPromotion?.invoke() })
    ) {
        // The same list state is given to ImpressionHelperItem and to the LazyRow, so the helper
        // reads the row's actual scroll position.
        val listState = rememberLazyListState()
        // Position of the promo label row
        var promoSectionCoordinates by remember {
            mutableStateOf<LayoutCoordinates?>(null)
        }
        // Indexes of the promo labels currently visible
        var expose by remember {
            mutableStateOf<List<Int>?>(null)
        }

        // Either trigger may run first, so this can send null coordinates; null exposure and null
        // promo codes are sent as empty lists.
        fun trackImpression() {
            analytics_onSecondaryPromotionsImpressed(
                promoSectionCoordinates, expose ?: emptyList(), promoCodes ?: emptyList()
            )
        }

        // The helper's callback receives the visible label indexes, stores them and sends an
        // impression at once.
        ImpressionHelperItem(
            listState = listState,
            onInit = {}
        ) {
            expose = it
            trackImpression()
        }
        // The end padding of spacing_M plus spacing_S shrinks the scrolling area so that labels
        // stop short of the overlay; contentPadding insets the first and last label by spacing_M
        // inside that area.
        LazyRow(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 0.dp, top = 0.dp, bottom = 0.dp, end = spacing_M + spacing_S
                )
                .onGloballyPositioned {
                    // The coordinates are stored before tracking, so the event sees the current
                    // position; this runs again on every position change.
                    promoSectionCoordinates = it
                    trackImpression()
                },
            horizontalArrangement = Arrangement.spacedBy(itemGap),
            verticalAlignment = Alignment.CenterVertically,
            state = listState,
            contentPadding = PaddingValues(horizontal = spacing_M)
        ) {
            // The index is ignored here; index-based exposure comes from ImpressionHelperItem.
            itemsIndexed(promoLabels) { _, label ->
                SecondaryPromoLabel(
                    label = label
                )
            }
        }

        // Declared after the LazyRow, so it is drawn on top of the labels, pinned to the center of
        // the bar's end edge.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A spacing_M-wide gradient from transparent to opaque fillBg fades the labels out
            // just before the details text.
            Box(
                modifier = Modifier
                    .width(spacing_M)
                    .fillMaxHeight()
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                fillBg.copy(
                                    alpha = 0f
                                ), fillBg
                            )
                        )
                    )
            )
            // The solid fillBg background hides any label that scrolls under the text; the 22.sp
            // line height matches the bar's 22.dp height.
            Text(
                modifier = Modifier
                    .background(fillBg)
                    .fillMaxHeight()
                    .padding(horizontal = spacing_XXS)
                    .setContentDesc(ProductDetailContentDescription.TV_PROMO_LABEL_VIEW_DETAIL.value),
                text = stringResource(id = R.string.product_pdp_promotions_details),
                color = text2,
                style = textStyle.S.mergeLineHeightStyle(22.sp)
            )
            // A 5dp-wide chevron, also on fillBg, so labels do not show through next to it.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_small),
                contentDescription = "",
                modifier = Modifier
                    .width(5.dp)
                    .fillMaxHeight()
                    .background(fillBg),
                tint = fill3
            )
        }
    }
}

/**
 * Preview with four labels, no promo codes and no click handler.
 */
@Preview
@Composable
private fun SecondaryPromoLabelBarPreview() {
    SecondaryPromoLabelBar(
        promoLabels = listOf("PromoLabel1", "PromoLabel2", "PromoLabel3", "PromoLabel4")
    )
}

/**
 * Shows the current item's image first, then a thin divider, then a scrolling row of the other
 * styles. Impression indexes start at 0 for the current item and at index + 1 for list items, so
 * the third style in the list, index 2, is reported as 3. Tap callbacks, in contrast, get the
 * zero-based list index.
 */
@Composable
private fun MoreStyles(
    productId: String,
    curItemImageUrl: String?,
    moreStyles: List<ProductItemUiModel>,
    listState: LazyListState,
    onClickItem: (ProductItemUiModel, Int) -> Unit
) {
    Row(
        modifier = Modifier.padding(
            start = spacing_M, top = spacing_S_PLUS, bottom = 0.dp, end = 0.dp
        ), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
    ) {

        // With a null URL there is no cover image, but the spacer and the divider are still drawn.
        curItemImageUrl?.let {
            GlideAsyncImage(modifier = Modifier
                .size(
                    width = MORE_STYLE_ITEM_WIDTH.dp, height = MORE_STYLE_ITEM_HEIGHT.dp
                )
                .setContentDesc(
                    ProductDetailContentDescription.IV_MORE_STYLE_COVER.withIndex(0)
                )
                .onMoreThanHalfVisible {
                    analytics_onMoreStyleImpressed(0, productId, it, moreStyles)
                }, model = it, contentScale = ContentScale.Crop
            )
        }

        VerticalSpacer(width = spacing_S_PLUS)

        // A 1 by 36 dp divider in fill5, between the current item and the list.
        Box(
            modifier = Modifier
                .size(
                    width = MORE_STYLE_DIVIDER_WIDTH.dp, height = MORE_STYLE_DIVIDER_HEIGHT.dp
                )
                .background(fill5)
        )

        LazyRow(
            modifier = Modifier.pointerInput(Unit) {
                // Consume transform gestures on the row
                detectTransformGestures { _, _, _, _ -> }
            },
            state = listState,
            contentPadding = PaddingValues(horizontal = spacing_S_PLUS),
            horizontalArrangement = Arrangement.spacedBy(spacing_S_PLUS),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each style is looked up by its position, so the index passed on matches the
            // moreStyles list.
            items(moreStyles.size) { index ->
                val item = moreStyles[index]
                GlideAsyncImage(
                    modifier = Modifier
                        .size(
                            width = MORE_STYLE_ITEM_WIDTH.dp, height = MORE_STYLE_ITEM_HEIGHT.dp
                        )
                        .onMoreThanHalfVisible {
                            // The offset of 1 leaves index 0 to the current item's cover image.
                            analytics_onMoreStyleImpressed(index + 1, productId, curItemImageUrl, moreStyles)
                        }
                        .clickNoIndication(onClick = {
                            analytics_onMoreStyleInteracted()
                            onClickItem(item, index)
                        }),
                    model = item.imageUrl,
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * The more-style image and divider sizes, in dp.
 */
private const val MORE_STYLE_ITEM_WIDTH = 36
private const val MORE_STYLE_ITEM_HEIGHT = 48
private const val MORE_STYLE_DIVIDER_WIDTH = 1
private const val MORE_STYLE_DIVIDER_HEIGHT = 36

/**
 * Internal, not private, so other code in the same module can send the same impression event.
 */
internal fun analytics_onMoreStyleImpressed(
    index: Int, productId: String, curItemImageUrl: String?, moreStyles: List<ProductItemUiModel>
) {
    ProductDetailFragmentAspect.aspectOf().onMoreStyleImpressed(index, productId, curItemImageUrl, moreStyles)
}

internal fun analytics_onMoreStyleInteracted() {
    ProductDetailFragmentAspect.aspectOf().onMoreStyleInteracted()
}

/**
 * The coordinates may be null when the exposure callback runs before the row has been laid out.
 */
private fun analytics_onSecondaryPromotionsImpressed(
    coordinates: LayoutCoordinates?,
    exposeIndex: List<Int>,
    totalPromoLabels: List<PromoCode>
) {
    ProductDetailFragmentAspect.aspectOf().onSecondaryPromotionsImpressed(coordinates, exposeIndex, totalPromoLabels)
}

/**
 * Sends the titles of the USP items shown, at most three.
 */
private fun analytics_onUSPImpressed(list: List<String>) {
    ProductDetailFragmentAspect.aspectOf().onUSPImpressed(list)
}
