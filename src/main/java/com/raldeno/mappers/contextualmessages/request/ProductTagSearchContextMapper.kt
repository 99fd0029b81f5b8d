/*
 * Builds product tag requests with one entry per distinct price among a product's in-stock
 * variants that are sold by the merchant preferred for their size. Unlike the page mappers, the
 * number of entries depends on the data and can be zero, which gives a SearchContext with an empty
 * list.
 */
package com.raldeno.mappers.contextualmessages.request

import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.request.ContextEntry
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.domainmodels.contextualmessages.request.SearchContextEntry
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.variants.VariantAttribute
import java.util.UUID

/**
 * Variants are filtered in order: first quantity above zero, then the merchant check, then
 * distinctBy on the tax-inclusive price, which keeps the first variant seen at each price. For
 * example, three matching variants priced 20, 20 and 30 give two entries.
 */
fun Product.toProductTagSearchContext(
    numberOfResults: Int = 1
): SearchContext =
    SearchContext(
        variants.filter { it.quantity > 0 }.filter { variant ->
            val currentSizeAttribute = variant.attributes.find { it.type == VariantAttribute.VariantAttributeType.SIZE }
            // The size attribute is the first attribute of SIZE type. When a variant has none,
            // null is passed to getPreferredMerchantBySize. The variant is kept only if the
            // returned merchant equals its own merchantId.
            getPreferredMerchantBySize(currentSizeAttribute?.value) == variant.merchantId
        }.distinctBy { it.price.priceInclTaxes }.map { productVariant ->
            SearchContextEntry(
                totalPrice = 0.0,
                id = UUID.randomUUID().toString(),
                numberOfResults = numberOfResults,
                touchPointCode = TouchPoint.ProductTag,
                contextEntries = listOf(
                    ContextEntry.ProductTagContextEntry(
                        brandId = brand.id,
                        merchantId = productVariant.merchantId,
                        categoryIds = categories.map { it.id },
                        productId = productId,
                        priceType = productVariant.price.getPriceType(),
                        seasonCode = season?.code,
                        labelIds = labels.map { it.id },
                        price = productVariant.price.priceInclTaxes,
                        availablePromotionIds = productVariant.price.promotions.map { it.id },
                        appliedPromotionIds = productVariant.price.promotions
                            .find { it.promotionPercentage != null }?.let {
                                // Each entry sets totalPrice to 0.0, unlike the PDP mappers, so
                                // the variant price travels only in the context entry's price
                                // field. appliedPromotionIds is null when no promotion has a
                                // percentage.
                                listOf(it.id)
                            }
                    )
                )
            )
        }
    )
