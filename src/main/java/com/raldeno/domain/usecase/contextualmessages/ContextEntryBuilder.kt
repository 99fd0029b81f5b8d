/*
 * Mutable holder for one product's context values, such as brand, set, merchant, price,
 * categories, labels, promotions, gender and metadata. build copies them into a ContextEntry, and
 * every field left unset passes through as null.
 */
package com.raldeno.domain.usecase.contextualmessages

import com.raldeno.domainmodels.contextualmessages.ContextEntry
import com.raldeno.domainmodels.contextualmessages.CustomAttribute
import com.raldeno.domainmodels.contextualmessages.Metadata

class ContextEntryBuilder {

    var brandId: Int? = null
    var setId: Int? = null
    var merchantId: Int? = null
    var price: Double? = null
    var categoryIds: List<Int>? = null
    var productId: Int? = null
    var priceType: String? = null

    var seasonCode: String? = null
    /**
     * Sent to ContextEntry as its labels argument.
     */
    var labelIds: List<Int>? = null
    var availablePromotionIds: List<String>? = null
    var gender: String? = null
    var customAttributes: List<CustomAttribute>? = null
    var metadata: List<Metadata>? = null

    /**
     * Called from SearchContextEntryBuilder.build, once for each collected builder.
     */
    internal fun build(): ContextEntry {
        return ContextEntry(
            _brand_id = brandId,
            _set_id = setId,
            merchantId = merchantId,
            price = price,
            categoryIds = categoryIds,
            productId = productId,
            priceType = priceType,
            seasonCode = seasonCode,
            labels = labelIds,
            gender = gender,
            customAttributes = customAttributes,
            metadata = metadata,
            availablePromotionIds = availablePromotionIds
        )
    }
}
