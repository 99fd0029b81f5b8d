package com.raldeno.productslice.model

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.textRed
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.promo.PromoCode

/** The brand, name, price and stock lines at the top of the product detail page. */
data class BasicInfoUiState(
    val productId: String,
    val imageUrl: String?,
    val brandName: String,
    val productName: String,
    val shortDesc: String,
    val price: String?,
    val priceWithoutDiscount: String?,
    val showPriceWithoutDiscount: Boolean,
    val isTaxIncluded: Boolean,
    val isOneLeft: Boolean,
    val isUnavailable: Boolean,
    val discount: Double?,
    val promoCodes: List<PromoCode>?,
    @StringRes val notAvailableLabel: Int? = null,
    val dragonLabel: Product.DragonLabel? = null,
    val secondaryPromoLabels: List<String>? = null,
    val brandId: String = "",
) {
    /** The brand as the brand row shows it. */
    val displayData: String?
        get() = brandName

    /** A discounted price is shown in red. */
    val priceColor: Color
        get() = if (showPriceWithoutDiscount) textRed else text1
}
