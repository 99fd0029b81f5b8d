/*
 * Extracts the best promotional price from the generated price types of two GraphQL wishlist
 * queries. Both functions use the same logic and differ only in receiver type and name.
 */
package com.raldeno.mappers.price

import com.raldeno.domainmodels.product.BestPrice
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.WishlistQuery
import com.raldeno.graphql.type.ProductPriceType

fun List<WishlistQuery.Price1>.toDomain(): BestPrice? = let {
    // Only the first BEST_PROMOTIONAL_PRICE entry counts, and an empty list or no match returns
    // null. A missing priceWithoutPromotion or discountPercentage becomes -1.0, so -1.0 in those
    // fields means the query returned no value. Promotions are never set.
    val promotions = it.firstOrNull { price -> price.type == ProductPriceType.BEST_PROMOTIONAL_PRICE}

    if (promotions != null) {
        BestPrice(
            price = promotions.price,
            priceWithoutDiscount = promotions.priceWithoutDiscount,
            priceWithoutPromotion = promotions.priceWithoutPromotion ?: -1.0,
            discountPercentage = promotions.discountPercentage ?: -1.0,
            promotionPercentage = promotions.promotionPercentage
        )
    } else {
        null
    }
}

fun List<GetSpecificWishlistItemQuery.Price1>.toDomainBestPrice(): BestPrice? = let {
    // Uses the same selection and the same -1.0 fallbacks as the WishlistQuery version above, so a
    // change to one should be mirrored in the other.
    val promotions = it.firstOrNull { price -> price.type == ProductPriceType.BEST_PROMOTIONAL_PRICE}

    if (promotions != null) {
        BestPrice(
            price = promotions.price,
            priceWithoutDiscount = promotions.priceWithoutDiscount,
            priceWithoutPromotion = promotions.priceWithoutPromotion ?: -1.0,
            discountPercentage = promotions.discountPercentage ?: -1.0,
            promotionPercentage = promotions.promotionPercentage
        )
    } else {
        null
    }
}
