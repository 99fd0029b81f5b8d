/*
 * Turns marker-delimited text into styled Compose text: double asterisks give bold, double
 * underscores underline, double hashes bold underline, and double braces an auxiliary segment
 * styled from a DSText.Auxiliary. Each marker has its own regex. The matches, plus the unmatched
 * gaps between them, become TextPart objects, and sorting them by start offset restores reading
 * order. Two renderers consume that list: one builds an AnnotatedString with span styles, the
 * other is a composable that draws auxiliary segments as measured inline slots. Inline ids only
 * line up if both passes in the composable visit auxiliary parts in the same order.
 */
package com.raldeno.branding.utils

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.raldeno.branding.ds.compose.organisms.cells.DSText
import kotlin.math.max

/**
 * Auxiliary segments become inline slots drawn by AuxiliaryInlineContent, which receives the
 * segment's position index, the shared interaction sources and onClick; all other parts are spans
 * inside one Text.
 */
@Composable
fun ParseMarkDownAsTextView(
    text: String,
    auxiliary: DSText.Auxiliary? = null,
    textStyle: TextStyle,
    onClick: (String) -> Unit = {},
) {
    // Parsing reruns only when the text or auxiliary changes; with a null auxiliary, double-brace
    // segments stay in the plain text with their braces.
    val textParts = remember(text, auxiliary) {
        convertToTextParts(text, auxiliary)
    }

    val auxiliaryNum = remember(textParts) {
        textParts.count { it is AuxiliaryPart }
    }

    // One interaction source per auxiliary segment, so segment n uses element n.
    val interactionSources = remember(auxiliaryNum) {
        List(auxiliaryNum) { MutableInteractionSource() }
    }

    // Auxiliary parts are numbered in order of appearance to match the inline content ids
    val (annotatedString, _) = remember(textParts) {
        // The counter advances only on auxiliary parts, so the third auxiliary part gets id
        // auxiliary_2 even when bold parts sit between them.
        var auxiliaryIndex = 0
        val annotated = buildAnnotatedString {
            textParts.forEach { part ->
                when (part) {
                    is BoldPart -> {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(part.text)
                        }
                    }

                    is BoldUnderlinedPart -> {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) {
                            append(part.text)
                        }
                    }

                    is UnderlinedPart -> {
                        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                            append(part.text)
                        }
                    }

                    is AuxiliaryPart -> {
                        appendInlineContent(
                            "auxiliary_$auxiliaryIndex",
                            part.text,
                        )
                        auxiliaryIndex++
                    }

                    is NormalPart -> {
                        append(part.text)
                    }
                }
            }
        }
        annotated to auxiliaryIndex
    }

    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    // filterIsInstance keeps auxiliary parts in builder-loop order, so mapIndexed yields the same
    // auxiliary_n keys that the annotated string references.
    val auxiliaryInlineContent = remember(textParts, interactionSources) {
        textParts.filterIsInstance<AuxiliaryPart>().mapIndexed { index, auxiliaryPart ->
            val textLayoutResult = textMeasurer.measure(
                text = auxiliaryPart.text,
                style = auxiliaryPart.auxiliaryText.textStyle,
            )

            // Placeholder takes TextUnit but the measured size is in pixels, so density converts
            // it; for example, 84 px at density 2 and font scale 1 becomes 42.sp.
            val w: TextUnit
            val h: TextUnit
            with(density) {
                w = textLayoutResult.size.width.toSp()
                h = textLayoutResult.size.height.toSp()
            }

            // The slot is sized to the auxiliary text alone and its top is aligned with the line's
            // text top.
            val content = InlineTextContent(
                Placeholder(
                    w,
                    h,
                    PlaceholderVerticalAlign.TextTop,
                ),
            ) {
                AuxiliaryInlineContent(
                    auxiliaryPart = auxiliaryPart,
                    interactionSources = interactionSources,
                    index = index,
                    onClick = onClick,
                    textStyle = textStyle
                )
            }
            "auxiliary_$index" to content
        }.toMap()
    }

    Text(
        text = annotatedString,
        inlineContent = auxiliaryInlineContent,
        modifier = Modifier.wrapContentWidth(),
        style = textStyle,
    )

}

/**
 * Draws [text] in [inlineSize], its {{...}} part in the [textStyle] auxiliary; a tap on that part calls [onLinkClick].
 */
@Composable
fun ParseMarkDownAsTextView(
    text: String,
    textStyle: DSText.Auxiliary,
    inlineSize: TextStyle,
    onLinkClick: () -> Unit = {},
) = ParseMarkDownAsTextView(text = text, auxiliary = textStyle, textStyle = inlineSize, onClick = { onLinkClick() })

/**
 * Collects every marker match as a styled part, fills the gaps with normal parts, then sorts by
 * start. Example: "__u__ x" gives UnderlinedPart 0..4, then NormalPart 5..6 holding " x".
 */
internal fun convertToTextParts(
    text: String,
    auxiliary: DSText.Auxiliary?,
): List<TextPart> {
    val underlinedParts = findUnderlinedParts(text)
    val boldUnderlined = findBoldUnderlinedParts(text)
    val boldParts = findBoldParts(text)
    val auxiliaryParts = findAuxiliaryParts(text, auxiliary)

    val styledParts = (boldParts + underlinedParts + boldUnderlined + auxiliaryParts)
    val normalParts = text.negativeSpaceFromStyledText(styledParts)

    return (styledParts + normalParts).sortedBy { it.range.first }
}

