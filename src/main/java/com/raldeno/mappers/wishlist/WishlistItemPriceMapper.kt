package com.raldeno.mappers.wishlist

import com.raldeno.domainmodels.price.Price
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType

/**
 * Returns true if the variant snapshot has an attribute matching the target size.
 */
private fun GetSpecificWishlistItemQuery.Variant.hasMatchingSizeAttribute(
    target: GetSpecificWishlistItemQuery.VariantAttribute
): Boolean = attributes.filterNotNull().any { it.type == ProductVariantAttributeType.SIZE && it.value == target.value }

/**
 * Filters variants by merchant, optional in-stock requirement and matching size, returning them sorted by price.
 * When no variant of the merchant matches, variants of any merchant are used instead.
 */
private fun List<GetSpecificWishlistItemQuery.Variant>.filterVariantsByMerchantAndSize(
    size: GetSpecificWishlistItemQuery.VariantAttribute,
    merchantId: String,
    inStockOnly: Boolean,
): List<GetSpecificWishlistItemQuery.Variant> =
    this.filter { v ->
        val matchesMerchant = v.merchantId == merchantId
        // With inStockOnly false, quantity is ignored and out-of-stock variants pass too.
        val matchesStock = if (inStockOnly) v.quantity > 0 else true
        matchesMerchant && matchesStock && v.hasMatchingSizeAttribute(size)
    }.sortedBy { it.toDomain().price.priceInclTaxes }
        .ifEmpty {
            // Runs only when no variant of the given merchant matches. It uses the same stock and
            // size rules for any merchant, again cheapest first.
            this.filter { v ->
                val matchesStock = if (inStockOnly) v.quantity > 0 else true
                matchesStock && v.hasMatchingSizeAttribute(size)
            }.sortedBy { it.toDomain().price.priceInclTaxes }
        }

/**
 * Returns Price() when there is no preferred merchant or none of its variants has quantity above
 * zero.
 */
private fun getCheapestPreferredMerchantPrice(
    product: GetSpecificWishlistItemQuery.OnProduct
): Price {
    val domainProduct = product.toDomain()
    domainProduct.preferedMerchantId?.let { preferredId ->
        domainProduct.variants
            .filter { it.merchantId == preferredId }
            .filter { it.quantity > 0 }
            .minByOrNull { it.price.priceInclTaxes }
            ?.price
            ?.let { price ->
                // Value is read but not used
                product.variants?.get(0)?.price?.prices
                // This non-local return exits the function, so reaching the end means nothing
                // matched.
                return Price(
                    priceInclTaxes = price.priceInclTaxes,
                    priceWithoutPromotion = price.priceWithoutPromotion,
                    discountRate = price.discountRate,
                    promotions = price.promotions.orEmpty(),
                    creditReward = price.creditReward,
                    bestPrice = price.bestPrice
                )
            }
    }
    return Price()
}

fun GetSpecificWishlistItemQuery.Data.fetchTargetPrice(): Price {

    /**
     * Price flow:
     *
     * Scenario 1:
     * The product has a single variant
     * --> Fetch its price and show
     *
     * Scenario 2:
     * No size attribute selected (e.g. one-size products such as sunglasses, multiple sellers with their SKU)
     * --> Skip checking attributes and read the cheapest in-stock variant of the preferred merchant
     *
     * Scenario 3:
     * Multiple variants with attributes, e.g. 3-4 sizes and multiple merchant prices and availability
     * --> Look up the preferred merchant for the selected size and take its cheapest variant in that size,
     * else the cheapest of any merchant; in-stock variants first, then out-of-stock ones
     *
     * Scenario 4:
     * No variant with the selected size
     * --> Read the cheapest in-stock variant of the preferred merchant
     */
    val onProduct = this.wishListItem?.product?.onProduct
    val productVariants = onProduct?.variants?.filterNotNull()

    val selectedSizeAttribute = this.wishListItem?.variantAttributes?.filterNotNull()

    // Only the first SIZE attribute of the item is used.
    val selectedSize = selectedSizeAttribute?.firstOrNull {
        it.type == WishListItemVariantAttributeType.SIZE
    }
    if (onProduct ==null || productVariants.isNullOrEmpty()) return Price()
    // Checked before the single-variant case, so a lone variant with no selected size is priced
    // through the preferred merchant.
    if (selectedSize==null) {
        // case 2  : Without Size attribute --> Read cheapest from preferred merchant
        return getCheapestPreferredMerchantPrice(onProduct)
    }

    // scenario 1

    if (productVariants.size == 1) {
        return productVariants[0].price.toPriceDomain()
    }

    // Case 3 :
    val preferredMerchantId: String? =
        onProduct.preferredMerchant?.byAttribute
            ?.firstOrNull { it?.toDomain()?.value == selectedSize.value }
            ?.merchantId

    // The preferred merchant for the selected size wins over the product-level preferred merchant.
    val merchantId = if (preferredMerchantId.isNullOrEmpty()) {
        onProduct.preferredMerchant?.merchantId.orEmpty()
    } else {
        preferredMerchantId
    }

    // In-stock matches come first, from this merchant and then from any merchant. For example,
    // size M in stock only elsewhere beats the preferred merchant's out-of-stock M.
    val availableVariants = productVariants
        .filterVariantsByMerchantAndSize(selectedSize, merchantId, true)
        .ifEmpty {
            // Fallback that also includes out of stock variants containing the size value
            productVariants
                .filterVariantsByMerchantAndSize(selectedSize, merchantId, false)
        }

    if (availableVariants.isEmpty()) {
        //Case 4
        return getCheapestPreferredMerchantPrice(onProduct)
    }
    // The list is sorted ascending by priceInclTaxes, so index 0 is the cheapest.
    return availableVariants[0].price.toPriceDomain()
}
