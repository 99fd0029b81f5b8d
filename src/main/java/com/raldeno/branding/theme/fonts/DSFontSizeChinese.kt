/*
 * Holds the Chinese text size scale as one shared DSFontSizes instance behind a read-only getter.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.ui.unit.sp

/**
 * These values are identical to the Hong Kong scale, so editing one does not change the other.
 */
private val sizes =
    DSFontSizes(
        displayLarge = 37.sp,
        display = 29.sp,
        title = 21.sp,
        editorial = 19.sp,
        callout = 17.sp,
        kicker = 14.sp,
        body = 14.sp,
        footnote = 12.sp,
    )

val DSFontSizeChinese get() = sizes