/**
 * Uses the same parsing as the composable, but auxiliary segments become styled spans instead of
 * inline slots.
 */
fun String.asAnnotatedString(auxiliaryText: DSText.Auxiliary? = null): AnnotatedString = parseMarkDown(this, auxiliaryText)

internal fun findAuxiliaryParts(text: String, auxiliaryText: DSText.Auxiliary?): List<AuxiliaryPart> {
    if (auxiliaryText == null) return emptyList()

    // The match is lazy, so "{{a}} {{b}}" yields two segments, not one spanning both; '.' does not
    // cross line breaks, so a segment split over lines stays unmatched.
    val pattern = "\\{\\{(.*?)\\}\\}"
    val regex = Regex(pattern)

    return regex.findAll(text).map { matchResult ->
        val matchedText = matchResult.groupValues[1]
        AuxiliaryPart(
            range = matchResult.range,
            text = matchedText,
            auxiliaryText = auxiliaryText,
        )
    }.toList()
}

/**
 * Find bold parts in the text.
 * @param text The text to search for bold parts.
 * @param excludeParts The parts to exclude from the search.
 * @return The list of bold parts.
 */
internal fun findBoldParts(
    text: String,
    excludeParts: List<TextPart> = emptyList(),
): List<BoldPart> {
    val pattern = "\\*\\*(.*?)\\*\\*"
    val regex = Regex(pattern)

    // A match is dropped when any excluded part lies wholly inside it; with the default empty
    // list, every match is kept.
    return regex.findAll(text)
        .filter { result -> excludeParts.none { it isSubRangeOf result.range } }
        .map { BoldPart(range = it.range, text = it.groupValues[1]) }
        .toList()
}

internal fun findBoldUnderlinedParts(text: String): List<BoldUnderlinedPart> {
    // Group 1 is the inner text while the range spans the markers, so the markers never reach the
    // output.
    val pattern = "##(.*?)##"
    val regex = Regex(pattern)

    return regex.findAll(text)
        .map { BoldUnderlinedPart(range = it.range, text = it.groupValues[1]) }
        .toList()
}

/**
 * Find underlined parts in the text.
 * @param text The text to search for underlined parts.
 * @return The list of underlined parts.
 */
internal fun findUnderlinedParts(text: String): List<UnderlinedPart> {
    val pattern = "__(.*?)__"
    val regex = Regex(pattern)

    return regex.findAll(text)
        .map { UnderlinedPart(range = it.range, text = it.groupValues[1]) }
        .toList()
}

/**
 * Returns the uncovered stretches of the string in order, using one left-to-right pass over the
 * sorted parts. Example: "a **b** c" with bold 2..6 gives "a " at 0 until 2 and " c" at 7 until 9.
 */
internal fun String.negativeSpaceFromStyledText(subRanges: List<TextPart>): List<TextPart> {
    // For an empty string, this single part has an empty range and empty text.
    if (subRanges.isEmpty()) return listOf(NormalPart(indices, this))

    val sorted = subRanges.sortedBy { it.range.first }
    val gaps = mutableListOf<TextPart>()
    var currentIndex = 0

    sorted.forEach { part ->
        val range = part.range
        // Add the text before the overlapping range
        if (range.first > currentIndex) {
            gaps.add(NormalPart(range = currentIndex until range.first, text = substring(currentIndex, range.first)))
        }
        // Using max keeps the cursor from moving back when a part ends inside an earlier, wider
        // one, so covered text is not emitted as a gap.
        currentIndex = max(currentIndex, range.last + 1)
    }
    if (currentIndex < this.length) {
        gaps.add(NormalPart(range = currentIndex until this.length, text = substring(currentIndex)))
    }

    return gaps
}

/**
 * Parse markdown text and return an AnnotatedString.
 * __[ text ]__ - Underlined
 * **[ text ]** - Bold text
 * @param text The text to parse.
 * @return The AnnotatedString with the markdown text converted.
 */
internal fun parseMarkDown(
    text: String,
    auxiliaryText: DSText.Auxiliary? = null,
): AnnotatedString {
    // Each part's text is appended without its markers, in start order.
    val textParts = convertToTextParts(text, auxiliaryText)

    return buildAnnotatedString {
        textParts.forEach { part ->
            when (part) {
                is BoldPart -> {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(part.text)
                    }
                }

                is BoldUnderlinedPart -> {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) {
                        append(part.text)
                    }
                }

                is UnderlinedPart -> {
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(part.text)
                    }
                }

                is AuxiliaryPart -> {
                    val auxiliaryText = part.auxiliaryText
                    // Colour, size, weight and family come from the auxiliary settings; underline
                    // is switched on or off by isUnderline.
                    withStyle(
                        SpanStyle(
                            color = auxiliaryText.textColor,
                            fontSize = auxiliaryText.textStyle.fontSize,
                            fontWeight = auxiliaryText.textStyle.fontWeight,
                            fontFamily = auxiliaryText.textStyle.fontFamily,
                            textDecoration = if (auxiliaryText.isUnderline) {
                                androidx.compose.ui.text.style.TextDecoration.Underline
                            } else {
                                androidx.compose.ui.text.style.TextDecoration.None
                            },
                        ),
                    ) {
                        // The annotation's tag and value are both the segment text, so it can be
                        // looked up by that text.
                        if (auxiliaryText.clickable) {
                            pushStringAnnotation(part.text, part.text)
                        }
                        append(part.text)

                    }
                }

                is NormalPart -> {
                    append(part.text)
                }
            }
        }
    }
}
