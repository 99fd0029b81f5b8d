/*
 * Builds a ContextEntryDTO from a domain context entry, copying scalar and list fields unchanged
 * and mapping custom attributes and metadata entries one element at a time. Null attribute or
 * metadata lists stay null rather than becoming empty.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.ContextEntry
import com.raldeno.marketingapi.models.messagingtooling.ContextEntryDTO

fun ContextEntry.toDTO(): ContextEntryDTO = ContextEntryDTO(
    brandId = brandId,
    setId = setId,
    merchantId = merchantId,
    price = price,
    categoryIds = categoryIds,
    productId = productId,
    priceType = priceType,
    seasonCode = seasonCode,
    labelIds = labelIds,
    gender = gender,
    customAttributes = customAttributes?.map { it.toDTO() },
    metadata = metadata?.map { it.toDTO() },
    appliedPromotionIds = appliedPromotionIds,
    availablePromotionIds = availablePromotionIds
)
