/*
 * Holds one bag entry with its product, merchant, brand, price, image, attribute, fulfillment and
 * summary data; unset fields default to placeholders such as -1 or empty strings, and availability
 * is read through a method.
 */
package com.raldeno.domainmodels.bag

import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.domainmodels.price.Price
import com.raldeno.domainmodels.variants.VariantAttribute

/**
 * Domain model for item in Bag
 */
data class BagItem(
    var id: Int = -1,
    val variantId: String = "",
    val productId: Int = -1,
    val productName: String = "",
    val productDescription: String? = null,
    val merchantId: Int = -1,
    val merchantName: String? = null,
    val brandId: Int = -1,
    val brandName: String = "",
    val quantity: Int = -1,
    private val isAvailable: Boolean = false,
    val dateCreated: String = "",
    val images: ImageGroup =  ImageGroup(),
    val price: Price =  Price(),
    val attributes: List<VariantAttribute> = emptyList(),
    val customAttribute: String? = null,
    val promotionDetail: ItemPromotionDetail? = null,
    val fulfillmentInfo: FulfillmentInfo = FulfillmentInfo(),
    val itemSummary: BagItemSummary = BagItemSummary()
) {
    /**
     * Exposes the private availability flag read-only; it defaults to false, so an item built
     * without it counts as unavailable.
     */
    fun isAvailable(): Boolean = isAvailable

    /**
     * Returns the value of the first attribute with a matching type, or null when the list is
     * empty or none match.
     */
    fun getAttribute(attributeType: VariantAttribute.VariantAttributeType): String? {
        return attributes.firstOrNull {
            it.type == attributeType
        }?.value
    }
}
