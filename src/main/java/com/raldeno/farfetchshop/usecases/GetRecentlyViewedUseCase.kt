/*
 * Builds the recently viewed product list: it reads the viewing history from RecentlyViewedRx,
 * turns the stored product IDs into one product search, and maps each history entry against the
 * search results into a set of at most 16 items. The result keeps the history's order, because the
 * final step walks the history rather than the search results. Any failure along the way ends in
 * an empty set instead of an error.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.RecentlyViewedRx
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.farfetchshop.features.home.loaders.RecentlyViewedItem
import com.raldeno.farfetchshop.usecases.models.RecentlyViewedUseCaseData
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SortConstantsDTO
import io.reactivex.rxjava3.core.Single

class GetRecentlyViewedUseCase(
    private val searchRepository: SearchRepository = run {
        /**
         * The repository comes from the DI factory when none is passed in; if the lookup or the
         * cast yields null, the !! throws while the constructor runs.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository
        DIFactory.checkInstance(instance, SearchRepository::class.java)
        instance!!
    }
) : SimpleUseCase<RecentlyViewedUseCaseData, Single<Set<RecentlyViewedItem>>>() {

    override fun execute(query: RecentlyViewedUseCaseData): Single<Set<RecentlyViewedItem>> {

        return RecentlyViewedRx.getRecentlyViewedProducts(
            query.initialPageIndex,
            query.defaultPageSize,
            query.strategyName
        )
            .map { it.entries }
            .flatMap { productHistory ->
                if (productHistory.isNotEmpty()) {

                    // The IDs are joined into one comma-separated filter value, so history IDs 12
                    // and 34 give "12,34" and a single search fetches them all.
                    val productIds: String =
                        productHistory.joinToString(",") {
                            it.productId.toString()
                        }

                    val filters = mutableMapOf(
                        FilterConstantsDTO.Keys.ID.toString() to mutableListOf(FFFilterValue(productIds)),
                        FilterConstantsDTO.Keys.FIELDS.toString() to SearchQueryHelper.defaultFieldsPlus(),
                        FilterConstantsDTO.Keys.SORT.toString() to mutableListOf(
                            FFFilterValue(SortConstantsDTO.Keys.REQUEST_PRODUCTS_IDS.toString())
                        ),
                        FilterConstantsDTO.Keys.IMAGES_SIZES.toString() to mutableListOf(
                            FFFilterValue(
                                ImagesSizesHelper.getInstance().getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PDP_GET_RECOMMENDATIONS)
                            )
                        )
                    )

                    val productSearchQuery = SearchQueryHelper.buildProductNewSearchQuery(
                        Constants.AppPage.HOME,
                        null,
                        filters
                    )

                    // Only page 1 with 16 results is requested; if the search does not emit
                    // exactly one result, singleOrError fails and the onErrorReturnItem below
                    // turns that into an empty set.
                    searchRepository.searchProducts(
                        productSearchQuery,
                        1,
                        16
                    )
                        .map { searchResult ->
                            searchResult.products.entries
                        }
                        .singleOrError()
                        .map { allProducts ->
                            productHistory.asSequence()
                                .map { product ->
                                    allProducts.toRecentlyViewedProduct(product)
                                }
                                .filterNot { it.isDeletedOrInvalid }
                                .take(16)
                                .toSet()
                        }
                        .onErrorReturnItem(emptySet())
                } else {
                    // An empty history returns at once, without running a search.
                    Single.just(emptySet())
                }
            }
            .onErrorReturnItem(emptySet())
    }

}
