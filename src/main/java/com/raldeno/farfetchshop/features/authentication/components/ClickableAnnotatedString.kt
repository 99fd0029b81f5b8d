/*
 * Builds a clickable annotated text from a DSL lambda: the lambda fills a new
 * ClickableAnnotatedStringBuilder, and its Build renders the result. When no styles are passed,
 * they come from the theme's body and span styles in localDSStyle.
 */
package com.raldeno.farfetchshop.features.authentication.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.localDSStyle

@Composable
fun ClickableAnnotatedString(
    style: TextStyle = localDSStyle.current.dsBodyStyle,
    spannableStyle: SpanStyle = localDSStyle.current.dsSpanStyle,
    override: ClickableAnnotatedStringBuilder.() -> Unit
) = ClickableAnnotatedStringBuilder().apply(override).Build(
    textStyle = style,
    spannableStyle = spannableStyle
)

/**
 * This is a parameterless overload for the preview. The four segments render as one run of text
 * with no spaces between them, and only the first and last segments are styled and clickable.
 */
@Preview
@Composable
fun ClickableAnnotatedString() {
    RaldenoComposeTheme {
        ClickableAnnotatedString {
            append("This is a clickable link", onClick = {})
            append("This isn't")
            append("This also isn't")
            append("And this either", onClick = {})
        }
    }
}
