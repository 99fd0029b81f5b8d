/*
 * Renders a home-screen section: a title row, a horizontally scrolling tab strip, and the selected
 * tab's content in a box whose height is computed from the available width. ExclusiveZoneContent
 * owns the selected tab index. TabLayout writes that index on taps, and ItemContent reads it
 * through the chosen item and dispatches on the item's concrete type. Clicks inside a tab bubble
 * up with the tab index and tab name prepended. The private and internal analytics helpers at the
 * bottom forward load, tab-shown, tab-click, scroll and item-impression events to
 * HomeFragmentAspect.
 */
package com.raldeno.homeslice.views.exclusivezone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.rememberSelectedIndexWithKey
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.LazyTabRow
import com.raldeno.appkit.ui.utils.px2dp
import com.raldeno.appservice.user.UserTier
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.models.AccessBenefitUiState
import com.raldeno.homeslice.models.ConfigurableTabUiState
import com.raldeno.homeslice.models.ExclusiveBrandsUiState
import com.raldeno.homeslice.models.ExclusiveZoneItemUiState
import com.raldeno.homeslice.models.ExclusiveZoneUiState
import com.raldeno.homeslice.models.FashionConciergeUiState
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.ui.compose.PreviewMockUserHelper
import com.raldeno.pandakit.utils.ImpressionHelperLaunchedEffect

/**
 * Width-to-height ratio of each cell in ItemContent's height formula; a cell's height is its width
 * divided by this value.
 */
const val EXCLUSIVE_BRAND_RATIO = 1.072327f

/**
 * Shared by the title padding, the tab row's content padding and the height formula, so the
 * content lines up with both.
 */
private val horizontalPadding = spacing_S_PLUS

@Composable
fun ExclusiveZoneContent(
    uiState: ExclusiveZoneUiState,
    resetKey: State<Int>,
    onItemClick: (
        tabIndex: Int,
        itemIndex: Int,
        tabName: String,
        name: String,
        targetUrl: String?,
        actionType: ExitInteraction.InteractionType,
    ) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing_S, bottom = spacing_S + spacing_XS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The tab index starts at 0 and is remembered against uiState.key. TabLayout mutates it,
        // and the lookup below reads it on each recomposition.
        val selectedIndex = rememberSelectedIndexWithKey(uiState.key, 0)
        // The impression key joins id and version, so a new version of the same section yields a
        // different key.
        ImpressionHelperLaunchedEffect(
            key = "${uiState.id}:${uiState.version}"
        ) {
            analytics_onFashionConciergeLoaded(uiState)
        }
        TitleContent(uiState)
        TabLayout(uiState, selectedIndex)

        // getOrNull with a null-safe items list means an out-of-range index or missing items
        // leaves the area below the tabs empty instead of throwing; for example, index 3 with two
        // items gives null.
        val item = uiState.items?.getOrNull(selectedIndex.value)
        if (item != null) {
            ImpressionHelperLaunchedEffect(key = "${item.name}:${uiState.version}") {
                analytics_onSelectedTabShown(item.name)
            }
            // BoxWithConstraints exposes maxWidth in pixels. It is converted to dp and truncated
            // to Int before the height formula uses it.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // The child reports the item index, item name, URL and action type. This wrapper
                // adds the current tab index and the tab name, which becomes an empty string when
                // null.
                ItemContent(
                    uiState,
                    width = constraints.maxWidth.px2dp().toInt(),
                    item,
                    resetKey
                ) { itemIndex, itemName, targetUrl, type ->
                    onItemClick(selectedIndex.value, itemIndex, item.name ?: "", itemName, targetUrl, type)
                }
            }
        }
    }
}

/**
 * The box holds two half-width cells side by side, separated by the spacing_XXXS gap, in two rows.
 * With width 360, padding 16 and gap 2, each cell is (360-32-2)/2 = 163 wide and 163/1.072327 ≈
 * 152 tall, so the box is 152*2+2 ≈ 306 dp.
 */
@Composable
private fun ItemContent(
    uiState: ExclusiveZoneUiState,
    width: Int,
    item: ExclusiveZoneItemUiState,
    resetKey: State<Int>,
    onItemClick: (itemIndex: Int, name: String, targetUrl: String?, actionType: ExitInteraction.InteractionType) -> Unit,
) {
    // Height derived from the available width and EXCLUSIVE_BRAND_RATIO
    val height = (width - horizontalPadding.value * 2 - spacing_XXXS.value) / 2 / EXCLUSIVE_BRAND_RATIO * 2 + spacing_XXXS.value

    // A fixed height gives every tab variant the same box size, whatever content it draws.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp),
    ) {
        // FashionConcierge content is drawn only when spotlights is non-null, and receives its
        // current value. A type not matched here leaves the box empty.
        when (item) {
            is ExclusiveBrandsUiState -> ExclusiveBrandsContent(uiState, item, resetKey, onItemClick)

            is AccessBenefitUiState -> AccessBenefitContent(uiState, item, resetKey, onItemClick)

            is ConfigurableTabUiState -> ConfigurableTabContent(uiState, item, resetKey, onItemClick)

            is FashionConciergeUiState -> item.spotlights?.let {
                FashionConciergeContent(uiState, item, resetKey, it.value, onItemClick)
            }
        }
    }
}

