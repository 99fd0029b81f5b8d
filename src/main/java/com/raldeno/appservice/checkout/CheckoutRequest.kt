package com.raldeno.appservice.checkout

import com.raldeno.appservice.common.MerchantSelection
import com.raldeno.appservice.models.SizeVariant
import com.raldeno.appservice.product.Product
import java.io.Serializable

/** What the checkout service is asked to buy. */
data class CheckoutRequest(val userId: String? = null, val items: List<Item>) : Serializable {

    /** One product in one size from one merchant. */
    data class Item(
        val productId: String,
        val merchantId: String,
        val quantity: Int,
        val sizeVariant: SizeVariant,
        val merchantSelection: MerchantSelection? = null,
    ) : Serializable {

        /** The size as variant attributes; blank scale values are left out. */
        val attributes: List<Product.Variant.Attribute>
            get() = listOfNotNull(
                Product.Variant.Attribute(Product.Variant.Attribute.Type.SIZE, sizeVariant.sizeId),
                sizeVariant.scaleId.takeIf { it.isNotBlank() }
                    ?.let { Product.Variant.Attribute(Product.Variant.Attribute.Type.SCALE, it) },
                Product.Variant.Attribute(Product.Variant.Attribute.Type.SIZE_DESCRIPTION, sizeVariant.sizeDescription),
                sizeVariant.scaleDescription
                    ?.let { Product.Variant.Attribute(Product.Variant.Attribute.Type.SCALE_DESCRIPTION, it) },
                sizeVariant.scaleAbbreviation
                    ?.let { Product.Variant.Attribute(Product.Variant.Attribute.Type.SCALE_ABBREVIATION, it) },
            )
    }
}
