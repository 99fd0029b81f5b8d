/*
 * Converts "{{...}}" markers into bold runs and copies the text between matches unchanged.
 */
package com.raldeno.branding.ds.compose.priceview

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/**
 * The lazy ".*?" stops at the first "}}", so "{{a}} {{b}}" gives two bold runs.
 */
private val tokenRegex = Regex("\\{\\{(.*?)\\}\\}")

/** Drops the "{{...}}" markers and shows their content in bold; null gives an empty string. */
fun parseTokenString(text: String?): AnnotatedString = buildAnnotatedString {
    val source = text.orEmpty()
    var index = 0
    tokenRegex.findAll(source).forEach { match ->
        append(source.substring(index, match.range.first))
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(match.groupValues[1]) }
        // For "Pay {{10}} now" the match spans 4..9, so "Pay " and a bold "10" are appended. The
        // index then becomes 10, and the final append adds " now".
        index = match.range.last + 1
    }
    append(source.substring(index))
}
