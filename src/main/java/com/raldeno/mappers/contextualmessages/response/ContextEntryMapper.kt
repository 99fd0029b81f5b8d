/*
 * Copies a request context entry into its DTO field by field. Scalar fields and ID lists pass
 * through unchanged, while custom attributes and metadata are mapped element by element.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.request.ContextEntry
import com.raldeno.domainmodels.contextualmessages.request.CustomAttribute
import com.raldeno.domainmodels.contextualmessages.request.Metadata
import com.raldeno.marketingapi.models.messagingtooling.ContextEntryDTO

fun ContextEntry.toDTO(): ContextEntryDTO =
    ContextEntryDTO(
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
        customAttributes = customAttributes?.map(CustomAttribute::toDTO),
        metadata = metadata?.map(Metadata::toDTO),
        availablePromotionIds = availablePromotionIds,
        appliedPromotionIds = appliedPromotionIds
    )
