/*
 * Bundles annotated text with its style, color and optional content description; style and color
 * fall back to app defaults.
 */
package com.raldeno.bagslice.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.textStyle

data class TextItem(
    val text: AnnotatedString,
    val style: TextStyle = textStyle.defaultStyle(),
    val color: Color = text1,
    val contentDescription: String? = null
) {
    /**
     * Returns text unchanged on each read, with no copy or transformation.
     */
    val value: AnnotatedString
        get() = text
}
