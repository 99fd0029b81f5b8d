/*
 * Renders a screen section with a scrollable brand tab row, a category tab row beneath it and,
 * when products are present, a two-column product grid that ends with a full-width call-to-action
 * button. Data flows one way: everything shown is read from the passed BrandNewInUiState. Every
 * tap is forwarded to BrandNewInClickAction with the brand id, category id or product. The only
 * write back into the state is clearing shouldScrollToTop when a scroll to the top is requested,
 * and wishlist toggles go to WishlistSharedViewModel.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.text3
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.ScrollableTabRow
import com.raldeno.appkit.ui.compose.view.VerticalDivider
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.listingslice.automation.BrandNewInContentDescription
import com.raldeno.listingslice.plp.models.BrandNewInClickAction
import com.raldeno.listingslice.plp.models.BrandNewInUiState
import com.raldeno.listingslice.plp.models.CategoryUiModel
import com.raldeno.listingslice.plp.models.FilterUiModel
import com.raldeno.pandakit.product.ProductCard
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel

import kotlinx.coroutines.launch

/**
 * Drives the grid's column count, the divider placement rules, the filler-cell check and the CTA
 * span together, so changing it changes all of them at once.
 */
private const val GRID_SPAN = 2

private val BRAND_TAB_WIDTH = 78.dp
private val BRAND_TAB_HEIGHT = 60.dp
private val BRAND_TAB_BORDER_WIDTH = 1.dp
private val CATEGORY_TAB_HEIGHT = 28.dp
private val CTA_HEIGHT = 48.dp

@Composable
fun BrandNewInView(
    state: BrandNewInUiState,
    clickAction: BrandNewInClickAction,
    wishlistVm: WishlistSharedViewModel
) {
    Column {
        BrandTabRow(state.filters, clickAction)
        CategoryTabRow(state.categories ?: emptyList(), clickAction)
        // A null product list hides the grid and CTA entirely, while an empty list still shows the
        // grid holding only the CTA.
        if (state.products != null) {
            ProductListView(state, clickAction, wishlistVm)
        }
    }
}

@Composable
fun BrandTabRow(list: List<FilterUiModel>, clickAction: BrandNewInClickAction) {
    // indexOfFirst yields -1 when no filter is selected, so no tab matches the selected comparison
    // below; if several are selected, only the first counts.
    val selectedTabIndex = list.indexOfFirst { it.isSelected }
    ScrollableTabRow(
        modifier = Modifier
            .background(fill6)
            .padding(vertical = spacing_S),
        selectedTabIndex = selectedTabIndex,
        contentColor = fillBg,
        backgroundColor = fill6,
        edgePadding = 0.dp,
        indicator = {},
        divider = {}
    ) {
        // Each tab passes only the filter id to the click action; selection is not changed locally
        // and must come back through a new state.
        list.forEachIndexed { index, model ->
            Tab(
                modifier = Modifier.setContentDesc(BrandNewInContentDescription.TAB_BRAND_NEWIN_WALL.value),
                selected = index == selectedTabIndex,
                onClick = { clickAction.onBrandClick(model.id) },
                content = { BrandTabItem(index, model) })
        }
    }
}

@Composable
fun BrandTabItem(index: Int, model: FilterUiModel) {
    Row {
        // Only the first tab gets a leading spacer, while every tab gets the trailing one below,
        // so the row's outer edges and the gaps between tabs come from one spacer per tab.
        if (index == 0) {
            VerticalSpacer(spacing_S)
        }
        Box(
            modifier = Modifier
                .size(BRAND_TAB_WIDTH, BRAND_TAB_HEIGHT)
                .background(fillBg)
                .border(BRAND_TAB_BORDER_WIDTH, model.borderColor),
            contentAlignment = Alignment.Center
        ) {
            Text(
                model.name,
                modifier = Modifier
                    .padding(spacing_XS_PLUS)
                    .setContentDesc(BrandNewInContentDescription.TV_BRAND_NEWIN_WALL_TITLE.value),
                maxLines = 2,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = model.textStyle
            )
        }
        VerticalSpacer(spacing_XS_PLUS)
    }
}

