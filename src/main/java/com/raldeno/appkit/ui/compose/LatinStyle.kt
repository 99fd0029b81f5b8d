/*
 * Builds a fixed set of text styles for Latin text. Each one combines a LatinFontSize entry's
 * style with either enNormalStyle or enBoldStyle. The values are computed once, when the object is
 * first used. The last three values name styles for product names and prices.
 */
package com.raldeno.appkit.ui.compose

object LatinStyle {
    val F10 = LatinFontSize.F10.style.merge(enNormalStyle)
    val XS = LatinFontSize.XS.style.merge(enNormalStyle)
    val S = LatinFontSize.S.style.merge(enNormalStyle)
    val F13 = LatinFontSize.F13.style.merge(enNormalStyle)
    val F15 = LatinFontSize.F15.style.merge(enNormalStyle)
    val M = LatinFontSize.M.style.merge(enNormalStyle)
    val F22 = LatinFontSize.F22.style.merge(enNormalStyle)
    val L = LatinFontSize.L.style.merge(enNormalStyle)
    val U32 = LatinFontSize.U32.style.merge(enNormalStyle)
    val U48 = LatinFontSize.U48.style.merge(enNormalStyle)
    /**
     * The bold set uses the same sizes as the normal set, so a size and its bold twin differ only
     * in what enBoldStyle adds.
     */
    val F10_Bold = LatinFontSize.F10.style.merge(enBoldStyle)
    val XS_Bold = LatinFontSize.XS.style.merge(enBoldStyle)
    val S_Bold = LatinFontSize.S.style.merge(enBoldStyle)
    val F13_Bold = LatinFontSize.F13.style.merge(enBoldStyle)
    val F15_Bold = LatinFontSize.F15.style.merge(enBoldStyle)
    val M_Bold = LatinFontSize.M.style.merge(enBoldStyle)
    val F22_Bold = LatinFontSize.F22.style.merge(enBoldStyle)
    val L_Bold = LatinFontSize.L.style.merge(enBoldStyle)
    val U32_Bold = LatinFontSize.U32.style.merge(enBoldStyle)
    val U48_Bold = LatinFontSize.U48.style.merge(enBoldStyle)

    /**
     * These aliases point at existing values, so changing XS, XS_Bold or F10 also changes how
     * names and prices look.
     */
    val productNameStyle = XS
    val priceStyle = XS_Bold
    val originalPriceStyle = F10
}
