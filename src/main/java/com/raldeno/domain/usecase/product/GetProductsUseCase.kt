/*
 * Fetches one page of products from the search repository and rebuilds the price component list of
 * every entry with one of two price use cases, chosen per entry by the auto-applied-promo flag
 * from codeGuardsService. Unless passed in, collaborators come from DIFactory; priceDisplayContext
 * is always required and also feeds the default GetPriceComponentUseCase. The returned result
 * keeps every other field of the repository result and only swaps in the new entries list.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.mappers.price.asProductPrice
import io.reactivex.rxjava3.core.Single

/**
 * Each default is looked up in DIFactory, safely cast and then forced with !!, so construction
 * throws when a lookup gives null or an object of another type.
 */
class GetProductsUseCase(
    private val priceDisplayContext: PriceDisplayContext,
    private val searchRepository: SearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository)
            .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!,
    private val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(priceDisplayContext),
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java)
            as? GetPriceSimplificationComponentUseCase)
            .also { DIFactory.checkInstance(it, GetPriceSimplificationComponentUseCase::class.java) }!!,
) {

    // With the defaults, a call with only a query asks for page 1 holding a single product.
    operator fun invoke(
        searchQuery: FFSearchQuery,
        pageNumber: Int = 1,
        pageSize: Int = 1,
    ): Single<ProductSearchResult> {
        return searchRepository.getProducts(
            searchQuery = searchQuery,
            pageNumber = pageNumber,
            pageSize = pageSize,
        ).map {
            val entries =
                it.products.entries.map { product ->
                    product.copy(
                        priceComponentList =
                            if (codeGuardsService.isAutoAppliedPromoEnabled()) {
                                getPriceSimplificationComponentUseCase(
                                    priceComponentProductPrice = product.asProductPrice(),
                                    priceDisplayContext = priceDisplayContext,
                                )
                            } else {
                                getPriceComponentUseCase(priceComponentProductPrice = product.asProductPrice())
                            },
                    )
                }
            // Copying both the result and its products object keeps facets and paging data while
            // replacing only the entries.
            it.copy(
                products =
                    it.products.copy(
                        entries = entries,
                    ),
            )
        }
    }
}
