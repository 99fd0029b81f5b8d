/*
 * Shows a wrapped row of contextual content in which each countdown item ticks down once a second.
 * A state list holds one remaining-seconds value per content item, at the same index, and is
 * rebuilt whenever the content list changes. A launched effect decrements those values and stops
 * once none is left above zero. The row hands the live list to ContextualTextItems so that each
 * recomposition shows the current seconds. The preview wraps no content.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.raldeno.branding.ds.compose.organisms.contextual

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.branding.theme.PreviewMultiLanguage
import kotlinx.coroutines.delay
import java.util.Date

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun DSContextualMessagePreview() {
    PreviewMultiLanguage {
    }
}

@Composable
fun DSContextualText(
    style: TextStyle? = LocalDSStyle.current.dsBodyStyle,
    content: List<ContextualContent>,
    onAction: ((String) -> Unit)? =
        {}
) {
    // Keyed on content, so a new content list computes its own timers.
    val originalTimers =
        remember(content) {
            // Items that are not countdowns get 0, which keeps each index lined up with its item
            // in content.
            content.map {
                val date = (it as? ContextualContent.CountDown)?.date
                // Whole seconds until the date, for example a date 90.5 s ahead gives 90; a past
                // date gives a negative number.
                val diff = if (date == null) 0L else (date.time - Date().time) / 1000
                diff
            }.toMutableStateList()
        }
    val timersExists =
        content.find { it is ContextualContent.CountDown } != null
    // True when no value is positive, for example all zeros or only past dates.
    val timersAreOver = !originalTimers.any { it > 0L }

    if (timersExists) {
        // Keyed on the timers and timersAreOver, so the effect restarts for new timers and whenever
        // that flag flips.
        LaunchedEffect(originalTimers, timersAreOver) {
            // A relaunch after the last timer reaches zero lands here, and the key change cancels
            // the loop still running.
            if (timersAreOver) return@LaunchedEffect
            // The first decrement waits a second, so the starting value stays on screen for a full
            // tick.
            delay(1000)
            while (true) {
                for (i in originalTimers.indices) {
                    val currentTimer = originalTimers[i]
                    // Clamping turns negatives and finished timers into 0, so a past date of -5
                    // shows 0 after the first tick.
                    originalTimers[i] =
                        if (currentTimer <= 0L) 0L else currentTimer - 1
                }
                if (timersAreOver) return@LaunchedEffect
                delay(1000)
            }
        }
    }
    FlowRow(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        verticalArrangement = Arrangement.Center
    ) {
        // Passes the mutable list itself, so writes from the effect reach the items.
        ContextualTextItems(content, style, onAction, originalTimers)
    }
}
