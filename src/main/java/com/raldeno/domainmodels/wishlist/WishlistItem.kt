/*
 * Carries one wishlisted product with its brand, images, price and variant data; productId,
 * wishlistId, variantId, price and product have no defaults, so callers must supply them.
 */
package com.raldeno.domainmodels.wishlist

import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.domainmodels.price.Price
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.Product

/**
 * Only variantId, priceComponentList and bestPriceInformation are var, so they alone can change
 * after construction.
 */
data class WishlistItem(
    val productId: Int,
    val wishlistId: Int,
    val productName: String? = "",
    val productDescription: String? = "",
    val merchantId: Int = 0,
    val brandId: Int = 0,
    val brandName: String = "",
    val quantity: Int = 1,
    val isAvailable: Boolean = true,
    val dateCreated: String = "",
    val images: ImageGroup = ImageGroup(),
    var variantId: String?,
    val price: Price,
    val product: Product,
    var priceComponentList: List<PriceComponent> = emptyList(),
    var bestPriceInformation: String? = null
)
