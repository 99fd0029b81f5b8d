/*
 * Renders the product detail page's similar-items and brand-story sections as horizontally
 * scrolling product grids, along with previews and mock data for them. RecommendationAndBrand
 * passes each list from BrandRecommendationUiState to DraggableSection. DraggableSection renders
 * nothing for an empty list, trims the list to SHOW_MORE_THRESHOLD items and picks either a plain
 * LazyHorizontalGrid or a DraggableGrid whose drag end fires the CTA callback. Headers, the brand
 * banner and cards all report impressions through analytic_onRecommendationComponentImpressed,
 * which forwards to ProductDetailFragmentAspect. When a section has a brand banner, its card
 * positions are shifted up by one.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.CustomClickBox
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.Icon_Size_XS
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXXS
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.compose.rememberLazyGridStateWithKey
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.ExpandableText
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.views.draggable.DraggableGrid
import com.raldeno.appkit.ui.views.draggable.DraggableRowUiState
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.analytics.ExitInteraction.InteractionType
import com.raldeno.pandakit.favourite.FavBrandIcon
import com.raldeno.pandakit.ui.compose.defaultIndicatorText
import com.raldeno.pandakit.ui.compose.generateIndicatorUiState
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect
import com.raldeno.productslice.automation.ProductDetailContentDescription
import com.raldeno.productslice.automation.RecommendationContentDesc
import com.raldeno.productslice.automation.recommendationContentDesc
import com.raldeno.productslice.ui.compose.productcard.RecommendationProductCard
import com.raldeno.productslice.model.BrandInfo
import com.raldeno.productslice.model.BrandRecommendationUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Stacks the similar-items section above the brand-story section. Each navigation callback
 * receives TITLE, CTA or BANNER to say which element was tapped. A section whose list is empty
 * draws nothing, so either one can be absent.
 */
@Composable
fun RecommendationAndBrand(
    uiState: BrandRecommendationUiState,
    onOpenRecommendationPLP: (InteractionType) -> Unit,
    onOpenBrandPLP: (InteractionType) -> Unit,
    onOpenPDP: (ProductItemUiModel, PDPModule, Int) -> Unit,
    favBrands: Flow<Map<GenderType, List<String>>>,
    onModifyBrandFav: (String, GenderType, Boolean) -> Unit
) {
    Column(
        modifier = Modifier,
    ) {
        // Passes no brandInfo, so this section has no banner, uses the default no-op favourite and
        // banner callbacks, and reports card indexes without an offset.
        DraggableSection(
            title = stringResource(R.string.product_pdp_title_similiarrecommendation),
            favBrands = favBrands,
            module = PDPModule.RECOMMENDATION,
            productList = uiState.recommendations,
            onTitleClick = {
                onOpenRecommendationPLP(InteractionType.TITLE)
            },
            onCtaClick = {
                onOpenRecommendationPLP(InteractionType.CTA)
            },
            onOpenPDP = onOpenPDP
        )

        // Banner, index offset and grid state key all depend on uiState.brandInfo being non-null.
        // With a null brandInfo, this section lays out and indexes exactly like the similar-items
        // section.
        DraggableSection(
            title = stringResource(R.string.product_pdp_title_withbrandstory),
            favBrands = favBrands,
            onModifyBrandFav = onModifyBrandFav,
            brandInfo = uiState.brandInfo,
            module = PDPModule.BRAND_STORY,
            productList = uiState.brandStory,
            onTitleClick = {
                onOpenBrandPLP(InteractionType.TITLE)
            },
            onCtaClick = {
                onOpenBrandPLP(InteractionType.CTA)
            },
            onOpenPDP = onOpenPDP,
            onBannerClick = {
                onOpenBrandPLP(InteractionType.BANNER)
            }
        )
    }
}

/**
 * With 21 recommendations (more than 18), the first section uses the draggable grid with only 18
 * cards shown. With 5 brand items (fewer than 6), the second section is a single-row plain grid.
 */
