/*
 * Builds a BestPriceTagListValue for tracking from five domain models: a product variant, a bag
 * item, a search summary, a wishlist item and a home unit product. Each extension copies the
 * product and merchant ids and derives availability and size id in its own way. Summaries and home
 * units always send a null sizeId.
 */
package com.raldeno.tracking.mappers

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.tracking.models.values.BestPriceTagListValue

fun Product.toBestPriceTagListTracking(variant: ProductVariant): BestPriceTagListValue {
    // Size id comes from the first SIZE attribute of the variant, or null if there is none. Only a
    // positive quantity counts as available.
    val orderAttribute = VariantAttribute.VariantAttributeType.SIZE
    return BestPriceTagListValue(
        availability = variant.quantity > 0,
        merchantId = variant.merchantId,
        productId = this.productId,
        sizeId = variant.attributes.find { it.type == orderAttribute }?.value
    )
}

fun BagItem.toBestPriceTagListTracking(): BestPriceTagListValue {
    return BestPriceTagListValue(
        availability = isAvailable(),
        merchantId = merchantId,
        productId = productId,
        sizeId = getAttribute(VariantAttribute.VariantAttributeType.SIZE)
    )
}

fun ProductSummary.toBestPriceTagListTracking(): BestPriceTagListValue {
    return BestPriceTagListValue(
        availability = quantity > 0,
        merchantId = merchantId,
        productId = id,
        sizeId = null
    )
}

/**
 * Size is found through the wishlisted product's variants by matching variantId; no match gives
 * null.
 */
fun WishlistItem.toBestPriceTagListTracking(): BestPriceTagListValue {
    return BestPriceTagListValue(
        availability = isAvailable,
        merchantId = merchantId,
        productId = productId,
        sizeId = product.variants.find { it.variantId == variantId }?.fetchSize()
    )
}

/**
 * Availability is fixed to true whatever the item holds.
 */
fun FFHomeUnitProduct.toBestPriceTagListTracking(): BestPriceTagListValue {
    return BestPriceTagListValue(
        availability = true,
        merchantId = merchantId,
        productId = productId,
        sizeId = null
    )
}
