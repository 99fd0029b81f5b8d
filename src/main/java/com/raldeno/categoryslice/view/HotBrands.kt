/*
 * Renders a titled, horizontally scrolling block of pill-shaped brand chips, at most two rows
 * tall, and works out which chips sit in the visible width. HotBrands puts a title above a
 * BoxWithConstraints and hands that box's width bound to HotBrandsFlow, because content inside
 * horizontalScroll is measured with unbounded width. HotBrandsFlow's measure pass positions the
 * chips and records each chip's center in a list. The onPickItems lambda given to
 * ImpressionHelperItem reads that same list. Chip clicks go back to the caller as the brand's list
 * index.
 */
package com.raldeno.categoryslice.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.categoryslice.automation.CategoryContentDescription
import com.raldeno.pandakit.utils.ImpressionHelperItem

/**
 * Row cap, and also the multiplier for the flow's width, so the content spans twice the visible
 * width.
 */
private const val FLOW_MAX_LINE_COUNT = 2

/**
 * Pill chip for one brand; the whole padded area, border included, takes clicks, with no ripple.
 */
@Composable
private fun HotBrandItem(brand: HotBrandItemUiState, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .heightIn(min = 38.dp)
            .background(color = fillBg, shape = RoundedCornerShape(100.dp))
            .border(border = BorderStroke(1.dp, fill6), shape = RoundedCornerShape(100.dp))
            .padding(
                horizontal = spacing_S,
                vertical = spacing_XS_PLUS,
            )
            .clickNoIndication {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.setContentDesc(CategoryContentDescription.TV_DEFAULT_TAB_HOT_BRAND_NAME.value),
            text = brand.brandName,
            style = LatinStyle.XS
        )
    }
}

/**
 * onClickBrand receives the brand's position in brands, not its id; onBrandsLaidOut is passed on
 * to the flow as its event callback.
 */
@Composable
fun HotBrands(
    modifier: Modifier = Modifier,
    title: String,
    state: ScrollState = rememberScrollState(),
    brands: List<HotBrandItemUiState>,
    onBrandsLaidOut: (List<Pair<Int, IntOffset>>) -> Unit = {},
    onClickBrand: (Int) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing_S_PLUS)
    ) {
        Text(
            modifier = Modifier.padding(start = spacing_S_PLUS),
            style = textStyle.titleStyle,
            text = title
        )
        // The constraints used here come from this box, whose width is the on-screen width
        // available to the block; the flow needs them because its own Layout sits inside
        // horizontalScroll.
        BoxWithConstraints(
            content = {
                HotBrandsFlow(
                    state = state,
                    constraints = constraints,
                    onFlowLaidOut = onBrandsLaidOut
                ) {
                    // Child order matches brands order, so the indices the flow records line up
                    // with brands indices for the chips it places.
                    brands.forEachIndexed { index, brand ->
                        HotBrandItem(
                            brand = brand,
                            onClick = {
                                onClickBrand(index)
                            }
                        )
                    }
                }
            }
        )
    }
}

