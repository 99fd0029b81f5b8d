/*
 * Renders a per-category size guide. The screen watches the view model's ui state and crossfades
 * between a skeleton, an error page with retry, an empty view, or a tabbed pager with one page per
 * category. Each page asks two lambdas for the chosen start and end size scale ids of its
 * category. It finds those scales in the page's list and shows their sizes side by side in striped
 * rows. The tab row and the pager share one PagerState. Page changes after the first are reported
 * to analytics, and header taps pass the dropdown, category id and the page's scales to the
 * caller.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XXS
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.LazyTabRow
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.analytics.CategorySizeGuideAspect
import com.raldeno.listingslice.filter.models.CategorySizeGuideUiState
import com.raldeno.listingslice.filter.models.SizeGuideUiState
import com.raldeno.listingslice.filter.models.SizeScaleUiState
import com.raldeno.listingslice.filter.viewmodels.CategorySizeGuideViewModel
import com.raldeno.pandakit.sizeguide.EmptySizeGuide
import com.raldeno.pandakit.sizeguide.SizeGuideSkeleton
import com.raldeno.pandakit.ui.compose.ErrorPage
import com.raldeno.pandakit.ui.compose.debounceClickable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Entry composable; the caller decides what to do when a header dropdown is tapped, using the
 * category id and the full scale list it is given.
 */
@Composable
fun CategorySizeGuideScreen(
    vm: CategorySizeGuideViewModel,
    onClickDropdown: (dropdown: HeaderDropdown, categoryId: String, sizeScales: List<SizeScaleUiState>) -> Unit,
) {
    // Each new emission from uiState recomposes the screen and becomes the Crossfade target.
    val state by vm.uiState.collectAsState()
    Crossfade(
        modifier = Modifier.fillMaxSize(),
        targetState = state,
        label = "cat-size"
    ) {
        // The else branch handles success; when the value or its guidePages is null, nothing is
        // drawn inside the crossfade.
        when (it) {
            is Result.Loading -> CategorySizeGuideSkeleton()
            is Result.Failure -> ErrorPage(retry = vm::loadData)
            else -> {
                (it as? Result.Success<CategorySizeGuideUiState>)?.value?.guidePages?.let { pages ->
                    if (pages.isEmpty()) {
                        // A success with zero pages gets the empty view rather than a pager with
                        // no pages.
                        EmptySizeGuide(modifier = Modifier.fillMaxSize())
                    } else {
                        // The lambdas read startScales and endScales at the moment they are
                        // called, so each page uses whatever ids those maps hold when it composes;
                        // a category with no entry maps to an empty id.
                        SizeGuideContent(
                            pages,
                            { vm.startScales.value[it].orEmpty() },
                            { vm.endScales.value[it].orEmpty() },
                            onClickDropdown,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Placeholder shaped like the real screen: a strip of tab-sized boxes above the shared size guide
 * skeleton.
 */
@Composable
private fun CategorySizeGuideSkeleton() {
    Column(
        Modifier.padding(horizontal = spacing_M),
        verticalArrangement = Arrangement.spacedBy(spacing_S_PLUS)
    ) {
        Row(
            modifier = Modifier.padding(vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing_M)
        ) {
            // Seven fixed 39x22 dp boxes stand in for the category tabs.
            for (i in 0 until 7) {
                Box(
                    Modifier
                        .size(width = 39.dp, height = 22.dp)
                        .background(fill6)
                )
            }
        }
        SizeGuideSkeleton()
    }
}

/**
 * Header row with one equal-width cell per HeaderDropdown entry; the START cell shows startSeries
 * and every other entry shows endSeries.
 */
@Composable
private fun MappingHeader(
    startSeries: String,
    endSeries: String,
    onSelect: (HeaderDropdown) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .height(40.dp)
            .background(fill6),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each cell is tappable through debounceClickable and reports which entry was tapped.
        HeaderDropdown.entries.forEach {
            Row(
                modifier = Modifier
                    .weight(1F)
                    .debounceClickable { onSelect(it) },
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = if (it == HeaderDropdown.START) startSeries else endSeries,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle.bodyLabel,
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_down),
                    contentDescription = null,
                    modifier = Modifier.size(icon_Size_XXS),
                    tint = fill1,
                )
            }
        }
    }
}

@Composable
private fun SizeGuideContent(
    pages: List<SizeGuideUiState>,
    startScategoryLookup: (String) -> String,
    endScategoryLookup: (String) -> String,
    onClickDropdown: (dropdown: HeaderDropdown, categoryId: String, sizeScales: List<SizeScaleUiState>) -> Unit,
) {
    // The page count lambda reads pages.size, so the pager follows the list it was given.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // Keyed on pagerState, so the effect restarts only when the pager state object changes.
    // drop(1) skips the page that is current when the effect starts, so opening the screen is not
    // logged as a tab switch. distinctUntilChanged drops an event when the name matches the
    // previous one, for example two adjacent pages with the same categoryName.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .drop(1)   // skip the first item
            .mapNotNull {
                // getOrNull skips a page index that is past the end of the list.
                pages.getOrNull(it)?.categoryName
            }
            .distinctUntilChanged()
            .collectLatest { tabName ->
                // tracking category name
                analytics_onSwitchTab(tabName)
            }
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing_S_PLUS)
    ) {
        // Sharing pagerState means a tab tap moves the pager and a swipe moves the selected tab.
        TabBar(pages, pagerState)
        HorizontalPager(
            state = pagerState,
        ) {
            val page = pages[it]
            val cateId = page.categoryId
            // If either looked-up id matches no scale on this page, the page content returns early
            // and the page stays blank.
            val start =
                page.sizeScales.find { scale -> scale.sizeScaleId == startScategoryLookup(cateId) }
                    ?: return@HorizontalPager
            val end =
                page.sizeScales.find { scale -> scale.sizeScaleId == endScategoryLookup(cateId) }
                    ?: return@HorizontalPager
            // Rows cover the longer list; with 5 start sizes and 7 end sizes there are 7 rows, and
            // the start cells at indexes 5 and 6 show "-".
            val size = max(start.sizes.size, end.sizes.size)
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = spacing_M)
            ) {
                // The header is the first lazy item, so it scrolls away with the rows instead of
                // staying pinned.
                item {
                    MappingHeader(start.description, end.description) { dropdown ->
                        onClickDropdown(dropdown, cateId, page.sizeScales)
                    }
                }
                items(size) { idx ->
                    SizeMapping(
                        index = idx,
                        startSize = start.sizes.getOrNull(idx) ?: "-",
                        endSize = end.sizes.getOrNull(idx) ?: "-"
                    )
                }
                // The page's annotation text follows the last size row.
                item {
                    Text(
                        text = page.annotation,
                        modifier = Modifier.padding(vertical = spacing_S),
                        color = text2,
                        style = textStyle.bodyLabel
                    )
                }
            }
        }
    }
}

