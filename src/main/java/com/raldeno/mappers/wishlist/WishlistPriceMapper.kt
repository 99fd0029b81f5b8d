/*
 * Picks the price to show for a wishlist entry from its GraphQL product data. fetchTargetPrice
 * reads the entry's chosen size and works out a preferred merchant. It then asks
 * fetchVariantsWithSize for variants with that size, first in stock only and then regardless of
 * stock; hasMatchingSize does the size comparison. When the product, the size or a match is
 * missing, it falls back to cheapestPrice or an empty Price().
 */
package com.raldeno.mappers.wishlist

import com.raldeno.domainmodels.price.Price
import com.raldeno.graphql.WishlistQuery
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType

/**
 * True when any non-null attribute of this variant is a SIZE whose value equals the picked
 * attribute's value.
 */
private fun WishlistQuery.Variant.hasMatchingSize(
    attr: WishlistQuery.VariantAttribute
): Boolean = attributes
    .filterNotNull()
    .any { attribute ->
        attribute.type == ProductVariantAttributeType.SIZE &&
                attribute.value == attr.value
    }

/* Variants of the preferred merchant with the given size, cheapest first;
 * falls back to variants of any merchant with that size. */
private fun List<WishlistQuery.Variant>.fetchVariantsWithSize(
    attr: WishlistQuery.VariantAttribute,
    preferredId: String?,
    stockOnly: Boolean
): List<WishlistQuery.Variant> =
    asSequence()
        .filter { it.merchantId == preferredId }
        .filter { !stockOnly || it.quantity > 0 }
        .filter { it.hasMatchingSize(attr) }
        .sortedBy { it.toDomain().price.priceInclTaxes }
        .toList()
        .ifEmpty {
            // Runs only when the preferred merchant has no match, applying the same stock and size
            // filters to every variant, again ordered by tax-inclusive price.
            asSequence()
                .filter { !stockOnly || it.quantity > 0 }
                .filter { it.hasMatchingSize(attr) }
                .sortedBy { it.toDomain().price.priceInclTaxes }
                .toList()
        }

/**
 * Takes the cheapest in-stock variant of the preferred merchant from the domain model. If none
 * qualifies or it has no price, a default Price() is returned.
 */
private fun WishlistQuery.OnProduct.cheapestPrice(): Price =
    toDomain()
        .let { domain ->
            domain.preferedMerchantId to domain.variants
        }.let { (preferredId, variants) ->
            variants.filter { it.merchantId == preferredId }
                .filter { it.quantity > 0 }
                .minByOrNull { it.price.priceInclTaxes }
        }?.price?.let { priceDto ->
            variants?.get(0)?.price?.prices
            // Copies the chosen price field by field, turning null promotions into an empty list.
            Price(
                priceInclTaxes = priceDto.priceInclTaxes,
                priceWithoutPromotion = priceDto.priceWithoutPromotion,
                discountRate = priceDto.discountRate,
                promotions = priceDto.promotions.orEmpty(),
                creditReward = priceDto.creditReward,
                bestPrice = priceDto.bestPrice,
            )
        }
        ?: Price()

/**
 * Fallbacks are ordered so that missing product data yields Price(), while a missing size still
 * yields the product's cheapest price.
 */
fun WishlistQuery.Node.fetchTargetPrice(): Price {
    /* ------------------------------------------------------------------
     * 1.  Pull out the bits we need from the GraphQL tree
     * ------------------------------------------------------------------ */
    val product = this.product?.onProduct
    // filterNotNull drops null entries, but a null list stays null and is caught by the checks
    // below.
    val allVariants = product?.variants?.filterNotNull()
    val pickedAttrs = this.variantAttributes?.filterNotNull()
    // Only the first SIZE attribute counts; other picked attributes are ignored.
    val pickedSize = pickedAttrs?.firstOrNull { it.type == WishListItemVariantAttributeType.SIZE }

    /* Fallback if the product or its variants are missing --------------- */
    if (product == null || allVariants.isNullOrEmpty())
        return Price()

    /* Fallback if no size was picked ------------------------------------- */
    if (pickedAttrs.isNullOrEmpty() || pickedSize == null)
        return product.cheapestPrice()

    /* ------------------------------------------------------------------
     * 2.  For single-variant products just return its price immediately
     * ------------------------------------------------------------------ */
    if (allVariants.size == 1)
        // With a single variant, its size, merchant and stock are not checked.
        return allVariants[0].price.toPriceDomain()

    /* ------------------------------------------------------------------
     * 3.  Which merchant should we use?
     * ------------------------------------------------------------------ */
    val preferredMerchantId = product.preferredMerchant?.byAttribute?.firstOrNull {
        // Example: a picked size "M" and a byAttribute entry for "M" with merchantId "m2" gives
        // "m2". If no entry matches, or its id is null or empty, the product-level merchant id is
        // used, and otherwise "".
        it?.toDomain()?.value == pickedSize.value
    }?.merchantId.takeUnless { it.isNullOrEmpty() } ?: product.preferredMerchant?.merchantId ?: ""

    /* ------------------------------------------------------------------
     * 4.  Find cheapest [merchant + size] match  (fallback to any merchant)
     * ------------------------------------------------------------------ */
    var selected =
        allVariants.fetchVariantsWithSize(
            pickedSize,
            preferredMerchantId,
            true
        )

    // The second pass drops the stock requirement, so an out-of-stock size still gives its own
    // price rather than another size's.
    selected =
        if (selected.isEmpty()) {
            allVariants.fetchVariantsWithSize(
                pickedSize,
                preferredMerchantId,
                false
            )
        } else {
            selected
        }

    /* ------------------------------------------------------------------
     * 5.  Return the best we could find
     * ------------------------------------------------------------------ */

    return if (selected.isNullOrEmpty())
            // Reached only when no variant of any merchant has the picked size.
            product.cheapestPrice()
        else 
            selected[0].price.toPriceDomain()
}
