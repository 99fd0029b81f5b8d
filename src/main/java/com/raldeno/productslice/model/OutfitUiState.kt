package com.raldeno.productslice.model

import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.R

/** The outfit module: the look image at [imageUrl] beside the first two of its [products]. */
data class OutfitUiState(
    val imageUrl: String,
    val products: List<ProductItemUiModel>,
) {
    val title: String get() = localizedString(R.string.view_the_look_title)

    val linkText: String get() = localizedString(R.string.product_pdp_outfit_recommendation_choose)

    /** The scrim over the look image, dark at its centre. */
    val colors: List<Color> = listOf(Color(0x3D000000), Color(0x1F000000))

    val topRightProduct: ProductItemUiModel? get() = products.getOrNull(0)

    val bottomRightProduct: ProductItemUiModel? get() = products.getOrNull(1)
}
