/*
 * Forwards to Material's scrollable tab row but also accepts -1 for no selection. Material gets
 * the index clamped to at least 0. The default indicator reads the unclamped index and draws only
 * when it names an existing tab.
 */
package com.raldeno.appkit.ui.compose.view

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Material's scrollable tab row that also takes -1 for [selectedTabIndex], meaning no tab is selected. */
@Composable
fun ScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    edgePadding: Dp = TabRowDefaults.ScrollableTabRowPadding,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
        if (selectedTabIndex in tabPositions.indices) {
            // For -1 the check above fails, so no indicator is drawn even though Material itself
            // was given tab 0. A caller's own indicator has to make this check itself.
            TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]))
        }
    },
    divider: @Composable () -> Unit = { TabRowDefaults.Divider() },
    tabs: @Composable () -> Unit,
) = androidx.compose.material.ScrollableTabRow(
    selectedTabIndex.coerceAtLeast(0), modifier, backgroundColor, contentColor, edgePadding, indicator, divider, tabs
)
