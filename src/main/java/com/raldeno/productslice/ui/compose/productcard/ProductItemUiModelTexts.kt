/*
 * Gives the product card its own names for existing ProductItemUiModel fields and text styles;
 * each getter only returns the value it maps to.
 */
package com.raldeno.productslice.ui.compose.productcard

import androidx.compose.ui.text.TextStyle
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.appkit.ui.compose.TextStyle as AppTextStyle

internal val ProductItemUiModel.name: String? get() = productName

internal val ProductItemUiModel.isDiscounted: Boolean get() = isPriceReduced

internal val ProductItemUiModel.formattedOriginalPrice: String? get() = originalPrice

internal val LatinStyle.brandName: TextStyle get() = XS_Bold

internal val LatinStyle.price: TextStyle get() = priceStyle

/**
 * The receiver is not read, so any AppTextStyle instance yields LatinStyle.productNameStyle.
 */
internal val AppTextStyle.productName: TextStyle get() = LatinStyle.productNameStyle
