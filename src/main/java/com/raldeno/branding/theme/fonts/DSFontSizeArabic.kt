/*
 * Holds the Arabic text size scale as one shared DSFontSizes instance behind a read-only getter.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.ui.unit.sp

/**
 * Here displayLarge equals display at 30.sp, while every other size matches the regular scale.
 */
private val sizes =
    DSFontSizes(
        displayLarge = 30.sp,
        display = 30.sp,
        title = 22.sp,
        editorial = 20.sp,
        callout = 18.sp,
        kicker = 15.sp,
        body = 15.sp,
        footnote = 13.sp,
    )

val DSFontSizeArabic get() = sizes
