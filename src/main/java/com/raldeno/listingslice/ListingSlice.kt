/*
 * Wires the listing feature's dependencies into Koin and rewrites listing deep links into one
 * serialized parameter. The modules getter pulls in the search, product-listing, brand and filter
 * modules and adds an inline module: visual-search view models share one VisualSearchRepository
 * singleton, while the filter and size-guide repositories are built fresh per request.
 * resolveDeepLink changes only URIs whose path is the listing page, keeping the title and packing
 * everything else into a JSON-encoded ProductListingParameter. findFragmentCommonName maps this
 * feature's fragments to short screen names.
 */
package com.raldeno.listingslice

import android.net.Uri
import androidx.fragment.app.Fragment
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.utils.queryParameters
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.search.Department
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.listingslice.filter.fragments.CategorySizeGuideFragment
import com.raldeno.listingslice.filter.fragments.CategorySizeGuideFragmentArgs
import com.raldeno.listingslice.filter.fragments.FilterFragment
import com.raldeno.listingslice.filter.fragments.FilterFragmentArgs
import com.raldeno.listingslice.filter.repos.CategorySizeGuideRepository
import com.raldeno.listingslice.filter.repos.FilterRepository
import com.raldeno.listingslice.filter.viewmodels.CategorySizeGuideViewModel
import com.raldeno.listingslice.filter.viewmodels.FilterViewModel
import com.raldeno.listingslice.filter.viewmodels.filterAllBrandsViewModelModule
import com.raldeno.listingslice.plp.fragments.ProductListingFragment
import com.raldeno.listingslice.plp.repos.FilterParameterRepository
import com.raldeno.listingslice.plp.viewmodels.brandNewInModule
import com.raldeno.listingslice.plp.viewmodels.productListingViewModelModule
import com.raldeno.listingslice.search.fragments.SearchFragment
import com.raldeno.listingslice.search.viewmodels.searchViewModelModule
import com.raldeno.listingslice.visualsearch.VisualSearchRepository
import com.raldeno.listingslice.visualsearch.loader.LoaderViewModel
import com.raldeno.listingslice.visualsearch.preview.PreviewFragment
import com.raldeno.listingslice.visualsearch.preview.PreviewViewModel
import com.raldeno.listingslice.visualsearch.result.ResultFragment
import com.raldeno.listingslice.visualsearch.result.ResultUiState
import com.raldeno.listingslice.visualsearch.result.ResultViewModel
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.SearchTrackingParameter
import com.raldeno.pandakit.navigations.getPath
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.slice.ModuleSlice
import com.raldeno.pandakit.utils.addedParametersIfNeeded
import com.raldeno.pandakit.utils.toIntSet
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ListingSlice : ModuleSlice {
    /**
     * A "labels" query value equal to this is replaced by the current jurisdiction's currency code
     * in resolveDeepLink.
     */
    private const val PRE_ORDER_LABEL = "pre-order"
    /**
     * A custom getter, so each read builds a new set of modules.
     */
    override val modules: Set<Module>
        get() = setOf(
            searchViewModelModule,
            productListingViewModelModule,
            filterAllBrandsViewModelModule,
            brandNewInModule,
            module {
                // visual search module
                single { VisualSearchRepository() }
                viewModel { PreviewViewModel(get<VisualSearchRepository>()) }
                // Callers must supply the injection parameter, since it is destructured here and
                // passed to the view model.
                viewModel { (input: String) -> LoaderViewModel(input, get<VisualSearchRepository>()) }
                viewModel { (state: ResultUiState) -> ResultViewModel(state, get<VisualSearchRepository>()) }
                // filter module

                factory { FilterRepository(get<SearchRepository>()) }
                // Parameters are destructured by position, so callers must pass the fragment args
                // first and the favourite-brands flow second.
                viewModel { (fargs: FilterFragmentArgs, favBrands: StateFlow<Map<GenderType, List<String>>>) ->
                    FilterViewModel(
                        fargs.listingId,
                        fargs.totalCount,
                        favBrands,
                        get<FilterRepository>(),
                        FilterParameterRepository
                    )
                }

                // size guide
                factory { CategorySizeGuideRepository() }
                // Categories whose id is in Department.allCategories are dropped and the rest are
                // keyed by id. For example, ids 1 (listed there) and 5 give a map holding only 5
                // with its title. If ids repeat, associate keeps the last title.
                viewModel { (fargs: CategorySizeGuideFragmentArgs) ->
                    val categories =
                        fargs.categories.filter { c -> c.id !in Department.allCategories }
                            .associate { c -> c.id to c.title }
                    val repo = get<CategorySizeGuideRepository>()
                    CategorySizeGuideViewModel(categories, repo)
                }

            }
        )

    override fun resolveDeepLink(uri: Uri, originUri: String?): Uri {
        var res = uri
        // Any other path is returned unchanged.
        if (res.path == getPath(R.string.page_listing)) {
            val builder = uri.buildUpon()
            val queryParameters = uri.addedParametersIfNeeded()
                .queryParameters
            val baseParams =
                queryParameters.mapValues { e -> e.value ?: "" }.toMutableMap()
            // After clearing, only "title" and "params" are written back. All other original
            // parameters survive only inside the JSON.
            builder.clearQuery()
            baseParams["title"]?.let { value -> builder.appendQueryParameter("title", value) }
            if (baseParams["labels"] == PRE_ORDER_LABEL) {
                // With no current jurisdiction, the original uri is returned untouched. The
                // cleared builder is never built, so its changes are discarded.
                val currency = jurisdiction.getCurrent()?.code
                if (currency != null) {
                    baseParams["labels"] = currency
                } else {
                    return res
                }
            }
            // The filter is built after the label substitution, so it sees the currency code
            // rather than the pre-order label.
            val searchFilter = SearchFilter.build(baseParams)
            val sort = baseParams["sort"]?.let { ProductListingParameter.SortType.fromValue(it) }
            // The merchant IDs are rewritten as a comma-separated list of whatever integers
            // toIntSet yields.
            val restrictedMerchantIDs = baseParams["restrictedMerchantIDs"]
                ?.toIntSet()
                ?.joinToString(",")
            val rawSearchTrackingParameter = baseParams["searchTrackingParameter"]
            val shareID = baseParams["shareID"]
            // This is read from the original uri, not baseParams. Missing or blank selects the
            // search-filter source; otherwise a dynamic-key source is used, and the key also
            // becomes the page name.
            val dEdit = uri.getQueryParameter("key")
            val dataSource = if (dEdit.isNullOrBlank()) {
                ProductListDataSource.forSearchFilter(searchFilter)
            } else {
                // Falls back to the account's gender when the parameter is absent or fromValue
                // gives null.
                val gender = uri.getQueryParameter("gender")?.let { v -> GenderType.fromValue(v) }
                    ?: accountRepo.genderType
                ProductListDataSource.forDynamicKey(gender, dEdit)
            }
            val searchTrackingParameter = rawSearchTrackingParameter
                ?.let { v -> moshi.adapter(SearchTrackingParameter::class.java).fromJson(v) }
            val params = ProductListingParameter(
                dataSource,
                originUri = originUri,
                sortType = sort,
                searchTrackingParameter = searchTrackingParameter,
                shareId = shareID,
                restrictedMerchantIds = restrictedMerchantIDs,
                pageName = dEdit
            )
            // Whoever consumes the "params" query value must decode it as ProductListingParameter
            // for the fields to round-trip.
            val pJson = moshi.adapter(ProductListingParameter::class.java).toJson(params)
            res = builder.appendQueryParameter("params", pJson).build()
        }
        return res
    }

    /**
     * Fragments not listed here fall through to ModuleSlice's default naming.
     */
    override fun findFragmentCommonName(fragment: Fragment): String? {
        return when (fragment) {
            is SearchFragment -> "search"
            is FilterFragment -> "filter"
            is ProductListingFragment -> "plp"
            is PreviewFragment -> "visual search"
            is ResultFragment -> "visual search plp"
            is CategorySizeGuideFragment -> "size table"
            else -> super.findFragmentCommonName(fragment)
        }
    }
}
