/*
 * Builds a recommendation panel in Compose: a title row with a close icon, a three-column lazy
 * grid of recommended items, and a bottom row of two buttons. Items flow from uiState.realItems
 * into the grid. Each cell reports a click back with its item and its position in that list.
 * Closing is reported with a close type that tells the close icon apart from the continue button.
 * The grid's scroll state is shared with ImpressionHelperItem, whose index lists are forwarded to
 * the analytics aspect, and a gradient box is drawn over the grid's bottom edge.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.compose.view.SecondaryButton
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.size.ATBRecommendationItem
import com.raldeno.pandakit.utils.ImpressionHelperItem
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.ATBRecommendationCloseType
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect
import com.raldeno.productslice.automation.ATBRecommendationContentDescription
import com.raldeno.productslice.model.ATBRecommendationUiState

/**
 * Side length of the square product image box in each cell; it takes up part of the cell's fixed
 * 150.dp height, and the text lines share the rest.
 */
private val IMAGE_SIZE = 80.dp
/**
 * Height of the gradient overlay at the bottom of the grid; a taller value hides more of the last
 * visible row.
 */
private val MASK_HEIGHT = 40.dp
/**
 * Line height merged into the brand and price styles, so all three text lines in a cell use the
 * same line height whatever their base styles.
 */
private val TEXT_LINE_HEIGHT = 18.sp

/**
 * Design-time preview with six sample items. Long brand names and long prices check single-line
 * ellipsis, and the last three items set originalPrice. Every callback is a no-op.
 */
@Preview
@Composable
private fun ATBRecommendationPreview() {
    PreviewHelper()
    ATBRecommendationView(
        uiState = ATBRecommendationUiState(
            originItems = listOf(
                ATBRecommendationItem(
                    imageUrl = "",
                    productId = "",
                    brandName = "NikeNikeNikeNikeNikeNikeNikeNike",
                    price = "\uffe5200"
                ),
                ATBRecommendationItem(
                    imageUrl = "",
                    productId = "",
                    brandName = "AdidasAdidasAdidasAdidasAdidas",
                    price = "\uffe55500"
                ),
                ATBRecommendationItem(
                    imageUrl = "",
                    productId = "",
                    brandName = "Gucci",
                    price = "\uffe59900",
                ),
                ATBRecommendationItem(
                    imageUrl = "",
                    productId = "",
                    brandName = "Coach",
                    price = "\uffe55500",
                    originalPrice = "\uffe555000"
                ),
                ATBRecommendationItem(
                    imageUrl = "",
                    productId = "",
                    brandName = "LV",
                    price = "\uffe59900000000000000",
                    originalPrice = "\uffe530000000000000000"
                ),
                ATBRecommendationItem(
                    imageUrl = "",
                    productId = "",
                    brandName = "Hermes",
                    price = "\uffe59900000000000000",
                    originalPrice = "\uffe530000000000000000"
                )
            )
        ),
        closeAction = {},
        itemClickAction = { _, _ -> },
        openBagAction = {}
    )
}

/**
 * Public entry point. It takes no state of its own: all data comes from uiState, and every user
 * action goes out through the three callbacks, so the caller decides what closing, item clicks and
 * opening the bag actually do.
 */
@Composable
fun ATBRecommendationView(
    uiState: ATBRecommendationUiState,
    closeAction: (closeType: ATBRecommendationCloseType) -> Unit,
    itemClickAction: (item: ATBRecommendationItem, index: Int) -> Unit,
    openBagAction: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        TitleBar(closeAction = closeAction)
        // weight(1f) gives the grid all height left after the title and bottom bars take their
        // natural height. This keeps the buttons pinned to the bottom whether there are two items
        // or twenty; without it the grid could push the bottom bar off screen.
        GridContent(
            modifier = Modifier.weight(1f),
            uiItems = uiState.realItems,
            itemClickAction = itemClickAction
        )
        BottomBar(
            closeAction = closeAction,
            openBagAction = openBagAction
        )
    }
}

/**
 * The two buttons split the row width equally through weight(1f) each, with spacing_S between
 * them. Only the continue button reports a close, with CTA_BUTTON. The bag button calls
 * openBagAction alone, so any closing of the panel on that path is up to the caller.
 */
@Composable
private fun BottomBar(
    closeAction: (closeType: ATBRecommendationCloseType) -> Unit,
    openBagAction: () -> Unit
) {
    Row(
        modifier = Modifier.padding(
            horizontal = spacing_S_PLUS,
            vertical = spacing_S
        ),
        horizontalArrangement = Arrangement.spacedBy(spacing_S)
    ) {
        PrimaryButton(
            text = stringResource(id = R.string.pandakit_pdp_atb_recommend_cta_continue),
            modifier = Modifier
                .weight(1f)
                .setContentDesc(ATBRecommendationContentDescription.BTN_CONTINUE_BROWSE.value),
            onClick = { closeAction(ATBRecommendationCloseType.CTA_BUTTON) }
        )
        SecondaryButton(
            text = stringResource(id = R.string.pandakit_pdp_atb_recommend_cta_shoppingbag),
            modifier = Modifier
                .weight(1f)
                .setContentDesc(ATBRecommendationContentDescription.BTN_BROWSE_BAG.value),
            onClick = openBagAction
        )
    }
}

/**
 * The outer Box lets the fade mask be stacked on top of the grid at its bottom edge; the modifier
 * from the caller carries the weight that sizes it.
 */
