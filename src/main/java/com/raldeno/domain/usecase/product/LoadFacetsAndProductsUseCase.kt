package com.raldeno.domain.usecase.product

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.mappers.product.toHomeUnitProduct
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.mappers.price.asProductPrice
import com.raldeno.mappers.search.facet.toDomain as toFacetDomain
import com.raldeno.mappers.search.productSummary.toDomain as toProductSummaryDomain
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.Pair

class LoadFacetsAndProductsUseCase(
    private val priceDisplayContext: PriceDisplayContext,
    private val searchRepository: SearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository)
            .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!,
    private val getPriceComponentUseCase: GetPriceComponentUseCase = GetPriceComponentUseCase(priceDisplayContext),
    private val getPriceSimplificationComponentUseCase: GetPriceSimplificationComponentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetPriceSimplificationComponentUseCase::class.java)
            as? GetPriceSimplificationComponentUseCase)
            .also { DIFactory.checkInstance(it, GetPriceSimplificationComponentUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
) {

    operator fun invoke(
        unit: String,
        query: FFSearchQuery?,
        numberOfProducts: Int,
    ): Observable<Pair<List<Facet>, List<FFHomeUnitProduct>>> {

        // The repository builds the query, page and page size; only a null searchQuery takes the
        // empty fallback below.
        val request = searchRepository.buildRequest(unit, query, numberOfProducts)

        // Builds a search request for a content unit, runs it, and emits one pair of domain facets
        // and home-unit products. Each product's price component list is set by one of two price
        // use cases, chosen per product by the auto-applied-promo flag. Errors in the search
        // stream do not reach the caller: they end in empty data, as does a request without a
        // search query. The Single is turned into an Observable, so subscribers get one item and
        // then completion.
        return ((request.searchQuery?.let { searchQuery ->
            searchRepository.searchProducts(
                searchQuery = searchQuery,
                pageNumber = request.page,
                pageSize = request.pageSize,
            )
                .firstOrError()
                .onErrorReturn { SearchDTO() }
                .map { result ->
                    val facets = result.facets.toFacetDomain()
                    val productSummary = result.products.entries.toProductSummaryDomain()
                    val productsUi = mapProductSummaryListResponse(productSummary)
                    return@map Pair(facets, productsUi)
                }
                .onErrorReturn { Pair(listOf(), listOf()) }
        }) ?: Single.just(Pair(listOf(), listOf()))) // Invalid search query!
            .toObservable()
    }

    private fun mapProductSummaryListResponse(
        productSummary: List<ProductSummary>?,
    ): List<FFHomeUnitProduct> {
        // Null or empty summaries give an empty list without calling either price use case.
        return if (productSummary.isNullOrEmpty()) {
            listOf()
        } else {
            productSummary.map {
                val home = it.toHomeUnitProduct()
                // The list is assigned on the freshly mapped object, and the flag is read again
                // for every product.
                home.priceComponentList =
                    if (codeGuardsService.isAutoAppliedPromoEnabled()) {
                        getPriceSimplificationComponentUseCase(
                            priceComponentProductPrice = it.asProductPrice(),
                            priceDisplayContext = priceDisplayContext,
                        )
                    } else {
                        getPriceComponentUseCase(priceComponentProductPrice = it.asProductPrice())
                    }
                home
            }
        }
    }
}
