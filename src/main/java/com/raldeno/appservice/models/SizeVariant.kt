package com.raldeno.appservice.models

import com.raldeno.appservice.product.Product
import java.io.Serializable

/** A size of a product in its scale, as read from the variant attributes. */
data class SizeVariant(
    val sizeId: String,
    val scaleId: String,
    val sizeDescription: String,
    val scaleDescription: String?,
    val scaleAbbreviation: String?,
    val quantity: Int? = null,
) : Serializable {

    val size: String get() = sizeDescription

    val sizeName: String get() = sizeDescription

    val description: String get() = sizeDescription

    val scale: String get() = scaleId

    val isInStock: Boolean get() = (quantity ?: 0) > 0

    /** The one-size scale, which has a single size id. */
    val isOneSize: Boolean get() = sizeId == ONE_SIZE_ID && scaleId == ONE_SIZE_SCALE_ID

    /** A one-size product or a size without a scale name shows no scale. */
    val isScaleHidden: Boolean get() = isOneSize || scaleDescription.isNullOrBlank()

    companion object {
        const val ONE_SIZE_ID = "17"
        const val ONE_SIZE_SCALE_ID = "14"

        /** Null when the attributes name no size. */
        fun fromAttributes(attributes: List<Product.Variant.Attribute>?, quantity: Int? = null): SizeVariant? {
            fun valueOf(type: Product.Variant.Attribute.Type) = attributes?.firstOrNull { it.type == type }?.value
            val sizeId = valueOf(Product.Variant.Attribute.Type.SIZE) ?: return null
            return SizeVariant(
                sizeId,
                valueOf(Product.Variant.Attribute.Type.SCALE).orEmpty(),
                valueOf(Product.Variant.Attribute.Type.SIZE_DESCRIPTION) ?: sizeId,
                valueOf(Product.Variant.Attribute.Type.SCALE_DESCRIPTION),
                valueOf(Product.Variant.Attribute.Type.SCALE_ABBREVIATION),
                quantity,
            )
        }
    }
}