/**
 * One mapping row whose cells use the same weighted layout as MappingHeader, so the values line up
 * under the header columns.
 */
@Composable
private fun SizeMapping(index: Int, startSize: String, endSize: String) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .height(40.dp)
            .background(if (index % 2 == 0) fillBg else fill6),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HeaderDropdown.entries.forEach {
            Text(
                text = if (it == HeaderDropdown.START) startSize else endSize,
                modifier = Modifier.weight(1F),
                style = textStyle.bodyLabel,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Scrollable tab row driven by the pager's current page.
 */
@Composable
private fun TabBar(pageList: List<SizeGuideUiState>, pagerState: PagerState) {
    val coroutineScope = rememberCoroutineScope()
    // Reading currentPage here recomposes the tab bar whenever the page changes.
    val curIdx = pagerState.currentPage
    LazyTabRow(
        items = pageList,
        modifier = Modifier.fillMaxWidth(),
        selectedIndex = curIdx,
        horizontalArrangement = Arrangement.spacedBy(spacing_M),
        contentPadding = PaddingValues(horizontal = spacing_M, vertical = spacing_S_PLUS),
        onTabSelect = { index, _ -> coroutineScope.launch { pagerState.scrollToPage(index) } },
    ) { index, item ->
        val (style, color) = if (curIdx == index) textStyle.tabLabel to fill1
        else textStyle.tabLabel to Color.Unspecified
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.spacedBy(spacing_XXS)
        ) {
            // IntrinsicSize.Max on the column sizes the underline to the label's width.
            Text(text = item.categoryName, style = style.mergeLineHeightStyle(22.sp))
            HorizontalDivider(color = color, thickness = 2.dp)
        }
    }
}

/**
 * Passes the category name of the newly shown page to the CategorySizeGuideAspect instance from
 * aspectOf.
 */
private fun analytics_onSwitchTab(tabName: String) {
    CategorySizeGuideAspect.aspectOf().onTabSwitched(tabName)
}
