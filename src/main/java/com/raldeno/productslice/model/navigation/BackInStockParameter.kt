package com.raldeno.productslice.model.navigation

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.productslice.model.MerchantSizeVariant

/** The back-in-stock page of a product: the sold-out [variants] the user can be notified about. */
data class BackInStockParameter(
    val productId: String,
    val brandName: String?,
    val productName: String?,
    val coverUrl: String?,
    val variants: List<MerchantSizeVariant>,
) : Parameterized
