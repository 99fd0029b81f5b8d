/*
 * Extends the content-module FFHomeUnitProduct, passing every constructor argument straight
 * through to it. It adds value equality based on a subset of fields: prices, merchant and product
 * ids, images, brand and description. Label, promotions, price components, categories, gender and
 * labels do not take part in equality. equals and hashCode use the same fields, so equal instances
 * hash alike.
 */
package com.raldeno.domain.models

import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.Promotions
import java.util.Objects

open class FFHomeUnitProduct(
    images: List<FFProductImage> = mutableListOf(),

    brand: String? = null,

    description: String? = null,

    label: String? = null,

    price: Double = 0.0,

    priceWithoutDiscount: Double = 0.0,

    promotions: List<Promotions> = listOf(),

    priceComponentList: List<PriceComponent> = listOf(),

    image: FFProductImage? = null,

    merchantId: Int = 0,

    productId: Int = 0,

    brandId: Int = 0,

    categoryId: Int = 0,

    productGender: ProductGender? = null,

    productLabels: MutableList<Label> = mutableListOf(),

    promoLabel: String? = null,
) : com.raldeno.domainmodels.content.FFHomeUnitProduct(
    images, brand, description, label, price, priceWithoutDiscount, promotions, priceComponentList, image, merchantId, productId, brandId, categoryId, productGender, productLabels, promoLabel
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the concrete classes means a subclass instance never equals an instance of
        // this class, which keeps equals symmetric.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as FFHomeUnitProduct
        // The prices are compared with compareTo equal to zero instead of ==.
        return that.price.compareTo(price) == 0 && that.priceWithoutDiscount.compareTo(priceWithoutDiscount) == 0 &&
                merchantId == that.merchantId && productId == that.productId && images == that.images &&
                brand == that.brand && description == that.description
    }

    override fun hashCode(): Int {
        return Objects.hash(images, brand, description, price, priceWithoutDiscount, merchantId, productId)
    }
}
