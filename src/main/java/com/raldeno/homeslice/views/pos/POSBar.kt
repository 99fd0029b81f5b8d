/*
 * Rotates through a list of point-of-sale messages in Compose, showing one at a time with a
 * cross-fade. A remembered index is advanced by a coroutine loop every POS_DURATION milliseconds
 * and wraps around at the end of the list. The animated content reads that index and renders the
 * matching model as a row of optional icon, text and chevron. Clicks and impressions report the
 * model's position in the list.
 */
package com.raldeno.homeslice.views.pos

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.POSModel
import kotlinx.coroutines.delay

/**
 * Milliseconds each message stays on screen before the next one.
 */
private const val POS_DURATION = 3000L

/** Shows the POS messages one at a time, moving on every 3 s while [autoPlay] is on. */
@Composable
internal fun POSBar(
    models: List<POSModel>,
    autoPlay: MutableState<Boolean>,
    contentColor: Color,
    resetKey: () -> Any,
    onPOSClicked: (POSModel, Int) -> Unit,
    onElementImpressed: (Int) -> Unit,
) {
    // An empty list draws nothing, which also keeps models.indices from being empty for the clamp
    // below.
    if (models.isEmpty()) return
    // Keyed on models, so a new list starts again from its first message.
    val selected = remember(models) { mutableIntStateOf(0) }
    // Because the effect restarts whenever autoPlay.value changes, turning play off ends the loop
    // at its next check, and turning it on starts a fresh 3 s wait.
    LaunchedEffect(models, autoPlay.value) {
        // A single message never rotates.
        while (autoPlay.value && models.size > 1) {
            delay(POS_DURATION)
            // Wraps around: with 3 models, index 2 becomes (2 + 1) % 3 = 0.
            selected.intValue = (selected.intValue + 1) % models.size
        }
    }
    // The clamped index is the target state, so each change of index fades the old row out and the
    // new one in.
    AnimatedContent(
        targetState = selected.intValue.coerceIn(models.indices),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "POSBar"
    ) { index ->
        val model = models[index]
        // Pairing index with resetKey() tracks each message's impression on its own, so each one
        // that is shown can be reported.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Spacing_S)
                .clickNoIndication { onPOSClicked(model, index) }
                .onMoreThanHalfVisible(resetKey = { index to resetKey() }) { onElementImpressed(index) },
            horizontalArrangement = Arrangement.spacedBy(Spacing_XS, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon appears only when one is present and showIcon is set, and is drawn from the
            // drawable as a 16 dp bitmap.
            model.icon?.takeIf { model.showIcon }?.let {
                Image(bitmap = it.toBitmap().asImageBitmap(), contentDescription = null, modifier = Modifier.size(16.dp))
            }
            Text(
                text = model.text.orEmpty(),
                style = LatinStyle.M_Bold,
                color = contentColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right_small),
                contentDescription = null,
                tint = contentColor
            )
        }
    }
}
