/*
 * Holds the Korean text size scale as one shared DSFontSizes instance behind a read-only getter.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.ui.unit.sp

/**
 * Every value matches the regular scale exactly.
 */
private val sizes =
    DSFontSizes(
        displayLarge = 38.sp,
        display = 30.sp,
        title = 22.sp,
        editorial = 19.sp,
        callout = 17.sp,
        kicker = 15.sp,
        body = 15.sp,
        footnote = 13.sp,
    )

val DSFontSizeKorean get() = sizes
