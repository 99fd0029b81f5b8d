/*
 * Carries one product's display data as a mutable FFModel, whose load state comes from the base
 * class. Equality and hashing use only images, brand, description, both prices, merchant id and
 * product id, so products differing just in label, promotions, category, gender, labels or state
 * count as equal.
 */
package com.raldeno.domainmodels.content

import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.Promotions
import java.util.Objects

open class FFHomeUnitProduct(
    var images: List<FFProductImage> = ArrayList(),
    var brand: String? = null,
    var description: String? = null,
    var label: String? = null,
    var price: Double = 0.0,
    var priceWithoutDiscount: Double = 0.0,
    var promotions: List<Promotions> = emptyList(),
    var priceComponentList: List<PriceComponent> = emptyList(),
    var image: FFProductImage? = null,
    var merchantId: Int = 0,
    var productId: Int = 0,
    var brandId: Int = 0,
    var categoryId: Int = 0,
    var productGender: ProductGender? = null,
    val productLabels: List<Label> = ArrayList(),
    var promoLabel: String? = null
) : FFModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs the exact same runtime class, so a subclass instance never equals a plain
        // FFHomeUnitProduct.
        if (other == null || javaClass != other.javaClass) return false
        other as FFHomeUnitProduct
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
        val samePrice = java.lang.Double.compare(other.price, price) == 0
        val samePriceWithoutDiscount =
            java.lang.Double.compare(other.priceWithoutDiscount, priceWithoutDiscount) == 0
        val sameMerchantId = merchantId == other.merchantId
        val sameProductId = productId == other.productId
        val sameImages = images == other.images
        val sameBrand = brand == other.brand
        val sameDescription = description == other.description
        return samePrice && samePriceWithoutDiscount && sameMerchantId && sameProductId && sameImages && sameBrand && sameDescription
    }

    /**
     * Hashes exactly the fields equals compares, keeping equal products on equal hashes.
     */
    override fun hashCode(): Int =
        Objects.hash(images, brand, description, price, priceWithoutDiscount, merchantId, productId)
}
