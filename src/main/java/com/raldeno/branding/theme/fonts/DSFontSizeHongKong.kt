/*
 * Holds the Hong Kong text size scale as one shared DSFontSizes instance behind a read-only
 * getter.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.ui.unit.sp

/**
 * Every role here sits 1.sp below the regular scale except displayLarge, which is 37.sp against
 * 38.sp.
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

val DSFontSizeHongKong get() = sizes