@Composable
@Preview
private fun RecommendationAndBrandPreview() {
    PreviewHelper()
    val productList = generateMockProducts(5)
    val recommendations = generateMockProducts(21)
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        item {
            RecommendationAndBrand(
                uiState = BrandRecommendationUiState(
                    recommendations = recommendations,
                    brandStory = productList
                ),
                favBrands = remember { favBrands },
                onModifyBrandFav = { _, _, _ -> },
                onOpenRecommendationPLP = { },
                onOpenBrandPLP = { },
                onOpenPDP = { _, _, _ -> }
            )
        }
    }
}

/**
 * With 20 recommendations, the first section takes the draggable branch. With 1 brand item, the
 * second section is a one-row grid holding one card.
 */
@Composable
@Preview
private fun HideRecommendationPreview() {
    val productList = generateMockProducts(1)
    val recommendations = generateMockProducts(20)
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        item {
            RecommendationAndBrand(
                uiState = BrandRecommendationUiState(
                    recommendations = recommendations,
                    brandStory = productList
                ),
                favBrands = remember { favBrands },
                onModifyBrandFav = { _, _, _ -> },
                onOpenRecommendationPLP = { },
                onOpenBrandPLP = { },
                onOpenPDP = { _, _, _ -> }
            )
        }
    }
}

/**
 * With 1 recommendation, the first section is a one-row plain grid with a single card. The 5 brand
 * items also stay on one row.
 */
@Composable
@Preview
private fun HideBrandsPreview() {
    val productList = generateMockProducts(5)
    val recommendations = generateMockProducts(1)
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        item {
            RecommendationAndBrand(
                uiState = BrandRecommendationUiState(
                    recommendations = recommendations,
                    brandStory = productList
                ),
                favBrands = remember { favBrands },
                onModifyBrandFav = { _, _, _ -> },
                onOpenRecommendationPLP = { },
                onOpenBrandPLP = { },
                onOpenPDP = { _, _, _ -> }
            )
        }
    }
}

