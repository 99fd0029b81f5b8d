/*
 * Chooses which price types, full price alone or full price and sale, a search offers as filter
 * values. The choice checks several things in a fixed priority: sales availability, the page,
 * promotion filters, a single-brand filter and the mix-mode flags from CodeGuardsService. Each
 * chosen type's value is then wrapped in an FFFilterValue.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.domainmodels.search.FilterConstants
import com.raldeno.sdk.models.search.FilterConstantsDTO

class SearchSalesPriceFilterUseCase(
    private val salesRepository: SalesRepository = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(SalesRepository::class.java) as? SalesRepository
        factory.checkInstance(instance, SalesRepository::class.java)
        instance!!
    },
    private val codeGuardsService: CodeGuardsService = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        factory.checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    },
) {
    operator fun invoke(
        query: Constants.AppPage,
        extraFilters: Map<String, List<FFFilterValue>>?,
    ): List<FFFilterValue> {
        // The first true branch decides. Sales availability outranks everything, so even a
        // mix-mode brand filter still gets SALE when sales are available.
        val priceTypes: Set<FilterConstantsDTO.PriceType> = when {
            salesRepository.isSalesAvailable -> {
                setOf(FilterConstantsDTO.PriceType.FULL_PRICE, FilterConstantsDTO.PriceType.SALE)
            }
            query == Constants.AppPage.VIEW_THE_LOOK -> {
                setOf(FilterConstantsDTO.PriceType.FULL_PRICE, FilterConstantsDTO.PriceType.SALE)
            }
            // Needs a non-empty promotions list and the promotions mix-mode flag; null
            // extraFilters or a missing key fall through to the brand check.
            extraFilters?.get(FilterConstants.Keys.PROMOTIONS.tag)?.isNotEmpty() == true
                    && codeGuardsService.promotionsUsingMixMode -> {
                setOf(FilterConstantsDTO.PriceType.FULL_PRICE, FilterConstantsDTO.PriceType.SALE)
            }
            // Only exactly one brand whose queryValue is in mixModeBrandIds restricts the result
            // to full price. Zero brands, or two listed brands, skip this branch and fall through
            // to the mix-mode flag.
            extraFilters
                ?.get(FilterConstants.Keys.BRANDS.tag)
                .orEmpty()
                .let { brandsFilter ->
                    brandsFilter.size == 1 &&
                            codeGuardsService.mixModeBrandIds.contains(brandsFilter.first().queryValue)
                } -> {
                setOf(FilterConstantsDTO.PriceType.FULL_PRICE)
            }
            codeGuardsService.isMixModeOptionEnabled -> {
                setOf(FilterConstantsDTO.PriceType.FULL_PRICE, FilterConstantsDTO.PriceType.SALE)
            }
            else -> {
                setOf(FilterConstantsDTO.PriceType.FULL_PRICE)
            }
        }
        // setOf keeps insertion order, so FULL_PRICE always comes before SALE in the returned
        // list.
        return priceTypes.map { FFFilterValue(it.value()) }
    }
}