@Composable
private fun GridContent(
    modifier: Modifier,
    uiItems: List<ATBRecommendationItem>,
    itemClickAction: (item: ATBRecommendationItem, index: Int) -> Unit,
) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // One state instance drives both the grid and the impression helper. If the helper were
        // given a separate state, it would watch a grid that never scrolls and could not see which
        // cells are shown.
        val state = rememberLazyGridState()
        // The key lambda returns its argument unchanged. Each index list the helper produces is
        // passed straight to analytics_onRecommendationImpressed.
        ImpressionHelperItem(
            gridState = state,
            key = { it },
            action = { indexList -> analytics_onRecommendationImpressed(indexList) }
        )
        // Three fixed columns: six items fill two full rows, and a seventh starts a third row with
        // a single cell. Only horizontal spacing is set, so the gap between rows comes from each
        // cell's bottom padding.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .padding(horizontal = spacing_S_PLUS)
                .setContentDesc(ATBRecommendationContentDescription.RV_ATB_RECOMMENDATION.value),
            state = state,
            horizontalArrangement = Arrangement.spacedBy(spacing_XXS)
        ) {
            // The index is the position in uiItems, which is uiState.realItems. A caller that maps
            // it back to an item must use that same list.
            itemsIndexed(uiItems) { index: Int, item: ATBRecommendationItem ->
                RecommendationItemView(item = item, onItemClicked = {
                    itemClickAction(item, index)
                })
            }
        }
        // Fade mask over the bottom edge of the grid
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(MASK_HEIGHT)
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.White,
                            fillBg
                        )
                    )
                )
        )
    }
}

/**
 * One grid cell. The column has a fixed height of 150.dp, so rows line up whether or not a cell
 * shows a struck-through price. The click modifier comes before both paddings, so taps on the
 * padding still count as clicks.
 */
@Composable
internal fun RecommendationItemView(
    item: ATBRecommendationItem,
    onItemClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .height(150.dp)
            .clickNoIndication(onItemClicked)
            .padding(bottom = spacing_S)
            .padding(horizontal = spacing_XS_PLUS),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer box paints fill6 behind the image area. The image itself paints fillBg over
        // the full box, so fill6 only shows where the image layer does not cover.
        Box(
            modifier = Modifier
                .size(IMAGE_SIZE)
                .background(fill6)
        ) {
            // The image loads from item.imageUrl. The preview passes an empty URL, so there only
            // the backgrounds are drawn.
            GlideAsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .background(fillBg)
                    .setContentDesc(ATBRecommendationContentDescription.IV_PRODUCT.value),
                model = item.imageUrl,
            )
        }
        HorizontalSpacer(width = spacing_XXS)
        // The brand name is kept to one centred line; long names such as the repeated ones in the
        // preview are cut with an ellipsis instead of wrapping.
        Text(
            modifier = Modifier
                .setContentDesc(ATBRecommendationContentDescription.TV_BRAND_NAME.value),
            text = item.brandName,
            style = LatinStyle.brandTextStyle.mergeLineHeightStyle(TEXT_LINE_HEIGHT),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
        // Both the text and its colour come from the item's normalPrice and priceColor, so any
        // price styling is decided in the item model, not here.
        Text(
            modifier = Modifier
                .setContentDesc(ATBRecommendationContentDescription.TV_PRICE_NORMAL.value),
            text = item.normalPrice,
            style = LatinStyle.priceTextStyle.mergeLineHeightStyle(TEXT_LINE_HEIGHT),
            color = item.priceColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // This line is drawn only when deletedPrice is non-null, struck through and in text2.
        // Without it the cell's content is one line shorter, and the fixed cell height absorbs the
        // difference.
        item.deletedPrice?.let { deletedPrice ->
            Text(
                modifier = Modifier
                    .setContentDesc(ATBRecommendationContentDescription.TV_PRICE_DELETED.value),
                text = deletedPrice,
                style = LatinStyle.priceTextStyle.mergeLineHeightStyle(TEXT_LINE_HEIGHT),
                textDecoration = TextDecoration.LineThrough,
                color = text2,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Title row. The title's weight(1f) takes whatever width the spacer and icon leave, so a long
 * title ends in an ellipsis instead of pushing the close icon out of the row.
 */
@Composable
private fun TitleBar(
    closeAction: (closeType: ATBRecommendationCloseType) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(spacing_M),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.pandakit_pdp_atb_recommend_title),
            modifier = Modifier
                .weight(1f)
                .setContentDesc(PandaKitContentDescription.TV_TITLE.value),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle.title
        )
        VerticalSpacer(width = spacing_S)
        // The close icon has its own automation tag and reports CLICK_CLOSE, which the caller can
        // tell apart from the CTA_BUTTON close sent by the continue button.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            tint = fill1,
            modifier = Modifier
                .size(icon_Size_XS)
                .setContentDesc(ContentDescription.NAV_CLOSE.value)
                .clickNoIndication {
                    closeAction(ATBRecommendationCloseType.CLICK_CLOSE)
                }
        )
    }
}

/**
 * Passes impression index lists to the instance returned by
 * ProductDetailFragmentAspect.aspectOf(). It is a top-level internal function so the grid's
 * impression callback can reach it.
 */
internal fun analytics_onRecommendationImpressed(indexList: List<Int>) {
    ProductDetailFragmentAspect.aspectOf().onRecommendationImpressed(indexList)
}
