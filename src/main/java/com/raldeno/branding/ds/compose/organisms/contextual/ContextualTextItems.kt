/*
 * Renders contextual message pieces one after another and picks the look of each by its type.
 * Countdown pieces take their remaining seconds by position from a parallel timers list.
 */
package com.raldeno.branding.ds.compose.organisms.contextual

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.branding.theme.LocalDSStyle
import java.text.SimpleDateFormat
import java.util.Locale

/** Draws each piece of [content]; a countdown shows its remaining seconds from [timers], indexed like [content]. */
@Composable
internal fun ContextualTextItems(
    content: List<ContextualContent>,
    style: TextStyle?,
    onAction: ((String) -> Unit)?,
    timers: List<Long>
) {
    val textStyle = style ?: LocalDSStyle.current.dsBodyStyle
    // A timers list shorter than content gives 0 to the missing positions, so a countdown at index
    // 2 with two timers shows 00:00:00.
    content.forEachIndexed { index, item ->
        ContextualItem(item, textStyle, timers.getOrElse(index) { 0L }) { onAction?.invoke(it) }
    }
}

/** One piece of contextual text; a link hands its url to [onAction]. */
@Composable
internal fun ContextualItem(item: ContextualContent, style: TextStyle, remaining: Long, onAction: (String) -> Unit) {
    // Links are the only clickable piece. Time formats item.date with item.endFormat in the device
    // locale, and CountDown fills its string resource with the formatted seconds.
    when (item) {
        is ContextualContent.Text ->
            BasicText(text = item.text, style = if (item.isBold) style.copy(fontWeight = FontWeight.Bold) else style)
        is ContextualContent.Currency -> BasicText(text = item.text, style = style)
        is ContextualContent.Link -> BasicText(
            text = item.text,
            style = style.copy(textDecoration = TextDecoration.Underline),
            modifier = Modifier.clickable { onAction(item.url) }
        )
        is ContextualContent.Time ->
            BasicText(text = SimpleDateFormat(item.endFormat, Locale.getDefault()).format(item.date), style = style)
        is ContextualContent.CountDown ->
            BasicText(text = stringResource(item.countdownTemplateReference, formatCountdown(remaining)), style = style)
    }
}

private fun formatCountdown(seconds: Long): String {
    // Negative input is clamped to zero before formatting.
    val left = seconds.coerceAtLeast(0L)
    // Hours are not wrapped: 3725 gives 01:02:05 and 90000 gives 25:00:00. Locale.ROOT keeps ASCII
    // digits.
    return String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60)
}
