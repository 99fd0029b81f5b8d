/*
 * Draws the filter screen's bottom bar, with a secondary and a primary button side by side. Each
 * button's title and enabled flag are read from the state holders in BottomBarUiState. When those
 * values change, the bar recomposes. Clicks are passed on to the two callbacks. A preview shows
 * the disabled, loading look with a long title.
 */
@file:JvmName("BottomBarKt")

package com.raldeno.listingslice.filter.views

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Icon_Size_XS
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.compose.view.SecondaryButton
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Text3
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.compose.view.VerticalSpacer

/**
 * Only reads the state in uiState and never writes it, so the caller owns every change.
 */
@Composable
fun BottomBar(uiState: BottomBarUiState, secondaryAction: () -> Unit, primaryAction: () -> Unit) {
    // The row has a fixed 66dp height with inner padding, so the buttons fill whatever height is
    // left after the vertical padding.
    Row(
        Modifier
            .fillMaxWidth()
            .height(66.dp)
            .padding(horizontal = Spacing_M, vertical = Spacing_S)
    ) {
        // Giving both buttons weight(1f) splits the width left after the spacer equally between
        // them.
        SecondaryButton(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            enabled = uiState.secondaryEnabled.value,
            text = uiState.secondaryTitle.value,
            onClick = { secondaryAction() }
        )

        VerticalSpacer(Spacing_S)

        PrimaryButton(
            Modifier
                .weight(1f)
                .fillMaxHeight(),
            enabled = uiState.primaryEnabled.value,
            content = {
                // While the primary action is unavailable a progress indicator replaces its title
                if (uiState.primaryEnabled.value) {
                    // Limiting the title to one line with an ellipsis stops a long count title,
                    // like the preview's, from wrapping inside the fixed-height button.
                    Text(
                        text = uiState.primaryTitle.value,
                        color = Text3,
                        style = TextStyle.button,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                else {
                    // Sized to Icon_Size_XS with a 2dp stroke so that it fits within the button's
                    // height.
                    CircularProgressIndicator(
                        Modifier.size(Icon_Size_XS),
                        color = FillBg,
                        strokeWidth = 2.dp
                    )
                }
            },
            onClick = { primaryAction() }
        )
    }
}

@Preview
@Composable
private fun BottomBarPreview() {
    PreviewHelper()
    // Because primaryEnabled starts false, the preview shows the spinner instead of this title.
    // The secondary fields take BottomBarUiState's defaults.
    val primaryTitle = remember { mutableStateOf("显示1234567890笔结果") }
    val primaryEnabled = remember { mutableStateOf(false) }
    BottomBar(
        BottomBarUiState(primaryTitle = primaryTitle, primaryEnabled = primaryEnabled),
        {},
        {},
    )
}
