/*
 * Bundles nine TextStyle values and one SpanStyle into a single value object for text styling.
 */
package com.raldeno.branding.theme.styles

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle

@Immutable
data class DSStylesSystem(
    val dsTitleStyle: TextStyle,
    val dsKickerStyle: TextStyle,
    val dsBodyStyle: TextStyle,
    val dsBodyBoldStyle: TextStyle,
    val dsFootnoteStyle: TextStyle,
    val dsFootnoteBoldStyle: TextStyle,
    val dsDisplayStyle: TextStyle,
    val dsDisplayLargeStyle: TextStyle,
    val dsEditorialStyle: TextStyle,
    val dsSpanStyle: SpanStyle
)
