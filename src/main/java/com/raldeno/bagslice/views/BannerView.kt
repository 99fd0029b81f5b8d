/*
 * Renders one bag banner row from a BannerUiState and picks the layout by the state's runtime
 * type. A TaskUiState goes whole to TaskBannerView, with the same callback used for a banner tap
 * and a call-to-action tap. Every other state is drawn here as a text column with a close icon
 * overlaid at the top end.
 */
package com.raldeno.bagslice.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_L
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.bagslice.R
import com.raldeno.pandakit.taskbanner.BannerUiState
import com.raldeno.pandakit.taskbanner.TaskUiState

/**
 * A banner row of the bag: a task shows as a task banner; any other banner shows its title and
 * subtitle with a close icon that reports [onClosed].
 */
@Composable
internal fun BannerView(
    uiState: BannerUiState,
    onClosed: (BannerUiState) -> Unit,
    onTaskClicked: (TaskUiState) -> Unit
) {
    // Smart cast: inside this branch uiState is a TaskUiState, so onTaskClicked can take it
    // directly. The early return stops the generic layout below from also being drawn.
    if (uiState is TaskUiState) {
        TaskBannerView(uiState, onClickBanner = onTaskClicked, onClickCta = onTaskClicked)
        return
    }
    Box(Modifier.fillMaxWidth().padding(horizontal = spacing_M, vertical = spacing_S)) {
        // The end padding leaves a strip at the end of the row, where the close icon is aligned
        // inside the same Box.
        Column(Modifier.fillMaxWidth().padding(end = spacing_L)) {
            // A null title or subtitle just drops its line; with both null, only the close icon
            // shows.
            uiState.title?.let { Text(text = it, style = LatinStyle.S_Bold) }
            uiState.subTitle?.let { Text(text = it, style = textStyle.S, color = text2) }
        }
        // Tapped without a ripple (clickNoIndication), the icon passes the same uiState back, so
        // the caller can tell which banner was closed.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = fill1,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(icon_Size_XS)
                .clickNoIndication { onClosed(uiState) }
        )
    }
}