@Composable
private fun TabLayout(
    uiState: ExclusiveZoneUiState,
    selectedIndex: MutableState<Int>,
) {
    val listState = rememberLazyListState()
    // Reading the flag during composition makes it the effect key, so the effect restarts whenever
    // scrolling starts or stops.
    val isScrollInProgress = listState.isScrollInProgress

    LaunchedEffect(isScrollInProgress) {
        // Only the start of a scroll that can still move forward is reported; the stop transition
        // fails the first check.
        if (listState.isScrollInProgress && listState.canScrollForward) {
            analytics_onExclusiveZoneScrolled()
        }
    }
    LazyTabRow(
        modifier = Modifier.fillMaxWidth(),
        listState = listState,
        contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = spacing_S),
        horizontalArrangement = Arrangement.spacedBy(spacing_M),
        tabTitles = uiState.tabNames,
        selectedIndex = selectedIndex.value,
        tabSelected = { index, item ->
            if (selectedIndex.value != index) {
                // Writing the shared state triggers recomposition of the tabs and the content
                // below. The guard above keeps re-taps on the current tab from logging a click.
                selectedIndex.value = index
                analytics_onExclusiveZoneTabClick(item)
            }
        }
    ) { index, item ->
        val (style, color) = if (selectedIndex.value == index)
            // The selected tab gets bold text and a fill1 underline; the others get regular text
            // and a gray underline.
            textStyle.bold to fill1 else
            textStyle.regular to Color.Gray
        // IntrinsicSize.Max sizes the column to its widest child, so the 2 dp divider spans
        // exactly the title's width.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.spacedBy(spacing_XXS),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = item, style = style.mergeLineHeightStyle(22.sp))
            HorizontalDivider(thickness = 2.dp, color = color)
        }
    }
}

@Composable
private fun TitleContent(uiState: ExclusiveZoneUiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .padding(bottom = spacing_XS_PLUS),
        verticalArrangement = Arrangement.spacedBy(spacing_XXS),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing_XS_PLUS)
        ) {
            // weight with fill = false lets the title shrink and ellipsize when an icon is
            // present, without stretching it to fill the row.
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = uiState.title.orEmpty(),
                style = textStyle.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The icon is a resource passed to painterResource and has an empty content
            // description; the row has no icon when it is null.
            uiState.icon?.also {
                Image(
                    modifier = Modifier
                        .height(14.dp)
                        .weight(1f, fill = false),
                    painter = painterResource(it),
                    contentDescription = "",
                )
            }
        }
        // The subtitle line is always laid out, showing an empty string when null, so the section
        // height does not depend on it.
        Text(
            text = uiState.subtitle ?: "",
            style = textStyle.subtitle,
            color = text2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
@Preview
private fun ExclusiveZoneContentPreview() {
    // A bronze mock user and one tab of each content type let the preview exercise every branch of
    // ItemContent. resetKey stays at 0, and clicks are ignored.
    PreviewHelper()
    PreviewMockUserHelper(userTier = UserTier.BRONZE)

    val uiState = ExclusiveZoneUiState(
        title = "探索您的会员专享内容",
        items = listOf(
            ExclusiveBrandsUiState(title = "贵宾专享品牌"),
            FashionConciergeUiState(title = "时尚礼宾", navigationTarget = ""),
            AccessBenefitUiState(title = "专属礼遇"),
            ConfigurableTabUiState(title = "会员活动"),
        )
    )
    val resetKey = remember { mutableIntStateOf(0) }

    ExclusiveZoneContent(
        uiState = uiState,
        resetKey = resetKey
    ) { _, _, _, _, _, _ ->

    }
}

/**
 * Called from TabLayout only when the selected tab actually changes.
 */
private fun analytics_onExclusiveZoneTabClick(tabName: String) {
    HomeFragmentAspect.aspectOf().trackSwitchTab(tabName = tabName)
}

/**
 * Passes the whole section state so the aspect can record its tabs.
 */
private fun analytics_onFashionConciergeLoaded(uiState: ExclusiveZoneUiState) {
    HomeFragmentAspect.aspectOf().recordFashionConciergeTabs(uiState = uiState)
}

/**
 * Internal visibility lets tab content in this module report which item index was seen under which
 * tab name.
 */
internal fun analytics_onItemImpressed(uiState: ExclusiveZoneUiState, tabName: String?, itemIndex: Int) {
    try {} finally {
        HomeFragmentAspect.aspectOf().recordExclusiveZoneImpression(uiState = uiState, tabName = tabName, itemIndex = itemIndex)
    }
}

/**
 * The tab name may be null when the item has no name.
 */
private fun analytics_onSelectedTabShown(tabName: String?) {
    HomeFragmentAspect.aspectOf().setSelectedTabName(tabName = tabName)
}

/**
 * A scroll of the tab strip is recorded through markTabSwitched.
 */
internal fun analytics_onExclusiveZoneScrolled() {
    HomeFragmentAspect.aspectOf().markTabSwitched()
}
