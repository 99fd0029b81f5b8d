/*
 * Lays out every item of uiState in one full-width row, and each cell gets an equal share of the
 * width. A cell holds an optional icon loaded from a URL and a single-line title, both tinted with
 * uiState.color. Every cell reports the same event: a tap anywhere sends the whole uiState to
 * onClickAction, not the item that was tapped.
 */
package com.raldeno.homeslice.views.usp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.icon_Size_XXS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.getImageBitmapState

@Composable
fun USPScreen(
    uiState: USPUiState,
    onClickAction: (USPUiState) -> Unit
) {
    // The outer row sets horizontal and bottom padding, plus a fixed gap between cells.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_M)
            .padding(bottom = spacing_S),
        horizontalArrangement = Arrangement.spacedBy(spacing_S)
    ) {
        uiState.items
            .forEach { state ->
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(18.dp)
                        .clickNoIndication {
                            // Every cell passes the same uiState, so the callback can't tell which
                            // cell was tapped.
                            onClickAction(uiState)
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is drawn only while the bitmap state holds a value; with no URL or
                    // a null value, the cell shows only the spacer and the title.
                    state.iconUrl?.let { url ->
                        val imageBitmap = getImageBitmapState(url)
                        imageBitmap.value?.let {
                            Icon(
                                bitmap = it,
                                contentDescription = "",
                                modifier = Modifier.size(icon_Size_XXS),
                                tint = uiState.color
                            )
                        }
                    }

                    // The spacer sits before the title even when no icon is drawn.
                    VerticalSpacer(spacing_XXS)

                    // Long titles stay on one line and end in an ellipsis within the fixed 18.dp
                    // height.
                    Text(
                        text = state.title,
                        color = uiState.color,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle.small
                    )
                }
            }
    }
}
