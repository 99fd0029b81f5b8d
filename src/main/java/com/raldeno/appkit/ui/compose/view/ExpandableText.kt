/*
 * Shows text collapsed to a line limit, with a trailing tappable link that expands it. The first
 * layout draws the whole text capped at collapsedMaxLines. If it overflows, onTextLayout stores a
 * cut index, and the next composition draws the cut text, an ellipsis and the link. Link taps and,
 * optionally, a tap on the text flip the expanded flag.
 */
package com.raldeno.appkit.ui.compose.view

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.raldeno.appkit.automation.setContentDesc

/**
 * [text] cut to [collapsedMaxLines] lines ending in [showMoreText]; tapping that (or the text, with
 * [expandOnClick]) expands it, and once expanded [collapseString] collapses it again.
 */
@Composable
fun ExpandableText(
    modifier: Modifier = Modifier,
    text: String,
    showMoreText: String,
    collapseString: String? = null,
    color: Color = Color.Unspecified,
    style: TextStyle = TextStyle.Default,
    showMoreTextStyle: TextStyle = style,
    expandOnClick: Boolean = true,
    showMoreStyle: SpanStyle = SpanStyle(),
    collapsedMaxLines: Int = 3,
    contentDesc: String? = null,
    expandContentDesc: String? = null,
    collapseContentDesc: String? = null,
) {
    // Saved across recreation and reset to collapsed when text changes.
    var expanded by rememberSaveable(text) { mutableStateOf(false) }
    // -1 means not yet measured or the text fits. It is not saved, so after recreation it is
    // measured again from the layout.
    var cutIndex by remember(text) { mutableIntStateOf(-1) }
    // The link's description falls back to its label. Its style merges showMoreTextStyle with
    // showMoreStyle, and a tap sets expanded to toExpand.
    val link = { label: String, desc: String?, toExpand: Boolean ->
        LinkAnnotation.Clickable(desc ?: label, TextLinkStyles(showMoreTextStyle.toSpanStyle().merge(showMoreStyle))) { expanded = toExpand }
    }
    val shown = buildAnnotatedString {
        when {
            // Expanded wins over cut. The collapse link is added only for a non-empty
            // collapseString.
            expanded -> {
                append(text)
                if (!collapseString.isNullOrEmpty()) {
                    append(" ")
                    withLink(link(collapseString, collapseContentDesc, false)) { append(collapseString) }
                }
            }
            cutIndex >= 0 -> {
                // Trailing whitespace is trimmed so the ellipsis follows the last visible word
                // directly.
                append(text.take(cutIndex).trimEnd())
                append("… ")
                withLink(link(showMoreText, expandContentDesc, true)) { withStyle(showMoreStyle) { append(showMoreText) } }
            }
            else -> append(text)
        }
    }
    // A tap on the text expands it only when expandOnClick is set, it is collapsed, and it was
    // actually cut. Expanded text has no line limit.
    Text(
        text = shown,
        modifier = modifier
            .setContentDesc(contentDesc)
            .clickable(enabled = expandOnClick && !expanded && cutIndex >= 0) { expanded = true },
        color = color,
        style = style,
        maxLines = if (expanded) Int.MAX_VALUE else collapsedMaxLines,
        onTextLayout = { layout ->
            if (!expanded && cutIndex < 0 && layout.hasVisualOverflow) {
                // Character offset where the last allowed line visibly ends.
                val end = layout.getLineEnd(collapsedMaxLines - 1, visibleEnd = true)
                // Leaves room for the link plus the two characters "… ". For example, end 120 with
                // showMoreText "more" gives 114; the result never drops below 0. The cutIndex < 0
                // check means this runs once per text.
                cutIndex = (end - showMoreText.length - 2).coerceAtLeast(0)
            }
        }
    )
}
