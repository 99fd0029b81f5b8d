package com.raldeno.domainmodels.product

import com.raldeno.domainmodels.image.Measurement
import com.raldeno.domainmodels.variants.VariantAttribute

/**
 * A purchasable variant (size) of a product from one merchant.
 */
data class ProductVariant(
    val id: String = "",
    val merchantId: Int = 0,
    val attributes: List<VariantAttribute> = emptyList(),
    val price: ProductPrice = ProductPrice(),
    val quantity: Int = 0,
    val availableAt: List<Int> = emptyList(),
    val purchaseChannel: PurchaseChannel = PurchaseChannel.NONE,
    val measurements: List<Measurement> = emptyList(),
) {
    val variantId: String
        get() = id

    /** The value of the SIZE attribute, or null when there is none. */
    fun fetchSize(): String? = attributes.find { it.type == VariantAttribute.VariantAttributeType.SIZE }?.value

    enum class PurchaseChannel {
        ADD_TO_BAG,
        EMAIL_ONLY,
        PHONE_ONLY,
        SUPER_CATALOG,
        NONE
    }
}
