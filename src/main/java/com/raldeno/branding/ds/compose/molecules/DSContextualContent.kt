@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.raldeno.branding.ds.compose.molecules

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

import com.raldeno.branding.R
import com.raldeno.branding.ds.compose.organisms.contextual.ContextualItem
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.branding.theme.PreviewMultiLanguage

import java.util.Date

import kotlinx.coroutines.delay

@Composable
fun DSContextualText(
    style: TextStyle = LocalDSStyle.current.dsBodyStyle,
    content: List<ContextualContent>,
    onClick: (String) -> Unit = {},
) {
    // Remaining time of each countdown entry; other entries hold 0
    val timers = remember(content) {
        // Computed on first composition and whenever content changes: whole seconds from now until each countdown date.
        // Integer division truncates, so a date 90.5 s ahead gives 90 and a past date gives a
        // negative value. Other entries hold 0, so indices match content.
        content.map { item ->
            val time = (item as? ContextualContent.CountDown)?.date?.time
            if (time == null) 0L else (time - Date().time) / 1000
        }.toMutableStateList()
    }
    val hasCountDown = content.any { it is ContextualContent.CountDown }
    // True when no entry is above zero, including when content is empty or has no countdown.
    val timersAreOver = !timers.any { it > 0L }
    if (hasCountDown) {
        // The effect restarts whenever timers or timersAreOver changes. Once it becomes true, the running
        // loop is cancelled and the new one never enters the loop.
        LaunchedEffect(timers, timersAreOver) {
            while (!timersAreOver) {
                delay(1000L)
                // Entries at or below zero are pinned to 0, so expired or non-countdown slots stay
                // at 0.
                timers.forEachIndexed { index, remaining ->
                    timers[index] = if (remaining <= 0L) 0L else remaining - 1
                }
            }
        }
    }
    FlowRow(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
    ) {
        // Uses the same index as timers, so each countdown reads its own slot.
        content.forEachIndexed { index, item ->
            ContextualItem(item, style, timers[index], onClick)
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun DSContextualMessagePreview() {
    PreviewMultiLanguage {
        DSContextualText(
            content = listOf(
                ContextualContent.Text("The livery process will take"),
                ContextualContent.Text("3 days", isBold = true),
                ContextualContent.Text("and your delivery may be delayed due to the higher complexity"),
                ContextualContent.Text("The livery process will take"),
                ContextualContent.Text("3 days", isBold = true),
                ContextualContent.Text("and your delivery may be delayed due to the higher complexity"),
                ContextualContent.CountDown(Date(2024, 3, 31, 23, 59, 59), R.string.top_banner_countdown),
                ContextualContent.Link("A user action link", ""),
            ),
        )
    }
}
