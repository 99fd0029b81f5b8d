package com.raldeno.appkit.utils

import androidx.compose.ui.graphics.Color

/** Parses "#RRGGBB", "#AARRGGBB" or "0xAARRGGBB"; a missing or unreadable [hex] gives [default]. */
fun Color(hex: String?, default: Int): Color =
    if (hex.isNullOrBlank()) Color(default)
    else runCatching { Color(android.graphics.Color.parseColor("#" + hex.trim().removePrefix("#").removePrefix("0x").removePrefix("0X"))) }
        .getOrDefault(Color(default))
