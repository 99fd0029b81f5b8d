/*
 * Converts bag items, search summaries and catalogue products into line-item tracking records.
 * Each mapper tracks only the first promotion and keeps a credit reward only when it is positive.
 * It fills the best-price fields from a best-price object, whose presence also sets the
 * shown-best-price flag. The list overloads build one record per product, in list order, through
 * Product.toTrackLineProduct, and wrap them in a LineItemsTracking. Product version and price type
 * are always sent as empty strings.
 */
package com.raldeno.tracking.mappers

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.tracking.models.LineItemsTracking
import com.raldeno.tracking.models.LineProductAttributesTracking
import com.raldeno.tracking.models.LineProductTracking

/**
 * Returns null for unavailable items so callers can leave them out. The full, sale and final
 * prices come from the item summary's subtotal and grand total, so they cover the whole quantity
 * rather than one unit.
 */
fun BagItem.toLineProductTracking(): LineProductTracking? {
    if (!isAvailable()) {
        return null
    }

    // Any promotions after the first are ignored for tracking.
    val promo = price.promotions.firstOrNull()
    val digitalData = price.bestPrice
    val hasBestPrices = price.bestPrice != null
    // The first promotion's credit reward wins over the price's one; only positive rewards are tracked
    val creditReward = (promo?.creditReward ?: price.creditReward).takeIf { it > 0.0 }

    return LineProductTracking(
        productId = productId,
        sizeId = getAttribute(VariantAttribute.VariantAttributeType.SIZE),
        merchantId = merchantId.toString(),
        itemsInStock = quantity.toString(),
        variantId = variantId,
        productVersion = "",
        attributes = LineProductAttributesTracking(
            saleDiscount = price.discountRate,
            promoDiscount = promotionDetail?.promotionPercentage ?: 0.0,
            productFullPrice = itemSummary.subTotalOriginalAmount,
            productSalePrice = itemSummary.subTotalAmount,
            quantity = quantity,
            productFinalPrice = itemSummary.grandTotal,
            productCreditsValue = creditReward,
            productPriceType = "",
            productPromotionId = promo?.id,
            isProductShownBestPriceInfo = hasBestPrices,
            bestPriceSaleDiscount = digitalData?.discountPercentage,
            bestPricePromoDiscount = digitalData?.promotionPercentage,
            bestPriceProductFullPrice = digitalData?.priceWithoutDiscount,
            bestPriceProductSalePrice = digitalData?.priceWithoutPromotion,
            bestPriceProductFinalPrice = digitalData?.price
        )
    )
}

/**
 * Every product is looked up with the same variant id and merchant id. An empty list yields a
 * LineItemsTracking with no products.
 */
fun List<Product>.toTrackLineItems(variantId: String?, merchantId: Int): LineItemsTracking {
    return LineItemsTracking(products = this.map { item ->
        item.toTrackLineProduct(variantId, merchantId)
    }.toMutableList())
}

/**
 * Products are paired with ids by position. Both id lists must be at least as long as the product
 * list, or indexing throws IndexOutOfBoundsException. Any extra ids are ignored.
 */
fun List<Product>.toTrackLineItems(variantIds: List<String>, merchantIds: List<Int>): LineItemsTracking {
    return LineItemsTracking(products = this.mapIndexed { index, item ->
        item.toTrackLineProduct(variantIds[index], merchantIds[index])
    }.toMutableList())
}

/**
 * A summary carries no variant, so sizeId and variantId are always null.
 */
