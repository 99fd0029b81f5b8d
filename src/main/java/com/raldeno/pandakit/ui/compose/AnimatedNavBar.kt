/*
 * Draws a top bar over page content whose background and title fade with a shared alpha state. The
 * back button and the actions are never faded, so they stay visible and clickable even at alpha 0.
 * Reading alpha.value during composition recomposes the bar each time the state changes.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.pandakit.R

/**
 * A top bar over the page: its background and [title] fade in with [alpha] (0 to 1), while the
 * back button and the [actions] stay shown.
 */
@Composable
fun AnimatedNavBar(
    modifier: Modifier = Modifier,
    alpha: State<Float>,
    title: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    onBack: () -> Unit,
) {
    Box(modifier.fillMaxWidth()) {
        // This background layer is sized to the outer box with matchParentSize, so it also covers
        // the status bar inset. At alpha 0 the page beneath shows through.
        Box(Modifier.matchParentSize().alpha(alpha.value).background(FillBg))
        // statusBarsPadding places the 44dp row below the status bar, inside the faded background.
        Row(
            Modifier.fillMaxWidth().statusBarsPadding().height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = Spacing_S_PLUS).clickable(onClick = onBack)
            )
            // weight(1f) gives the title all the width between the back button and the actions,
            // which pushes the actions to the end. The alpha only changes drawing, so the title
            // keeps its space even when it is invisible.
            Box(Modifier.weight(1f).alpha(alpha.value)) { title() }
            actions()
        }
    }
}
