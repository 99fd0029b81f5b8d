/*
 * Shared sp font sizes: letter steps, F sizes matching their number, and larger U sizes.
 */
package com.raldeno.appkit.ui.compose

import androidx.compose.ui.unit.sp

object LatinFontSize {
    val L = 26.sp
    val M = 18.sp
    val S = 14.sp
    val XS = 12.sp

    val F22 = 22.sp
    val F15 = 15.sp
    val F13 = 13.sp
    val F10 = 10.sp

    val U32 = 32.sp
    val U48 = 48.sp
}
