/*
 * Drives the brand new-in page. It first fetches the recommended brands for one gender, puts a
 * default tab in front of them and selects a tab. It then searches that tab's new-in products and
 * the category tabs for them. The whole page lives in a single state object that is copied on each
 * change and published as a Result through LiveData. Starting a product load cancels the one
 * before it, so only the latest selection is published. Clicks either reload products or navigate
 * to a listing or a product.
 */
package com.raldeno.listingslice.plp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.plp.fragments.BrandNewInFragmentArgs
import com.raldeno.listingslice.plp.models.BrandNewInClickAction
import com.raldeno.listingslice.plp.models.BrandNewInUiState
import com.raldeno.listingslice.plp.models.CategoryUiModel
import com.raldeno.listingslice.plp.models.FilterUiModel
import com.raldeno.listingslice.plp.models.isNewInSetId
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.repos.BrandNewInRepository
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The brand new-in page: the new-in brands as tabs, and the new-in products of the selected brand and category. */
class BrandNewInViewModel(
    private val args: BrandNewInFragmentArgs,
    private val brandRepo: BrandNewInRepository,
    private val searchRepo: SearchRepository
) : ViewModel(), BrandNewInClickAction {
    /**
     * Fixed when the view model is made, so a later change to the account's gender does not affect
     * this page.
     */
    private val gender: GenderType = args.genderType ?: accountRepo.selectedGender
    private val _brandsNewInUiState = MutableLiveData<Result<BrandNewInUiState>>()
    val brandsNewInUiState: LiveData<Result<BrandNewInUiState>> = _brandsNewInUiState
    /**
     * Stays null until the brand list has loaded; the click handlers return early before that.
     */
    private var state: BrandNewInUiState? = null
    /**
     * The current product load, kept so the next one can cancel it.
     */
    private var productsJob: Job? = null

    init {
        // Loading starts as soon as the view model exists; the view only observes the result.
        getBrandsNewIn()
    }

    fun getBrandsNewIn() {
        // Loading is published first, so the view shows progress even on a reload.
        _brandsNewInUiState.value = Result.Loading()
        viewModelScope.launch {
            try {
                val brands = brandRepo.fetchBrandRecommendation(gender)?.brands.orEmpty()
                // The default tab is always first, so filters is never empty and first() below
                // cannot throw.
                val filters = listOf(FilterUiModel.createDefault(gender)) + brands.map { FilterUiModel.fromBrand(it) }
                state = BrandNewInUiState(filters, ctaLabel = localizedString(R.string.listing_newin_landing_all_newins))
                // The requested brand is used only if it is one of the tabs; an unknown or null id
                // falls back to the default tab. Passing false marks the selection as not made by
                // the user.
                onBrandClick(args.brandId?.takeIf { id -> filters.any { it.id == id } } ?: filters.first().id, false)
            } catch (e: Exception) {
                Logger.error("Fail to fetch the new-in brands.", e)
                // A failure of the brand fetch publishes a Failure and leaves state null, so
                // reload() starts over from the beginning.
                _brandsNewInUiState.value = Result.Failure(e.message)
            }
        }
    }

    fun reload() {
        // With no state yet, the whole page is fetched again. Otherwise only the selected tab's
        // products and categories are reloaded, and nothing happens if no tab is selected.
        val current = state ?: return getBrandsNewIn()
        current.filters.firstOrNull { it.isSelected }?.let { onBrandClick(it.id, false) }
    }

    private fun filterOf(brandId: String, categoryId: String?): SearchFilter {
        // Gender and brand go into the context filter, while the category is a top-level filter.
        // An id that is a new-in set id is sent as a set, any other id as a brand.
        val context = SearchFilter.Builder().gender(getGenderFilter(gender))
        if (isNewInSetId(brandId)) context.sets(setOf(brandId)) else context.brandIds(setOf(brandId))
        return SearchFilter.Builder().contextFilter(context.build())
            .categories(categoryId?.let { setOf(it) }).build()
    }

    private fun loadProducts(brandId: String, categoryId: String?, withCategories: Boolean) {
        productsJob?.cancel()
        productsJob = viewModelScope.launch {
            try {
                val result = searchRepo.search(filterOf(brandId, categoryId))
                // If the brand list has gone, the result is dropped without publishing anything.
                val current = state ?: return@launch
                val categories = if (withCategories) {
                    // Rebuilt only on a brand change. The gender's all-categories entry comes
                    // first, followed by the values of every CATEGORIES facet. A category click
                    // keeps the previous list.
                    listOf(CategoryUiModel.ofGender(gender)) + result.facets.orEmpty()
                        .filter { it.type == SearchResult.Facet.Type.CATEGORIES }
                        .flatMap { it.values }.map { CategoryUiModel.fromFacetValue(it) }
                } else current.categories
                // Selects the entry matching categoryId, or the first entry when it is null. For
                // example, with [all, shoes, bags] and a null id, "all" is selected.
                categories?.forEach { it.selected = it.id == (categoryId ?: categories.first().id) }
                val products = result.products.entries.map { ProductItemUiModel.fromProductSummary(it, shouldGenerateLabels = true) }
                // Every successful load asks the view to scroll back to the top; the view clears
                // the flag.
                state = current.copy(categories = categories, products = products, shouldScrollToTop = true)
                _brandsNewInUiState.value = Result.Success(state!!)
            } catch (e: CancellationException) {
                // Rethrown so that a load cancelled by a newer selection does not publish a
                // Failure.
                throw e
            } catch (e: Exception) {
                Logger.error("Fail to fetch the new-in products of $brandId.", e)
                _brandsNewInUiState.value = Result.Failure(e.message)
            }
        }
    }

    private val selectedBrandId: String? get() = state?.filters?.firstOrNull { it.isSelected }?.id

    override fun onBrandClick(id: String, userInput: Boolean) {
        // Selection is marked on the existing tab objects before the load, so selectedBrandId
        // reflects the click at once.
        state?.filters?.forEach { it.selected = it.id == id }
        loadProducts(id, null, true)
    }

    override fun onCategoryClick(id: String) {
        val brandId = selectedBrandId ?: return
        // Clicking the first, all-categories entry sends a null category, so the search is not
        // narrowed.
        loadProducts(brandId, id.takeIf { c -> state?.categories?.firstOrNull()?.id != c }, false)
    }

    override fun onCTAClick(isCtaButtonClicked: Boolean) {
        val brandId = selectedBrandId ?: return
        // Skips the all-categories entry, so selecting it opens the listing with no category; the
        // selected tab's name is passed along to the navigation.
        val categoryId = state?.categories?.drop(1)?.firstOrNull { it.isSelected }?.id
        val source = ProductListDataSource.forSearchFilter(filterOf(brandId, categoryId))
        Navigator.current.navigate("listing", ProductListingParameter(source), state?.filters?.firstOrNull { it.isSelected }?.name)
    }

    override fun onBrandIdClick(id: String) {
        // Opens the full listing of any brand or set id, with no category and no name.
        val source = ProductListDataSource.forSearchFilter(filterOf(id, null))
        Navigator.current.navigate("listing", ProductListingParameter(source))
    }

    override fun onProductClick(product: ProductItemUiModel) {
        Navigator.current.navigate("productdetail", ProductDetailParameter(product.productId, product.merchantId))
    }
}

/** The brand new-in page's view model, made from the page's arguments. */
internal val brandNewInModule = module {
    // Each view model gets its own brand repository; the search repository comes from Koin.
    viewModel { (args: BrandNewInFragmentArgs) -> BrandNewInViewModel(args, BrandNewInRepository(), get()) }
}
