package com.raldeno.pandakit.ui.compose

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit

/**
 * Turns off font padding and sets lineHeight and lineHeightStyle, then merges that style into
 * the receiver. The default lineHeightStyle uses Alignment.Center and Trim.None.
 */
fun TextStyle.mergeLineHeightStyle(
    lineHeight: TextUnit,
    lineHeightStyle: LineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None
    )
): TextStyle = merge(
    TextStyle(
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeight = lineHeight,
        lineHeightStyle = lineHeightStyle
    )
)
