/*
 * Builds the request for the product page information cards and holds the price-type rule that the
 * callout and product tag mappers also call. The info card mapper emits two entries, one for
 * PDPInformationCard and one for PDPInformationCard2, built from the same product and variant
 * data, so both card touch points are requested in a single SearchContext. Each entry also carries
 * the product's label ids and a PDP page attribute, on top of the fields the callout sends.
 */
package com.raldeno.mappers.contextualmessages.request

import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.request.AttributeName
import com.raldeno.domainmodels.contextualmessages.request.AttributeValue
import com.raldeno.domainmodels.contextualmessages.request.ContextEntry
import com.raldeno.domainmodels.contextualmessages.request.CustomAttribute
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.domainmodels.contextualmessages.request.SearchContextEntry
import java.util.UUID

/**
 * Only a strictly positive discountRate yields "SalePrice"; a rate of 0.0 or a negative rate
 * yields "FullPrice". For example, 0.15 gives "SalePrice" and 0.0 gives "FullPrice".
 */
fun ProductPrice.getPriceType(): String? = if (discountRate > 0.0) "SalePrice" else "FullPrice"

/**
 * numberOfResults defaults to 1 and applies to both entries. Id, count and touch point are passed
 * by position, and totalPrice is passed by name last; both entries set it to the variant's
 * tax-inclusive price. Editing the fields of one entry without the other makes the two cards'
 * requests diverge.
 */
fun Product.toPDPInfoCardSearchContext(
    numberOfResults: Int = 1,
    productVariant: ProductVariant
): SearchContext =
    SearchContext(
        listOf(
            SearchContextEntry(
                UUID.randomUUID().toString(),
                numberOfResults,
                TouchPoint.PDPInformationCard,
                listOf(
                    ContextEntry.PDPInfoCardContextEntry(
                        brandId = brand.id,
                        merchantId = productVariant.merchantId,
                        categoryIds = categories.map { it.id },
                        productId = productId,
                        priceType = productVariant.price.getPriceType(),
                        seasonCode = season?.code,
                        labelIds = labels.map { it.id },
                        price = productVariant.price.priceInclTaxes,
                        customAttributes = listOf(
                            CustomAttribute(
                                AttributeName.PAGE,
                                listOf(AttributeValue.PDP)
                            )
                        ),
                        availablePromotionIds = productVariant.price.promotions.map { it.id },
                        appliedPromotionIds = productVariant.price.promotions
                            .find { it.promotionPercentage != null }?.let {
                                // appliedPromotionIds is the id of the first promotion with a
                                // non-null percentage, wrapped in a one-element list, or null when
                                // no promotion has a percentage.
                                listOf(it.id)
                            }
                    )
                ),
                totalPrice = productVariant.price.priceInclTaxes
            ),
            SearchContextEntry(
                UUID.randomUUID().toString(),
                numberOfResults,
                TouchPoint.PDPInformationCard2,
                listOf(
                    ContextEntry.PDPInfoCardContextEntry(
                        brandId = brand.id,
                        merchantId = productVariant.merchantId,
                        categoryIds = categories.map { it.id },
                        productId = productId,
                        priceType = productVariant.price.getPriceType(),
                        seasonCode = season?.code,
                        labelIds = labels.map { it.id },
                        price = productVariant.price.priceInclTaxes,
                        customAttributes = listOf(
                            CustomAttribute(
                                AttributeName.PAGE,
                                listOf(AttributeValue.PDP)
                            )
                        ),
                        availablePromotionIds = productVariant.price.promotions.map { it.id },
                        appliedPromotionIds = productVariant.price.promotions
                            .find { it.promotionPercentage != null }?.let {
                                // This second entry differs from the first only in its touch point
                                // and its own random UUID. Its promotion lists are recomputed from
                                // the same variant, so they match those of the first entry.
                                listOf(it.id)
                            }
                    )
                ),
                totalPrice = productVariant.price.priceInclTaxes
            )
        )
    )
