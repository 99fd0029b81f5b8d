/*
 * Holds one size's quantities and prices keyed by Int, and returns the price for the preferred
 * key.
 */
package com.raldeno.domainmodels.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sizing Model
 */
@Parcelize
data class ProductSizeModel(
    val sizeAttr: VariantSizeAttr,
    val quantityMap: Map<Int, Int>,
    val priceMap: Map<Int, ProductPrice?>,
    val variantId: String?
) : Parcelable{
    /**
     * Starts at -1; as a body property, it is left out of parceling and data-class equality.
     */
    var preferredMerchantId = -1
    fun getPreferredMerchantSizePrice(): ProductPrice? {
        return priceMap[preferredMerchantId]
    }
}
