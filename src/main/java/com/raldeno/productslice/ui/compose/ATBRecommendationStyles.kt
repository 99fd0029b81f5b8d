/*
 * Styles and colour for the add-to-bag recommendation items.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appkit.ui.compose.TextRed
import com.raldeno.pandakit.size.ATBRecommendationItem

/**
 * The brand line takes the bold extra-small text of LatinStyle, the price line below its regular
 * extra-small one.
 */
internal val LatinStyle.brandTextStyle: TextStyle get() = XS_Bold

internal val LatinStyle.priceTextStyle: TextStyle get() = XS

/** A discounted product shows its price in red. */
internal val ATBRecommendationItem.priceColor: Color get() = if (originalPrice != null) TextRed else Text1
