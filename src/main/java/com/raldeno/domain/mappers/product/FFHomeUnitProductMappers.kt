package com.raldeno.domain.mappers.product

import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.FFProductImage
import com.raldeno.domainmodels.search.productSummary.ProductSummary

/**
 * onSale is the first promotion name that is non-empty after trimming, or null. Each image carries
 * the total image count. A missing brand id becomes 0.
 */
fun ProductSummary.toHomeUnitProduct(): FFHomeUnitProduct =
    FFHomeUnitProduct(
        labels = ArrayList<String?>(labels),
        onSale = promotions
            ?.mapNotNull { it.displayName?.trim() }
            ?.firstOrNull { it.isNotEmpty() },
        productImages = images.map { FFProductImage(images.size, it.url) },
        productBrand = brand?.name.orEmpty(),
        productDescription = shortDescription,
        productListPrice = price,
        productWasPrice = priceWithoutDiscount,
        productImage = images.map { FFProductImage(images.size, it.url) }.firstOrNull(),
        merchantId = merchantId,
        productId = id,
        productBrandId = brand?.id ?: 0,
        gender = gender
    )
