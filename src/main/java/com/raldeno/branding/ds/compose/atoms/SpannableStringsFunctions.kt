package com.raldeno.branding.ds.compose.atoms

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.raldeno.branding.theme.Colors

/**
 * Builds an AnnotatedString with a clickable span.
 *
 * @param text The optional text to be prefixed before the clickable span.
 * @param spanText The text to be displayed as a clickable span.
 * @param spanStyle The style to be applied to the clickable span text.
 * @return An AnnotatedString with the clickable span.
 */
fun buildClickableSpannableString(
    text: String? = null,
    spanText: String,
    spanStyle: SpanStyle = SpanStyle(
        color = Colors.text1,
        textDecoration = TextDecoration.Underline
    )
) =
    buildAnnotatedString {
        // A null prefix adds nothing; a non-null one, even an empty one, is followed by a single
        // space.
        if (text != null) {
            append(text)
            append(" ")
        }
        // The span text is both tag and value, so callers look the annotation up by that text; it
        // is never popped and runs to the string's end.
        pushStringAnnotation(spanText, spanText)
        withStyle(spanStyle) {
            append(spanText)
        }
    }
