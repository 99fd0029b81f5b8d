/*
 * Turns a product and one of its variants into the request for the product page callout touch
 * point. Product-level facts (brand, categories, product id, season) are combined with
 * variant-level facts (merchant, price, promotions). The variant's tax-inclusive price is sent
 * both as the entry's totalPrice and as the context entry's price.
 */
package com.raldeno.mappers.contextualmessages.request

import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.request.ContextEntry
import com.raldeno.domainmodels.contextualmessages.request.Metadata
import com.raldeno.domainmodels.contextualmessages.request.MetadataName
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.domainmodels.contextualmessages.request.SearchContextEntry
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductVariant
import java.util.UUID

/**
 * priceType comes from getPriceType, defined with the info card mapper, so a positive discountRate
 * marks the callout as a sale. A null season leaves seasonCode null. The metadata carries an
 * IMAGE_SIZE of "350", as in the home pop-up mapper.
 */
fun Product.toPDPCalloutSearchContext(
    numberOfResults: Int = 5,
    productVariant: ProductVariant
): SearchContext =
    SearchContext(
        listOf(
            SearchContextEntry(
                totalPrice = productVariant.price.priceInclTaxes,
                id = UUID.randomUUID().toString(),
                numberOfResults = numberOfResults,
                touchPointCode = TouchPoint.PDPCallout,
                contextEntries = listOf(
                    ContextEntry.PDPCalloutContextEntry(
                        brandId = brand.id,
                        merchantId = productVariant.merchantId,
                        categoryIds = categories.map { it.id },
                        productId = productId,
                        priceType = productVariant.price.getPriceType(),
                        seasonCode = season?.code,
                        price = productVariant.price.priceInclTaxes,
                        metadata = listOf(
                            Metadata(
                                MetadataName.IMAGE_SIZE,
                                "350"
                            )
                        ),
                        availablePromotionIds = productVariant.price.promotions.map { it.id },
                        appliedPromotionIds = productVariant.price.promotions
                            .find { it.promotionPercentage != null }?.let {
                                // availablePromotionIds lists every promotion, but
                                // appliedPromotionIds holds at most one: the first promotion with
                                // a non-null percentage. With promotions A (no percentage) and B
                                // (20), it is [B]. When no promotion has a percentage, it is null
                                // rather than an empty list.
                                listOf(it.id)
                            }
                    )
                )
            )
        )
    )