@Composable
private fun DraggableSection(
    title: String,
    favBrands: Flow<Map<GenderType, List<String>>>,
    onModifyBrandFav: (String, GenderType, Boolean) -> Unit = { _, _, _ -> },
    brandInfo: BrandInfo? = null,
    module: PDPModule,
    productList: List<ProductItemUiModel>,
    onTitleClick: () -> Unit,
    onCtaClick: () -> Unit,
    onOpenPDP: (ProductItemUiModel, PDPModule, Int) -> Unit,
    onBannerClick: () -> Unit = { },
) {
    val size = productList.size
    // Keyed on productList, so the trimmed list is recomputed only when the input list changes. It
    // is called before the early return, so this remember slot is present on every pass. For
    // example, 25 products give 18 displayed cards.
    val displayList = remember(productList) { productList.take(SHOW_MORE_THRESHOLD) }
    // An empty list skips the whole section, including its title.
    if (size <= 0) {
        return
    }
    // The CTA and draggable mode start only above the cap. With 18 products you get the plain grid
    // and no chevron; with 19 you get the draggable grid and a chevron.
    val showCTA = size > SHOW_MORE_THRESHOLD
    // The two indicator texts are used only when building the draggable grid's indicator state.
    val (indicatorStartIcon, indicatorEndIcon) = defaultIndicatorText()
    val isBrand = brandInfo != null

    // Banner impressions use this index, while the header always reports 0.
    val impressionStartIndex = 1

    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // Card positions move up by one when the section has a banner. In the brand section card 0
        // is reported as 1; in the similar-items section it stays 0. Clicks and impressions both
        // use this, so their indexes match.
        fun offsetIndex(offset: Boolean, index: Int): Int {
            return if (offset) {
                index + 1
            } else {
                index
            }
        }

        // May be null, so every use below reads it with safe calls.
        val contentDesc = module.recommendationContentDesc
        // The header reports index 0 with the whole displayed list and the current showMore flag
        // whenever more than half of it is visible.
        TitleHeader(
            modifier = Modifier.onMoreThanHalfVisible {
                analytic_onRecommendationComponentImpressed(
                    module,
                    brandInfo,
                    productList = displayList,
                    showMore = showCTA,
                    impressionIndex = 0
                )
            },
            title = title,
            showMore = showCTA,
            contentDesc = contentDesc,
            onClick = onTitleClick,
        )
        // Inside this block brandInfo is smart-cast to non-null, so its fields are read directly.
        if (brandInfo != null) {
            //Brand Story Banner
            Column(
                modifier = Modifier
                    .padding(horizontal = Spacing_M)
                    .padding(bottom = Spacing_S_PLUS)
                    .fillMaxWidth()
                    .background(Fill6)
                    .clickNoIndication(onClick = onBannerClick)
                    .padding(Spacing_S)
                    .onMoreThanHalfVisible {
                        // The banner reports its own impression at impressionStartIndex. Tapping
                        // anywhere in the banner's padded box opens the brand listing through
                        // onBannerClick.
                        analytic_onRecommendationComponentImpressed(
                            module,
                            brandInfo,
                            productList = displayList,
                            showMore = showCTA,
                            impressionIndex = impressionStartIndex
                        )
                    }
            ) {
                // The weighted name takes the leftover width and is cut to one ellipsized line, so
                // the fixed-size favourite icon always fits at the end.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = brandInfo.brandName,
                        modifier = Modifier
                            .weight(1f)
                            .setContentDesc(ProductDetailContentDescription.TV_BRAND_ZONE_NAME.value),
                        style = LatinStyle.L_Bold.mergeLineHeightStyle(28.sp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Receives the shared favBrands flow together with this brand's id and gender.
                    // Favourite toggles go out through onModifyBrandFav.
                    FavBrandIcon(
                        modifier = Modifier
                            .padding(start = Spacing_S, top = Spacing_XXXS)
                            .size(Icon_Size_XS)
                            .setContentDesc(ProductDetailContentDescription.BTN_BRAND_FAV.value),
                        favBrandsFlow = favBrands,
                        brandId = brandInfo.brandId,
                        gender = brandInfo.gender,
                        onModifyBrandFav = onModifyBrandFav
                    )
                }
                // The quantity subtitle appears only when productCount is non-null. The value goes
                // through toInt() before being used as the format argument.
                brandInfo.productCount?.let {
                    Text(
                        text = stringResource(
                            R.string.product_pdp_brandstory_productquantity,
                            it.toInt()
                        ),
                        modifier = Modifier
                            .setContentDesc(ProductDetailContentDescription.TV_BRAND_ZONE_SUBTITLE.value),
                        style = textStyle.body,
                        color = Text2,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // An empty description skips the expandable story block entirely.
                if (brandInfo.description.isNotEmpty()) {
                    CustomClickBox(
                        modifier = Modifier
                            .padding(top = 10.dp)
                    ) {
                        // The read-more and collapse labels use the underlined span style.
                        // expandOnClick is false, so this call does not enable expand-on-tap.
                        ExpandableText(
                            modifier = Modifier
                                .fillMaxWidth()
                                // Consumes taps on the story text
                                .clickNoIndication { },
                            text = brandInfo.description,
                            showMoreText = stringResource(R.string.product_pdp_brandstory_readmore),
                            collapseString = stringResource(R.string.product_pdp_brandstory_collapse),
                            color = Text1,
                            style = textStyle.body,
                            showMoreTextStyle = textStyle.body,
                            expandOnClick = false,
                            showMoreStyle = underlineSpanStyle,
                            contentDesc = ProductDetailContentDescription.TV_BRAND_ZONE_DESC.value,
                            expandContentDesc = ProductDetailContentDescription.TV_BRAND_ZONE_DESC_EXPAND.value,
                            collapseContentDesc = ProductDetailContentDescription.TV_BRAND_ZONE_DESC_COLLAPSE.value
                        )
                    }
                }
            }
        }

        // Uses a different key for each section so the two grids on one page do not share scroll
        // state. Both branches below use this same state.
        val gridState = rememberLazyGridStateWithKey(if (isBrand) "brand-recommend" else "alike-recommend")
        // This plain-grid branch covers 1 to 18 displayed products.
        if (!showCTA) {
            // Fewer than 6 cards fit on one row. For example, 5 products give one row 252dp tall,
            // and 6 to 18 give two rows 504dp tall.
            val singleLine = displayList.size < SINGLE_LINE_THRESHOLD
            val lazyRowHeight = if (singleLine) {
                // 1 Row
                singleRowHeight * 1
            } else {
                // 2 Row
                singleRowHeight * 2
            }

            // The row count matches the height chosen above, so each row gets one 252dp slot.
            val rows = if (singleLine) {
                1
            } else {
                2
            }

            // A horizontal lazy grid needs a bounded height. The fixed height from above provides
            // it, including when the section sits inside a vertically scrolling parent.
            LazyHorizontalGrid(
                rows = GridCells.Fixed(rows),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(lazyRowHeight)
                    .setContentDesc(contentDesc?.productGrid?.value),
                state = gridState,
                contentPadding = PaddingValues(horizontal = Spacing_M),
                horizontalArrangement = Arrangement.spacedBy(Spacing_S),
                verticalArrangement = Arrangement.spacedBy(Spacing_S),
            ) {
                // A tap opens the product page with the offset index. Impressions here always
                // report showMore as false because this branch has no CTA.
                itemsIndexed(displayList) { index, item ->
                    RecommendationProductCard(
                        Modifier
                            .width(productCardWidth)
                            .clickNoIndication {
                                onOpenPDP(item, module, offsetIndex(isBrand, index))
                            }
                            .onMoreThanHalfVisible {
                                analytic_onRecommendationComponentImpressed(
                                    module,
                                    brandInfo,
                                    productList = displayList,
                                    showMore = false,
                                    impressionIndex = offsetIndex(isBrand, index)
                                )
                            },
                        item,
                        index,
                        contentDesc,
                        !isBrand
                    )
                }
            }
        } else {
            // This is remembered per displayList, and the drag end always calls the latest
            // onCtaClick.
            val currentOnCtaClick = rememberUpdatedState(onCtaClick)
            // The draggable state is rebuilt only when the displayed list changes, which keeps
            // drag and indicator state across recompositions.
            val draggableState = remember(displayList) {
                DraggableRowUiState(
                    items = displayList,
                    onDragEnd = { currentOnCtaClick.value() },
                    indicatorUiState = generateIndicatorUiState(
                        startText = indicatorStartIcon,
                        endText = indicatorEndIcon
                    )
                )
            }
            // Always two rows (504dp), so the 18 capped cards make 9 columns. The second modifier
            // reports a whole-grid impression with showMore true and a fixed index that no card
            // index can reach.
            DraggableGrid(
                Modifier
                    .fillMaxWidth()
                    .height(singleRowHeight * 2)
                    .setContentDesc(contentDesc?.productGrid?.value),
                Modifier.onMoreThanHalfVisible {
                    analytic_onRecommendationComponentImpressed(
                        module,
                        brandInfo,
                        productList = displayList,
                        showMore = true,
                        impressionIndex = 99999
                    )
                },
                PaddingValues(start = Spacing_M),
                GridCells.Fixed(2),
                Arrangement.spacedBy(Spacing_S),
                Arrangement.spacedBy(Spacing_S),
                draggableState,
                gridState,
            ) { item, index ->
                RecommendationProductCard(
                    Modifier
                        .width(productCardWidth)
                        .clickNoIndication {
                            // Clicks and impressions in the draggable branch use the same offset
                            // indexes as the plain grid.
                            onOpenPDP(item, module, offsetIndex(isBrand, index))
                        }
                        .onMoreThanHalfVisible {
                            analytic_onRecommendationComponentImpressed(
                                module,
                                brandInfo,
                                productList = displayList,
                                showMore = true,
                                impressionIndex = offsetIndex(isBrand, index)
                            )
                        },
                    item,
                    index,
                    contentDesc,
                    !isBrand
                )
            }
        }
    }
}

/**
 * The whole padded row, arrow included, triggers onClick. The title keeps a fixed 44dp height and
 * fills the width left beside the optional chevron.
 */
@Composable
private fun TitleHeader(
    modifier: Modifier = Modifier,
    title: String,
    showMore: Boolean,
    contentDesc: RecommendationContentDesc?,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickNoIndication(onClick = onClick)
            .padding(horizontal = Spacing_M)
            .padding(top = Spacing_M),
    ) {
        //header
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .height(44.dp)
                .setContentDesc(contentDesc?.title?.value),
            style = textStyle.title
        )
        // The chevron appears only when the section has more than the capped number of products,
        // matching the CTA and draggable mode.
        if (showMore) {
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_small),
                contentDescription = null,
                modifier = Modifier.setContentDesc(contentDesc?.arrow?.value),
            )
        }
    }
}

