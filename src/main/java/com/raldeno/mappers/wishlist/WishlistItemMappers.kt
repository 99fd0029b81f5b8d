package com.raldeno.mappers.wishlist

import com.raldeno.domainmodels.price.Price
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.promotion.toDomain
import com.raldeno.sdk.models.checkout.WishlistItemDTO
import com.raldeno.sdk.models.price.PriceDTO

/**
 * variantId comes from the caller rather than the DTO; a null product is replaced by a default
 * Product(), so the result never holds a null product.
 */
internal fun WishlistItemDTO.toDomain(
    product: Product? = null, // Make the parameter optional
    variantId: String?
): WishlistItem {
    // The DTO's id becomes wishlistId, and isIsAvailable becomes isAvailable.
    return WishlistItem(
        productId = productId,
        wishlistId = id,
        productName = productName,
        productDescription = productDescription,
        merchantId = merchantId,
        brandId = brandId,
        brandName = brandName,
        quantity = quantity,
        isAvailable = isIsAvailable,
        dateCreated = dateCreated,
        images = images.toDomain(),
        price = price.toDomain(),
        product = product ?: Product(),
        variantId = variantId
    )
}

/**
 * bestPrice is always null in prices built here.
 */
internal fun PriceDTO.toDomain(): Price = Price(
    priceInclTaxes = priceInclTaxes,
    priceWithoutPromotion = priceWithoutPromotion,
    discountExclTaxes = discountExclTaxes,
    discountRate = discountRate,
    promotions = promotions?.toDomain().orEmpty(), // if null, set to empty list
    creditReward = creditReward,
    bestPrice = null
)