// Lays the children out in rows that wrap, stopping once more than maxLines rows would be needed.
@Composable
private fun HotBrandsFlow(
    modifier: Modifier = Modifier,
    state: ScrollState,
    constraints: Constraints,
    maxLines: Int = FLOW_MAX_LINE_COUNT,
    onFlowLaidOut: (List<Pair<Int, IntOffset>>) -> Unit = {},
    content: @Composable () -> Unit,
) {
    // widthSpace is the left margin of each row; widthBetween is both the gap between chips and
    // the gap between rows.
    val density = LocalDensity.current
    val widthSpace = with(density) { spacing_S_PLUS.roundToPx() }
    val widthBetween = with(density) { spacing_XS_PLUS.roundToPx() }

    // Plain lists, emptied and refilled in every measure pass and shared between the measure
    // policy and onPickItems; they are not remembered, so each recomposition creates new ones.
    val measuredPoints: MutableList<Pair<Placeable, Pair<Int, Int>>> = mutableListOf()
    val brandTagCenterLocation: MutableList<IntOffset> = mutableListOf()

    var placeWidth = widthSpace
    var placeHeight = 0
    var maxHeight = 0
    var currentLine = 1
    // Total content width: with a 1000 px bound and a 36 px margin this is 2036 px, wider than the
    // screen, which gives the block something to scroll.
    val maxWidth = constraints.maxWidth * FLOW_MAX_LINE_COUNT + widthSpace

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(state)
    ) {
        // onPickItems reads brandTagCenterLocation when it is called, so it works on the centers
        // from the most recent measure pass.
        ImpressionHelperItem(
            lifecycleEvent = Lifecycle.Event.ON_RESUME,
            scrollState = state,
            onPickItems = {
                brandTagCenterLocation.mapIndexedNotNull { index, point ->
                    val center = point.x.minus(it)
                    // A chip is kept when its center x, minus the lambda's argument, lies between
                    // 0 and the visible width inclusive; the pair keeps the chip's index and its
                    // unshifted center.
                    if (center in 0..constraints.maxWidth) {
                        index to point
                    } else {
                        null
                    }
                }
            },
            onEventCallback = onFlowLaidOut
        )
        Layout(
            content = {
                content()
            },
            modifier = modifier,
            measurePolicy = object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // Measure can run many times; without this reset, centers and placements from
                    // earlier passes would pile up.
                    measuredPoints.clear()
                    brandTagCenterLocation.clear()
                    placeWidth = widthSpace
                    placeHeight = 0
                    maxHeight = 0
                    currentLine = 1
                    for (measurable in measurables) {
                        // Each chip is measured with only the incoming maximums, so it takes its
                        // natural size; inside horizontalScroll the max width is unbounded.
                        val placeable =
                            measurable.measure(
                                Constraints(
                                    maxWidth = constraints.maxWidth,
                                    maxHeight = constraints.maxHeight
                                )
                            )
                        // A chip fits when it, plus a trailing gap and a right margin, stays
                        // within maxWidth. With maxWidth 2036, margin 36 and gap 24, a 200 px chip
                        // at placeWidth 1800 needs 2060, so it starts a new row at x 36.
                        val point = if (placeWidth + placeable.width + widthBetween + widthSpace > maxWidth) {
                            currentLine += 1
                            // Once the cap is passed the loop ends, so this chip and every later
                            // one gets no position and no center.
                            if (currentLine > maxLines) break
                            placeWidth = widthSpace
                            // The new row starts below the tallest chip of the previous row plus
                            // one gap; a previous row 80 px tall with a 24 px gap puts it at y
                            // 104.
                            placeHeight += maxHeight + widthBetween
                            maxHeight = placeable.height
                            placeWidth to placeHeight
                        } else {
                            maxHeight = maxOf(maxHeight, placeable.height)
                            placeWidth to placeHeight
                        }
                        // Centers are in content coordinates and in placement order, so a list
                        // index equals the chip's child index.
                        brandTagCenterLocation.add(
                            IntOffset(
                                x = placeWidth + (placeable.width / 2), y = placeHeight + (placeable.height / 2)
                            )
                        )
                        // Advances past the chip and one gap; the fit check above already counted
                        // that gap.
                        placeWidth += placeable.width + widthBetween
                        measuredPoints.add(placeable to point)
                    }
                    // Width is always maxWidth, even when the chips stop short of it; height ends
                    // at the bottom of the last row, so with no children it is 0.
                    return layout(
                        maxWidth,
                        placeHeight + maxHeight,
                        placementBlock = {
                            measuredPoints.forEach {
                                // placeRelative mirrors x in right-to-left layouts.
                                it.first.placeRelative(
                                    x = it.second.first, y = it.second.second
                                )
                            }
                        }
                    )
                }
            }
        )
    }
}

/**
 * 24 sample brands, with a no-op click handler.
 */
@Preview
@Composable
private fun HotBrandsPreview() {
    val list = mutableListOf<HotBrandItemUiState>()
    (0..23).forEach {
        list.add(
            HotBrandItemUiState(
                brandName = "Brand $it",
                brandId = "id$it",
            )
        )
    }
    HotBrands(
        title = "热门品牌",
        brands = list,
        onClickBrand = {}
    )
}

/**
 * 100 plain text children; the row cap means only those that fit in two rows are placed.
 */
@Preview
@Composable
private fun HorBrandsFlowPreview() {
    val list = mutableListOf<String>()
    (0..99).forEach {
        list.add("brand $it")
    }
    // Supplies the constraints that HotBrandsFlow requires, the same way HotBrands does.
    BoxWithConstraints {
        HotBrandsFlow(
            state = rememberScrollState(),
            constraints = constraints,
            content = {
                list.forEach {
                    Text(text = it)
                }
            }
        )
    }
}
