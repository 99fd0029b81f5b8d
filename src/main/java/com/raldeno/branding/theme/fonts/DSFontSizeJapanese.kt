/*
 * Holds the Japanese text size scale as one shared DSFontSizes instance behind a read-only getter.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.ui.unit.sp

/**
 * This scale is the smallest shown, for example title 20.sp against 22.sp in the regular scale.
 */
private val sizes =
    DSFontSizes(
        displayLarge = 36.sp,
        display = 28.sp,
        title = 20.sp,
        editorial = 19.sp,
        callout = 16.sp,
        kicker = 14.sp,
        body = 14.sp,
        footnote = 12.sp,
    )

val DSFontSizeJapanese get() = sizes
