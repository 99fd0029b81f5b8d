package com.raldeno.listingslice.plp.utils

import com.raldeno.appservice.search.SearchFilter

/** The brand ids of the filter. */
var SearchFilter.Builder.brandIds: Set<String>?
    get() = brands
    set(value) {
        brands = value
    }

/** The promotion the listing is narrowed to; sent with the filter's query values. */
var SearchFilter.Builder.promotionId: String?
    get() = filterValues?.get(PROMOTION_ID)
    set(value) {
        filterValues = filterValues.orEmpty().minus(PROMOTION_ID).let { values ->
            if (value == null) values.takeIf { it.isNotEmpty() } else values + (PROMOTION_ID to value)
        }
    }

private const val PROMOTION_ID = "promotionId"

/** The label ids of the filter, e.g. the new-season label. */
var SearchFilter.Builder.labelIds: Set<String>?
    get() = labels
    set(value) {
        labels = value
    }