fun ProductSummary.toLineProductTracking(): LineProductTracking {
    val promo = this.promotions?.firstOrNull()
    val digitalData = prices
    val hasBestPrices = prices != null
    // Only the promotion supplies credits here. With no promotion the value falls back to 0.0,
    // which takeIf turns into null, and the same happens to a reward of 0.0.
    val creditReward = (promotions?.firstOrNull()?.creditReward ?: 0.0).takeIf { it > 0 }
    // A promotion price, when present, replaces the regular price as the final price
    val finalPrice = promo?.takeIf { it.price != null }?.price ?: price

    // The sale discount is clamped at zero, so -5.0 or a missing value is sent as 0.0.
    return LineProductTracking(
        productId = this.id,
        merchantId = this.merchantId.toString(),
        itemsInStock = this.quantity.toString(),
        sizeId = null,
        variantId = null,
        productVersion = "",
        attributes = LineProductAttributesTracking(
            saleDiscount = Math.max(discountPercentage ?: 0.0, 0.0),
            promoDiscount = promo?.promotionPercentage ?: 0.0,
            productFullPrice = priceWithoutDiscount,
            productSalePrice = price,
            quantity = quantity,
            productFinalPrice = finalPrice,
            productCreditsValue = creditReward,
            productPriceType = "",
            productPromotionId = promo?.id,
            isProductShownBestPriceInfo = hasBestPrices,
            bestPriceSaleDiscount = digitalData?.discountPercentage,
            bestPricePromoDiscount = digitalData?.promotionPercentage,
            bestPriceProductFullPrice = digitalData?.priceWithoutDiscount,
            bestPriceProductSalePrice = digitalData?.priceWithoutPromotion,
            bestPriceProductFinalPrice = digitalData?.price
        )
    )
}

/**
 * An empty variant id is treated like null. The first variant of the merchant is then taken and
 * sizeId stays null. When no variant matches, most attributes are null, itemsInStock is "0" and
 * promoDiscount is 0.0.
 */
fun Product.toTrackLineProduct(variantId: String?, merchantId: Int): LineProductTracking {
    // Match the variant by merchant, and also by variant id when one is given
    val variant = when {
        variantId != null && variantId.isNotEmpty() ->
            this.variants.find { it.merchantId == merchantId && it.variantId == variantId }
        else -> this.variants.find { it.merchantId == merchantId }
    }

    val digitalData = variant?.price?.bestPrice
    val hasBestPrices = variant?.price?.bestPrice != null
    val promo = variant?.price?.promotions?.firstOrNull()

    // The credit falls back from the promotion to the variant price and then to 0.0. For example,
    // with no promotion and a price credit of 2.5 the result is 2.5, while a price credit of 0.0
    // gives null.
    val creditReward = (promo?.creditReward ?: variant?.price?.creditReward ?: 0.0).takeIf { it > 0 }

    // The full price here is the price without promotion, unlike the discount-based full price
    // used for summaries.
    return LineProductTracking(
        productId = this.productId,
        sizeId = if (variantId != null && variantId.isNotEmpty()) variant?.fetchSize() else null,
        merchantId = merchantId.toString(),
        itemsInStock = (variant?.quantity ?: 0).toString(),
        variantId = variantId,
        productVersion = "",
        attributes = LineProductAttributesTracking(
            saleDiscount = variant?.price?.discountRate,
            promoDiscount = variant?.price?.promotions?.firstOrNull()?.promotionPercentage ?: 0.0,
            productFullPrice = variant?.price?.priceWithoutPromotion,
            productSalePrice = variant?.price?.priceInclTaxes,
            quantity = variant?.quantity,
            productFinalPrice = promo?.takeIf { it.price != null }?.price
                ?: variant?.price?.priceInclTaxes,
            productCreditsValue = creditReward,
            productPriceType = "",
            productPromotionId = promo?.id,
            isProductShownBestPriceInfo = hasBestPrices,
            bestPriceSaleDiscount = digitalData?.discountPercentage,
            bestPricePromoDiscount = digitalData?.promotionPercentage,
            bestPriceProductFullPrice = digitalData?.priceWithoutDiscount,
            bestPriceProductSalePrice = digitalData?.priceWithoutPromotion,
            bestPriceProductFinalPrice = digitalData?.price
        ),
    )
}