@Composable
fun CategoryTabRow(list: List<CategoryUiModel>, clickAction: BrandNewInClickAction) {
    // As with brands, -1 means no category tab is shown as selected.
    val selectedTabIndex = list.indexOfFirst { it.isSelected }
    Box(
        modifier = Modifier.fillMaxWidth().background(fill6)
    ) {
        ScrollableTabRow(
            modifier = Modifier
                .background(fillBg, RoundedCornerShape(spacing_S, spacing_S))
                .padding(top = spacing_S_PLUS, bottom = spacing_S),
            selectedTabIndex = selectedTabIndex,
            contentColor = fillBg,
            backgroundColor = fillBg,
            edgePadding = 0.dp,
            indicator = {},
            divider = {}
        ) {
            list.forEachIndexed { index, model ->
                Tab(
                    modifier = Modifier.setContentDesc(BrandNewInContentDescription.TAB_BRAND_NEWIN_CATEGORY.value),
                    selected = index == selectedTabIndex,
                    onClick = { clickAction.onCategoryClick(model.id) },
                    content = {
                        Row {
                            // The first category gets a leading spacer and the last gets a
                            // trailing one. A single category gets both, and middle tabs rely only
                            // on their horizontal padding.
                            if (index == 0) {
                                VerticalSpacer(spacing_S)
                            }
                            Box(
                                modifier = Modifier
                                    .height(CATEGORY_TAB_HEIGHT)
                                    .padding(horizontal = spacing_S),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    model.name,
                                    modifier = Modifier.setContentDesc(BrandNewInContentDescription.TV_BRAND_NEWIN_CATEGORY_NAME.value),
                                    textAlign = TextAlign.Center,
                                    style = model.textStyle
                                )
                            }
                            if (index == list.lastIndex) {
                                VerticalSpacer(spacing_S)
                            }
                        }
                    })
            }
        }
    }
}

@Composable
fun ProductListView(
    state: BrandNewInUiState,
    clickAction: BrandNewInClickAction,
    wishlistVm: WishlistSharedViewModel
) {
    // The caller only shows this grid when products is non-null, so the fallback only matters for
    // other callers.
    val products = state.products ?: emptyList()
    val pagerState = rememberLazyGridState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(GRID_SPAN),
        modifier = Modifier.fillMaxHeight(),
        state = pagerState
    ) {
        itemsIndexed(items = products) { index, product ->
            val productId = product.productId
            // IntrinsicSize.Min sizes the box to the card's height so the overlaid dividers line
            // up with the card's edges.
            Box(Modifier.height(IntrinsicSize.Min)) {
                ProductCard(
                    data = product,
                    wishlist = wishlistVm.wishlistStatus(),
                    onClick = { clickAction.onProductClick(product) },
                    onUpdatingWishlist = { isChecked ->
                        wishlistVm.toggleWishlist(productId, isChecked, product.price)
                    }
                )
                // Only items in the first row draw a top divider. With 5 products, indices 0 and 1
                // get it.
                if (index < GRID_SPAN) {
                    HorizontalDivider(Modifier.align(Alignment.TopCenter))
                }
                // Only first-column items draw a divider on their right edge, which with two
                // columns forms the single centre line (indices 0, 2 and 4 for 5 products).
                if (index % GRID_SPAN == 0) {
                    VerticalDivider(Modifier.align(Alignment.CenterEnd))
                }
                // Every item draws a bottom divider, which separates the rows and closes off the
                // last one.
                HorizontalDivider(Modifier.align(Alignment.BottomCenter))
            }
        }
        // An odd product count leaves the last row half full, so an empty filler cell is added;
        // with 5 products, 5 % 2 = 1 adds one filler.
        if (products.size % GRID_SPAN != 0) {
            item {
                Box {
                    // The filler draws a top divider only when it sits in the first row, which
                    // with two columns means there is exactly one product, so the top line spans
                    // the whole row.
                    if (products.size < GRID_SPAN) {
                        HorizontalDivider(Modifier.align(Alignment.TopCenter))
                    }
                }
            }
        }
        // Spanning GRID_SPAN columns puts the CTA on its own full-width row after all product
        // cells.
        item(span = { GridItemSpan(GRID_SPAN) }) {
            BottomCTABar(ctaLabel = state.ctaLabel, clickAction = clickAction)
        }
    }
    // One-shot request from the state: reset the flag and jump back to the first item
    if (state.shouldScrollToTop) {
        state.shouldScrollToTop = false
        // Keyed on the state object, so the scroll runs again only for a different state instance.
        LaunchedEffect(state) {
            launch {
                pagerState.scrollToItem(0)
            }
        }
    }
}

@Composable
fun BottomCTABar(ctaLabel: String, clickAction: BrandNewInClickAction) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_M)
            .padding(top = spacing_S, bottom = spacing_M)
    ) {
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(CTA_HEIGHT)
                .setContentDesc(BrandNewInContentDescription.BTN_BRAND_NEWIN_MORE.value),
            onClick = clickAction::onCtaClick,
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(backgroundColor = fill1),
            content = {
                Text(
                    text = ctaLabel,
                    color = text3,
                    textAlign = TextAlign.Center,
                    style = textStyle.button
                )
            }
        )
    }
}
