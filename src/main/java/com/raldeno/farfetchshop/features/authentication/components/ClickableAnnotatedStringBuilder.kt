/*
 * Collects text segments in order, each with an optional click handler, and renders them as one
 * ClickableText. Every append must happen before Build is called. Build joins the segments, styles
 * and tags the clickable ones, and maps a tap position back to the right handler.
 */
package com.raldeno.farfetchshop.features.authentication.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

class ClickableAnnotatedStringBuilder {

    private val entries: MutableList<AnnotatedStringBuilderEntry> = mutableListOf()

    data class AnnotatedStringBuilderEntry(
        val text: String,
        val onClick: (() -> Unit)? = null,
    )

    fun append(text: String, onClick: (() -> Unit)? = null) {
        entries.add(AnnotatedStringBuilderEntry(text, onClick))
    }

    @Composable
    fun Build(
        textStyle: TextStyle,
        spannableStyle: SpanStyle
    ) {
        // The list is keyed on the builder's entries, so entries appended to a later builder
        // instance are read here.
        val localEntries = remember(entries) { entries }
        val filteredEntries = remember(localEntries) { mutableListOf<AnnotatedStringBuilderEntry>() }
        val annotatedString: AnnotatedString = buildAnnotatedString {
            localEntries.forEach {
                // Only segments with a handler get the span style and a string annotation whose
                // tag and value are both the segment text. Plain segments are appended without a
                // style, and no separator is added between segments.
                if (it.onClick != null) {
                    filteredEntries.add(it)
                    withStyle(spannableStyle) {
                        pushStringAnnotation(it.text, it.text)
                        append(it.text)
                        pop()
                    }
                } else {
                    append(it.text)
                }
            }
        }

        // A tap runs the handler of the first clickable entry whose text equals the tag of an
        // annotation at the tapped offset. For example, a clickable "Sign" followed by a plain
        // "up" gives "Signup" with tag "Sign" over 0..4. Offset 2 runs the handler, and offset 5
        // matches no annotation, so nothing runs. If two clickable entries share the same text,
        // the earlier one always wins.
        val onClick: (Int) -> Unit = remember(filteredEntries, annotatedString) {
            { offset: Int ->
                filteredEntries.find {
                    annotatedString.getStringAnnotations(offset, offset).find { range ->
                        range.tag == it.text
                    } != null
                }?.onClick?.invoke()
            }
        }

        ClickableText(
            text = annotatedString,
            style = textStyle,
            onClick = onClick
        )
    }
}