/**
 * Sample flow for the previews that emits one empty map and then completes.
 */
internal val favBrands: Flow<Map<GenderType, List<String>>> = flow {
    emit(emptyMap<GenderType, List<String>>())
}

/**
 * Builds sample products numbered from 1 upward, with matching ids and prices equal to the number.
 * A count of 0 gives an empty list, because 1..0 is empty.
 */
private fun generateMockProducts(count: Int): List<ProductItemUiModel> {
    return (1..count).toList().map {
        ProductItemUiModel(
            brandName = "brand $it",
            productId = "$it",
            imageUrl = "",
            productName = "name $it",
            promotionLabel = null,
            price = it.toDouble(),
            priceWithoutDiscount = it.toDouble()
        )
    }
}

/**
 * Caps the cards shown in a section; any list longer than this switches to the draggable grid with
 * a CTA.
 */
private val SHOW_MORE_THRESHOLD = 18
/**
 * Plain grids with fewer displayed cards than this use one row; otherwise they use two.
 */
private val SINGLE_LINE_THRESHOLD = 6
/**
 * Grid heights are whole multiples of this: 252dp for one row, 504dp for two.
 */
private val singleRowHeight = 252.dp
/**
 * Every recommendation card is given this width, in both grid modes.
 */
internal val productCardWidth = 138.dp

