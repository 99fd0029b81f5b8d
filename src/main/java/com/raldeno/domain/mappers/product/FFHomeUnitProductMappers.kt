package com.raldeno.domain.mappers.product

import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.FFProductImage
import com.raldeno.domainmodels.search.productSummary.ProductSummary

/**
 * promoLabel is the first promotion name that is non-empty after trimming, or null. Each image carries
 * the total image count. A missing brand id becomes 0.
 */
fun ProductSummary.toHomeUnitProduct(): FFHomeUnitProduct =
    FFHomeUnitProduct(
        productLabels = labels,
        promoLabel = promotions
            ?.mapNotNull { it.displayName?.trim() }
            ?.firstOrNull { it.isNotEmpty() },
        images = images.map { FFProductImage(images.size, it.url) },
        brand = brand?.name.orEmpty(),
        description = shortDescription,
        price = price,
        priceWithoutDiscount = priceWithoutDiscount,
        image = images.map { FFProductImage(images.size, it.url) }.firstOrNull(),
        merchantId = merchantId,
        productId = id,
        brandId = brand?.id ?: 0,
        productGender = gender
    )
