/*
 * Shared base for deep-link results that open a product listing, carrying a title, a search query
 * and an activation code. checkPriceType changes searchQuery in place through
 * updateQueryPriceType, so the listing's private-sale price-type filters follow the sales
 * repository's current availability. The change only affects code that reads searchQuery after
 * checkPriceType has run.
 */
package com.raldeno.farfetchshop.deeplink.results

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.extensions.updateQueryPriceType
import com.raldeno.farfetchshop.DependencyProvider.inject
import com.raldeno.sdk.models.search.FilterConstantsDTO

import kotlinx.parcelize.IgnoredOnParcel

abstract class BasePLPNavigation(
    open val title: String,
    open val searchQuery: FFSearchQuery,
    open val activationCode: String,
    override var trackingData: NavigationTrackingData
) : NavigationResult() {

    @IgnoredOnParcel
    val userRepository by inject<UserRepository>()

    @IgnoredOnParcel
    val salesRepository by inject<SalesRepository>()


    fun checkPriceType() {
        val oldPriceFilters = searchQuery.getFilterValues(FilterConstantsDTO.Keys.PRICE_TYPE.toString())
        val oldValues = oldPriceFilters?.map { it.value }

        // The `== true` turns a missing price-type filter list (null) into false, so a query with
        // no such filter matches no branch below.
        val vipPrivatePrice = oldValues?.contains(FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE.value()) == true
        val privatePrice = oldValues?.contains(FilterConstantsDTO.PriceType.PRIVATE_SALE.value()) == true

        // Only the first matching branch runs. Example: private sales available, VIP unavailable,
        // query holding both PRIVATE_SALE and VIP_PRIVATE_SALE. The first two branches fail, and
        // the third turns VIP_PRIVATE_SALE into PRIVATE_SALE, leaving the existing PRIVATE_SALE as
        // it is.
        when {
            // This branch matches whether or not ordinary private sales are also available.
            salesRepository.isVIPPrivateSaleAvailable() && privatePrice -> {
                // Change all existing 'PrivateSale' price type filters to
                // 'VIPPrivateSale' price type filters
                searchQuery.updateQueryPriceType(
                    FilterConstantsDTO.PriceType.PRIVATE_SALE,
                    FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE
                )
            }
            !salesRepository.isPrivateSaleAvailable() && privatePrice -> {
                // Private sales are unavailable, therefore we must replace all
                // 'PrivateSale' with 'VIPPrivateSale' or 'Sale' depending on its
                // availability
                if (salesRepository.isVIPPrivateSaleAvailable()) {
                    searchQuery.updateQueryPriceType(
                        FilterConstantsDTO.PriceType.PRIVATE_SALE,
                        FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE
                    )
                } else {
                    searchQuery.updateQueryPriceType(
                        FilterConstantsDTO.PriceType.PRIVATE_SALE,
                        FilterConstantsDTO.PriceType.SALE
                    )
                }
            }
            // Reached only when no earlier branch matched, so a query holding both filters gets
            // here only if VIP is unavailable and private sales are available.
            !salesRepository.isVIPPrivateSaleAvailable() && vipPrivatePrice -> {
                // VIP private sales are unavailable, so all of the 'VIPPrivateSale'
                // have to be replaced with 'PrivateSale' or 'Sale' depending on its
                // availability
                if (salesRepository.isPrivateSaleAvailable()) {
                    searchQuery.updateQueryPriceType(
                        FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE,
                        FilterConstantsDTO.PriceType.PRIVATE_SALE
                    )
                } else {
                    searchQuery.updateQueryPriceType(
                        FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE,
                        FilterConstantsDTO.PriceType.SALE
                    )
                }
            }
        }
    }

}
