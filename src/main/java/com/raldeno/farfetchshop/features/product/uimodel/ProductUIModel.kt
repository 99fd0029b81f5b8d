/*
 * Gathers what a product screen needs about one product for one merchant. It can be built directly
 * with defaulted fields, or from domain objects through the secondary constructor, which derives
 * compositions, stock state and price before setting three body properties. `priceMap` is rebuilt
 * from `product.variants` on every read.
 */
package com.raldeno.farfetchshop.features.product.uimodel

import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.Composition
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductAssociation
import com.raldeno.domainmodels.product.ProductAttribute
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.sdk.models.merchants.MerchantLocationDTO
import com.raldeno.sdk.models.products.VariantMeasurementDTO
import java.io.Serializable

data class ProductUIModel @JvmOverloads constructor(
    var product: Product,
    var merchantId: Int,
    var compositions: Map<Composition.ProductPart, String> = mapOf(),
    var isOutOfStock: Boolean = false,
    var variantMeasurementList: List<VariantMeasurementDTO> = listOf(),
    var productPrice: ProductPrice? = null,
    var associations: List<ProductAssociation>? = null,
    var priceComponents: List<PriceComponent> = listOf(),
    var productVariant: ProductVariant? = null,
    var description: String = "",
    var highlights: List<String> = listOf(),
    var condition: ProductAttribute? = null,
    var descriptionFallback: String = "",
    var recommendedSize: String = ""
) : Serializable {
    /**
     * This and the next two properties are declared in the body, so `equals`, `hashCode`,
     * `toString` and `copy` ignore them, and a `copy()` has them null.
     */
    var merchantLocation: MerchantLocationDTO? = null
    var merchant90MDLocation: MerchantLocationDTO? = null
    var measuredVariant: ProductVariant? = null
    /** The search id of the product's outfit, once loaded. */
    var outfit: String? = null

    /** Each merchant's price for this product, from its variants. */
    val priceMap: Map<Int, ProductPrice>
        get() = product.variants.associate { it.merchantId to it.price }

    /**
     * Compositions drop entries without a part, turn a null material into "", and keep the last
     * entry for a repeated part. For example, (Upper, null) and (null, "Leather") give {Upper:
     * ""}. `productPrice` is null when no variant is passed.
     */
    constructor(
        product: Product,
        merchantId: Int,
        merchantLocation: MerchantLocationDTO?,
        merchant90MDLocation: MerchantLocationDTO?,
        variantMeasurements: List<VariantMeasurementDTO>,
        measuredVariant: ProductVariant?,
        productVariant: ProductVariant?
    ) : this(
        product = product,
        merchantId = merchantId,
        compositions = product.compositions.mapNotNull { c -> c.productPart?.let { it to c.material.orEmpty() } }.toMap(),
        isOutOfStock = product.isEntirelySoldOut,
        variantMeasurementList = variantMeasurements,
        productPrice = productVariant?.price,
        associations = product.associations,
        productVariant = productVariant
    ) {
        // These properties have no primary-constructor parameter, so they are set here after
        // delegation.
        this.merchantLocation = merchantLocation
        this.merchant90MDLocation = merchant90MDLocation
        this.measuredVariant = measuredVariant
    }
}
