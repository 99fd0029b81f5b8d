/*
 * Lays the banner list out as one full-width column. Task banners are collected and handed
 * together to TaskView, and every other banner becomes a clickable block with its title and
 * subtitle, in list order.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.pandakit.taskbanner.BannerUiState
import com.raldeno.pandakit.taskbanner.TaskUiState
import com.raldeno.pandakit.ui.compose.debounceClickable
import com.raldeno.productslice.model.BannerListUiState
import com.raldeno.productslice.model.TaskListUiState

/** The banners under the product info: the user's tasks first, then the engagement banners. */
@Composable
internal fun BannerView(
    uiState: BannerListUiState,
    onClickBanner: (BannerUiState) -> Unit,
    onClickCta: (TaskUiState) -> Unit
) {
    // Keeps the tasks in their list order, wherever they sit among the other banners.
    val tasks = uiState.banners.filterIsInstance<TaskUiState>()
    Column(Modifier.fillMaxWidth()) {
        if (tasks.isNotEmpty()) {
            // Both callbacks are passed on, so TaskView handles banner taps and call-to-action
            // taps for the tasks.
            TaskView(TaskListUiState(tasks), onClickBanner, onClickCta)
        }
        // Each remaining banner reports a tap on its whole block through onClickBanner.
        uiState.banners.filterNot { it is TaskUiState }.forEach { banner ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .debounceClickable { onClickBanner(banner) }
                    .padding(horizontal = spacing_M, vertical = spacing_S)
            ) {
                // A null title or subtitle is left out, so a banner with neither shows only its
                // padding.
                banner.title?.let { Text(text = it, style = LatinStyle.S_Bold) }
                banner.subTitle?.let { Text(text = it, style = textStyle.S, color = text2) }
            }
        }
    }
}
