package com.raldeno.pandakit.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * This text with its first [target] emphasised ([fontWeight], [color], [textDecoration]); a [tag]
 * is attached to that span as a string annotation so clicks on it can be told apart.
 */
fun String.annotatedString(
    target: String,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = FontWeight.Bold,
    textDecoration: TextDecoration? = null,
    tag: String? = null,
): AnnotatedString = buildAnnotatedString {
    append(this@annotatedString)
    val start = this@annotatedString.indexOf(target)
    if (target.isEmpty() || start < 0) return@buildAnnotatedString
    val end = start + target.length
    addStyle(SpanStyle(color = color, fontWeight = fontWeight, textDecoration = textDecoration), start, end)
    tag?.let { addStringAnnotation(it, target, start, end) }
}