/**
 * Thin forwarder that passes its arguments unchanged, in the same order, to the aspect singleton's
 * impression handler. It is called from header, banner, grid and card visibility callbacks.
 */
internal fun analytic_onRecommendationComponentImpressed(
    pdpModule: PDPModule,
    brandInfo: BrandInfo?,
    productList: List<ProductItemUiModel>,
    showMore: Boolean,
    impressionIndex: Int
) {
    ProductDetailFragmentAspect.aspectOf().onRecommendationComponentImpressed(
        pdpModule,
        brandInfo,
        productList,
        showMore,
        impressionIndex
    )
}

/**
 * Created lazily, once, on first access, then shared as the read-more text style.
 */
private val underlineSpanStyle by lazy { SpanStyle(textDecoration = TextDecoration.Underline) }

/**
 * Sample BrandInfo built with positional arguments. The fourth argument joins the same text
 * segment three times, producing a long string.
 */
internal val brandInfo = BrandInfo(
    "brandId",
    "Gucci",
    GenderType.WOMAN,
    "我并不仅仅是设计服装，我会先写下一个故事，服装只是随之而来。”这个成功的公式将 Simon Po" +
            "我并不仅仅是设计服装，我会先写下一个故事，服装只是随之而来。”这个成功的公式将 Simon Po" +
            "我并不仅仅是设计服装，我会先写下一个故事，服装只是随之而来。”这个成功的公式将 Simon Po",
    99
)
