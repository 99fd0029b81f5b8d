package com.raldeno.listingslice.plp.viewmodels

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.PriceType
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.sales.salesPriceTypes

/** The sales banner shows when the results mix full-price and sale products. */
internal fun Set<PriceType>.isSalesBannerEnabled(): Boolean =
    contains(PriceType.FULL_PRICE) && any { it != PriceType.FULL_PRICE }

/** This filter with its context narrowed to the user's sale price types. */
internal val SearchFilter.filterWithSalesPriceTypes: SearchFilter
    get() = newBuilder().apply {
        contextFilter = (contextFilter?.toBuilder() ?: SearchFilter.Builder())
            .priceTypes(accountRepo.salesPriceTypes)
            .build()
    }.build()
