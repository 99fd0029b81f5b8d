/*
 * Loads the products shown in a home unit. The search repository builds a request from the unit,
 * the optional query and the product count. When that request carries a search query, the timed
 * search runs and each product summary becomes a home unit product with a price component
 * attached. Without a search query, or when the search stage fails, the result is an empty list
 * with elapsed time 0, and the Single is converted to an Observable for callers.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.elapsed.time.ResultWithElapsedTime
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.mappers.product.toHomeUnitProduct
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.mappers.price.asProductPrice
import com.raldeno.mappers.search.productSummary.toDomain
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Only priceDisplayContext must be passed. The other collaborators default to DI lookups, and the
 * trailing !! makes construction fail when a lookup yields null or an instance of another type.
 */
class LoadUnitProductsUseCase(
    private val priceDisplayContext: PriceDisplayContext,
    // Defaults are resolved through the DI factory strategy and validated before use
    private val searchRepository: SearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository)
            .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!,
    private val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(priceDisplayContext),
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java) as? GetPriceSimplificationComponentUseCase)
            .also { DIFactory.checkInstance(it, GetPriceSimplificationComponentUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) {

    operator fun invoke(
        unit: String,
        query: FFSearchQuery?,
        numberOfProducts: Int
    ): Observable<ResultWithElapsedTime<List<FFHomeUnitProduct>>> {
        // The built request may have no search query, in which case the search is skipped
        // entirely.
        val ffBuiltUnitRequest = searchRepository.buildRequest(unit = unit, query = query, numberOfProducts = numberOfProducts)
        // Only the first timed emission is used. firstOrError errors if the search completes
        // without emitting, and onErrorReturn turns that case, a failed cast to SearchDTO or a
        // search error into an empty list with elapsed time 0.
        return (ffBuiltUnitRequest.searchQuery?.let { searchQuery ->
            searchRepository.searchProductsWithElapsedTime(
                searchQuery = searchQuery,
                pageNumber = ffBuiltUnitRequest.page,
                pageSize = ffBuiltUnitRequest.pageSize
            )
                .map { ResultWithElapsedTime((it.result as SearchDTO).products.entries, it.elapsedTime) }
                .firstOrError()
                // On failure fall back to an empty result
                .onErrorReturn { ResultWithElapsedTime(emptyList(), 0) }
                .map { resultWithElapsedTime ->
                    ResultWithElapsedTime(
                        resultWithElapsedTime.result.toDomain().let {
                            if (it.isNullOrEmpty()) emptyList()
                            else it.map { summary ->
                                summary.toHomeUnitProduct().also { homeProduct ->
                                    homeProduct.priceComponentList =
                                        if (codeGuardsService.isAutoAppliedPromoEnabled()) {
                                            // The code guard is read once for each product; when
                                            // auto-applied promos are on, the simplified price
                                            // component is built with the display context.
                                            getPriceSimplificationComponentUseCase(summary.asProductPrice(), priceDisplayContext)
                                        } else {
                                            // Otherwise the regular price component use case
                                            // builds the component from the product price alone.
                                            getPriceComponentUseCase(summary.asProductPrice())
                                        }
                                }
                            }
                        },
                        resultWithElapsedTime.elapsedTime
                    )
                }
        } ?: Single.just(ResultWithElapsedTime(emptyList<FFHomeUnitProduct>(), 0))).toObservable()
    }
}
