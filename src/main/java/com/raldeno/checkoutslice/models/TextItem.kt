/*
 * Holds one piece of styled Compose text with its style, color, optional decoration and
 * accessibility description, defaulting to the app's default text style and text1 color.
 */
package com.raldeno.checkoutslice.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.textStyle

data class TextItem(
    val value: AnnotatedString,
    val style: TextStyle = textStyle.defaultStyle(),
    val color: Color = text1,
    val textDecoration: TextDecoration? = null,
    val contentDescription: String? = null
)
