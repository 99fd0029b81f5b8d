/*
 * Supports ProductListingViewModel's loading. ListingRequests turns a data source into a search
 * filter and fetches pages with empty facet and field queries. Owned merchants are cached on the
 * view model after the first fetch. The title model costs an extra search only for single-brand
 * listings. The final step arranges the view model's products and writes them to its result.
 */
package com.raldeno.listingslice.plp.viewmodels

import com.raldeno.appkit.common.Result
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.merchant.Merchant
import com.raldeno.appservice.merchant.MerchantService
import com.raldeno.appservice.search.FacetQuery
import com.raldeno.appservice.search.FieldQuery
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.plp.models.ProductListingBrandTitleModel
import com.raldeno.listingslice.plp.models.ProductListingProductModel
import com.raldeno.listingslice.plp.models.ProductListingRegularTitleModel
import com.raldeno.listingslice.plp.models.ProductListingSortModel
import com.raldeno.listingslice.plp.models.ProductListingTitleModel
import com.raldeno.listingslice.plp.models.ProductListingUIModel
import com.raldeno.listingslice.plp.repos.ProductListingRepository
import com.raldeno.listingslice.plp.utils.brandIds
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.search.source.fetchSearchFilter
import com.raldeno.pandakit.uimodel.ProductItemUiModel

/** The listing's two requests: its search filter and a page of products. */
internal class ListingRequests(private val searchRepo: SearchRepository, private val listingRepo: ProductListingRepository) {
    /**
     * Resolves the data source through the search repository's fetchSearchFilter extension.
     */
    suspend fun fetchSearchFilter(dataSource: ProductListDataSource): SearchFilter = searchRepo.fetchSearchFilter(dataSource)

    /**
     * A null page becomes an exception, so callers handle it as a failure rather than as an empty
     * page.
     */
    suspend fun fetchSearchResult(searchFilter: SearchFilter, page: Int, sortModel: ProductListingSortModel): SearchResult =
        listingRepo.searchProducts(searchFilter, page, sortModel, null, FacetQuery.empty(), FieldQuery.empty())
            ?: throw IllegalStateException("No listing result for page $page")
}

/** The platform's own merchants, fetched once per listing. */
internal suspend fun fetchFfOwnedMerchants(viewModel: ProductListingViewModel): List<Merchant> =
    viewModel.ownedMerchants ?: ApiClient.retrofit.create(MerchantService::class.java).fetchMerchants()
        .filter { it.isOwnedByTenant == true }
        .also { viewModel.ownedMerchants = it }

/** A single-brand listing is titled by its brand (from the brand facet), any other by the page title. */
internal suspend fun fetchTitleModelRequest(viewModel: ProductListingViewModel, searchFilter: SearchFilter): ProductListingTitleModel {
    // A brand title is used only when the context filter holds exactly one brand; zero or several
    // brands give the regular title, which is empty when the view model has none.
    val brandId = searchFilter.toBuilder().contextFilter?.toBuilder()?.brandIds?.singleOrNull()
        ?: return ProductListingRegularTitleModel(viewModel.title.orEmpty())
    // Makes an extra request for page 1 in the Overall order, only to read the BRANDS facet value
    // whose id matches.
    val brand = viewModel.listingRepository.fetchSearchResult(searchFilter, 1, ProductListingSortModel.Overall).facets
        ?.firstOrNull { it.type == SearchResult.Facet.Type.BRANDS }?.values?.firstOrNull { it.id == brandId }
    // If the facet lacks the brand, the view model's title stands in as the name and the
    // description is null.
    return ProductListingBrandTitleModel(brandId, brand?.value ?: viewModel.title.orEmpty(), brand?.description)
}

/**
 * Returns a new list and leaves both inputs unchanged.
 */
internal fun List<ProductListingProductModel>.addedAll(items: List<ProductListingProductModel>) = this + items

internal val ProductItemUiModel.isSuperProduct: Boolean get() = isBsfSuperProduct

/** Publishes the loaded products, with the banners placed among them. */
internal fun updateListingOnMain(viewModel: ProductListingViewModel, isRefresh: Boolean) {
    // ProductListingUIModel picks Empty when the arranged list is empty and Content otherwise,
    // carrying isRefresh through.
    viewModel.listingResult.value =
        Result.Success(ProductListingUIModel(viewModel.arrangeListingItems(viewModel.products), isRefresh))
}
