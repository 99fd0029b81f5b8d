/*
 * Resolves product summaries for the items in a bag. Ids missing from existingProducts go into one
 * search request restricted to those ids and a chosen field list. The returned DTOs are mapped to
 * domain summaries and merged with the existing entries. On both paths, existing entries for
 * products not in the bag are left out.
 */
package com.raldeno.domain.usecase.bag

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.mappers.search.productSummary.toDomain
import com.raldeno.sdk.models.products.ProductDTO
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetUnavailableBagProductsUseCase(
    // Resolved from the DI factory when not supplied
    private val searchRepository: SearchRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository
        DIFactory.checkInstance(instance, SearchRepository::class.java)
        instance!!
    }
) {
    // Returns summaries for bag products, fetching in one search any that existingProducts lacks.
    operator fun invoke(
        bag: Bag,
        existingProducts: Map<Int, ProductSummary>
    ): Single<Map<Int, ProductSummary>> {
        // Availability is not checked here, so unavailable items are looked up too.
        val bagItemsNeedProducts = bag.items.filter { it.productId !in existingProducts }

        // For example, items 12 and 34 give "12,34". Repeated ids are kept, and an empty string
        // means nothing needs fetching.
        val productIds = bagItemsNeedProducts.joinToString(",") { it.productId.toString() }

        if (productIds.isNotEmpty()) {
            val fieldsValue = mutableListOf(
                ProductDTO.Field.id,
                ProductDTO.Field.labels,
                ProductDTO.Field.tag,
                ProductDTO.Field.categories,
                ProductDTO.Field.gender,
                ProductDTO.Field.prices,
                ProductDTO.Field.promotions
            )
            fieldsValue.add(ProductDTO.Field.attributes)
            // Both the ID and FIELDS filters are passed as single comma-separated values for the
            // BAG page.
            val query = SearchQueryHelper.buildProductNewSearchQuery(
                Constants.AppPage.BAG,
                null,
                mutableMapOf(
                    "ID" to mutableListOf(FFFilterValue(value = productIds)),
                    "FIELDS" to mutableListOf(FFFilterValue(value = fieldsValue.joinToString(",")))
                )
            )

            // Only the first page, of at most 100 results, is requested by this call.
            return searchRepository.searchProducts(
                searchQuery = query,
                pageNumber = 1,
                pageSize = 100
            )
                .map { it.products.entries }
                .singleOrError()
                .flatMap { productSummaries ->
                    toProductData(
                        productSummaries.toDomain(),
                        existingProducts.filter { it.key in bag.items.map { bagItem -> bagItem.productId } }
                    )
                }
        } else {
            // No search is needed here, so the result is only the existing entries that match bag
            // items.
            val existingBagProductsDetails =
                existingProducts.filter { it.key in bag.items.map { bagItem -> bagItem.productId } }
            return Single.just(existingBagProductsDetails)
        }
    }

    private fun toProductData(
        productSummaries: List<ProductSummary>,
        existingProducts: Map<Int, ProductSummary>
    ): Single<Map<Int, ProductSummary>> {
        // plus lets existingProducts win on duplicate ids. The caller passes existing entries already
        // trimmed to products still in the bag.
        val productsSummaryFetched = productSummaries.associateBy { it.id }
        return Single.just(productsSummaryFetched.plus(existingProducts))
    }
}
