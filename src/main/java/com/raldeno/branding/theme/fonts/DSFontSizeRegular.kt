/*
 * Holds the default text size scale as one shared DSFontSizes instance behind a read-only getter.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.ui.unit.sp

/**
 * The Arabic and Korean scales reuse most of these values, so changing one here does not reach
 * them.
 */
private val sizes =
    DSFontSizes(
        displayLarge = 38.sp,
        display = 30.sp,
        title = 22.sp,
        editorial = 20.sp,
        callout = 18.sp,
        kicker = 15.sp,
        body = 15.sp,
        footnote = 13.sp,
    )

val DSFontSizeRegular get() = sizes
