/*
 * Adapts a checkout item for the delivery screen, turning its nullable fields into defaults. The
 * private constructor leaves buildFromFFShippingProduct as the only way to create one, and that
 * builder sets the pre-order flag from its argument.
 */
package com.raldeno.checkout.ui.delivery.models

import com.raldeno.checkout.ui.models.FFShippingOptionProduct
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.common.ImageGroupDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO

class ShippingProduct private constructor(val checkoutItem: CheckoutItemDTO) {

    /**
     * Value of the first SIZE_DESCRIPTION attribute, computed once at construction. It is empty
     * when attributes are null, none match, or the value is null.
     */
    var size: String = checkoutItem.attributes?.let { attributes ->
        attributes.firstOrNull { it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION }
    }?.value ?: ""

    val quantity: Int
        get() = checkoutItem.quantity

    val id: Int
        get() = checkoutItem.productId

    val description: String
        get() = checkoutItem.productName ?: ""

    val imageGroup: ImageGroupDTO
        get() = checkoutItem.images ?: ImageGroupDTO()

    /**
     * This comes from the value given to buildFromFFShippingProduct.
     */
    val shouldShowPreOrderPieceText: Boolean
        get() = preOrderPieceText

    /**
     * Starts from the item's own pre-order flag, but the builder always overwrites it.
     */
    private var preOrderPieceText: Boolean = checkoutItem.fulfillmentInfo.isPreOrder

    /**
     * -1 when the item has no brand id.
     */
    val brandId: Int
        get() = checkoutItem.brandID ?: -1

    val brandName: String
        get() = checkoutItem.brandName ?: ""

    companion object {
        fun buildFromFFShippingProduct(
            ffShippingCard: FFShippingOptionProduct,
            shouldShowPreOrderPieceText: Boolean
        ): ShippingProduct = ShippingProduct(ffShippingCard.product).also {
            it.preOrderPieceText = shouldShowPreOrderPieceText
        }
    }
}
