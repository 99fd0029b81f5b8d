/*
 * Base presenter for product listing pages that keeps two search queries: the original one the
 * listing was opened with, and the current one after refine filters. loadCurrentPage pushes the
 * current query to the subject returned by observeSearchQuery. loadPage then fetches the page at
 * plpUiState.currentPage and builds it through createListingPage and buildListingPage, which
 * advance the page counter and clear the loading flag. restartCount resets the counters and bumps
 * a generation number so that a response for a replaced query never reaches the listing. Around
 * this sit favourite designer handling, sale banners, contextual top banners, the premium brands
 * header, and calls into the listing tracking dispatcher.
 */
package com.raldeno.farfetchshop.features.listing

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.raldeno.branding.ds.compose.premiumbrands.BrandedHeaderState
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.extensions.convertToFilterValues
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.model.preferences.FFUserPreference
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.merchants.MerchantsRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.extensions.appendNecessaryFields
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.mappers.search.toDomain
import com.raldeno.domain.usecase.contextualmessages.GetContextualMessageUseCase
import com.raldeno.domain.usecase.plps.AddBrandToFavouritesUseCase
import com.raldeno.domain.usecase.plps.GetShippingFromCountryFilterUseCase
import com.raldeno.domain.usecase.plps.RemoveBrandFromFavouritesUseCase
import com.raldeno.domain.usecase.premiumbrands.GetPremiumBrandsHeaderUseCase
import com.raldeno.domain.usecase.product.GetProductsUseCase
import com.raldeno.domain.usecase.search.SearchProductsUseCase
import com.raldeno.domainmodels.listing.ListingPage
import com.raldeno.domainmodels.listing.ListingPageType
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeader
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.domainmodels.search.productSummary.PriceType
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.effects.core.withSideEffect
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.listing.tracking.mappers.createChildren
import com.raldeno.farfetchshop.features.listing.tracking.mappers.mapTrackingPLPContent
import com.raldeno.farfetchshop.features.listing.uimodels.FavouriteDesignerUIModel
import com.raldeno.farfetchshop.features.listing.uimodels.ListBannerUIModel
import com.raldeno.farfetchshop.features.listing.uimodels.PLPUiState
import com.raldeno.farfetchshop.features.listing.uimodels.SalesListBannerUIModel
import com.raldeno.farfetchshop.features.listing.usecases.GetPLPListingPageTypeUseCase
import com.raldeno.farfetchshop.helpers.TopBannerHelper
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.farfetchshop.sideeffects.FavDesignersSideEffect
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingDispatcher
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.utils.isRussia
import com.raldeno.mappers.contextualmessages.request.toPLPGlobalPOSSearchContext
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchDTO
import com.raldeno.toolkit.rx.RxNullChecker
import com.raldeno.tracking.mappers.toBestPriceTagListTracking
import com.raldeno.tracking.mappers.toItemListingTracking
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.plp.FavoriteDesignerTrackingData
import com.raldeno.tracking.models.plp.ItemListingTrackingData
import com.raldeno.tracking.models.plp.ItemViewedTracking
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel
import com.raldeno.ui.models.MessagingToolNavigationInformation
import com.raldeno.ui.models.TopBanners
import exceptions.MissingFavouriteCodeException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmField

/**
 * Every constructor argument has a default, either built directly or resolved from DIFactory, so a
 * subclass can call this constructor with no arguments.
 */
abstract class BaseProductsListPresenter(
    private val getProductsUseCase: GetProductsUseCase = GetProductsUseCase(PriceDisplayContext.PLP),
    private val searchProductsUseCase: SearchProductsUseCase = SearchProductsUseCase(),
    private val getContextualMessageUseCase: GetContextualMessageUseCase = diFactoryInstanceOf(),
    private val getPremiumBrandsHeaderUseCase: GetPremiumBrandsHeaderUseCase = diFactoryInstanceOf()
) : BaseDataSource<FFBaseCallback, ListingTrackingDispatcher>() {

    /**
     * Resolved once, when the presenter is built; if DIFactory has no CodeGuardsService,
     * diFactoryInstanceOf fails and construction fails with it.
     */
    private val codeGuardsService: CodeGuardsService = diFactoryInstanceOf()

    /**
     * Current search query object
     */
    @JvmField
    var currentSearchQuery: FFSearchQuery? = null

    /**
     * Original search query object
     */
    var originalSearchQuery: FFSearchQuery? = null

    /**
     * Search result based on [originalSearchQuery]
     */
    var originalProductSearchResult: ProductSearchResult? = null

    /**
     * Search result based on [currentSearchQuery]
     */
    var currentProductSearchResult: ProductSearchResult? = null

    /**
     * Favourite designer holder
     */
    var favouriteDesigner: FavouriteDesignerUIModel? = null

    /**
     * Quantity text of the listing results
     */
    var quantityString: String? = null

    /**
     * Whether a page load is in progress
     */
    private val loadingState = AtomicBoolean(false)

    /**
     * Counts restartCount calls, so a page asked for before the last one can be told apart
     */
    private val restarts = AtomicInteger()

    /**
     * Holder for latest [FFSearchQuery] to be observed by the view
     */
    private val searchQuerySubject = PublishSubject.create<FFSearchQuery>()

    /**
     * Use case to check if shop from domestic view is available
     */
    private val shippingFromCountryFilterUseCase: GetShippingFromCountryFilterUseCase = GetShippingFromCountryFilterUseCase()

    /**
     * Use case to add a designer to favourites
     */
    private val addBrandToFavouritesUseCase: AddBrandToFavouritesUseCase = AddBrandToFavouritesUseCase()

    /**
     * Use case to remove a designer from favourites
     */
    private val removeBrandFromFavouritesUseCase: RemoveBrandFromFavouritesUseCase = RemoveBrandFromFavouritesUseCase()

    /**
     * Use case to get PLP listing page type
     */
    private val getPlpListingPageTypeUseCase = GetPLPListingPageTypeUseCase()

    /**
     * Items viewed in the listing, waiting to be tracked
     */
    private val itemViewedTracking = ItemViewedTracking()

    /**
     * Current name for page to manage internal tracking events
     */
    internal var pageName: String = ""

    /**
     * Shared paging state: buildListingPage, loadCurrentPage, loadPage and restartCount all read
     * and write its currentPage, totalPages, totalItems and cachedProducts, so their call order
     * decides which page is fetched next.
     */
    val plpUiState = PLPUiState()

    /**
     * Written only by getPremiumBrandsHeader on success; every premium brands tracking method
     * reads it and falls back to an empty tracking id while it is null.
     */
    var premiumBrandsHeader: PremiumBrandsHeader? = null

    /**
     * Compose snapshot state, so composables that read it recompose when it is assigned; it starts
     * as Loading.
     */
    var premiumBrandsHeaderState by mutableStateOf<BrandedHeaderState>(BrandedHeaderState.Loading)

    /**
     * Compose state replaced by getPremiumBrandsHeader with the header's mapped content;
     * setContentTracking hands the latest value to the dispatcher.
     */
    var contentTrackingModel by mutableStateOf(ContentTrackingModel())

    /**
     * Builds a new ListingTrackingDispatcher on each call.
     */
    override fun provideTracking() = ListingTrackingDispatcher()

    /**
     * Hook for subclasses; this default completes at once without emitting, so the base class
     * supplies no original query here.
     */
    open fun createOriginalSearchQuery(): Observable<RxNullChecker<FFSearchQuery>> {
        return Observable.empty()
    }

    /**
     * Manage the update of the refine view with both the current and original query results
     */
    fun updateRefineManagerSearch(
        currentSearchResult: ProductSearchResult?,
        originalSearchResult: ProductSearchResult?
    ) {
        // Both results must be present; if either is null nothing is posted and RefineManager
        // keeps whatever it held before. The current result is posted before the original.
        if (currentSearchResult != null && originalSearchResult != null) {
            RefineManager.postCurrentSearchResult(currentSearchResult)
            RefineManager.postOriginalSearchResult(originalSearchResult)
        }
    }

    /**
     * Call this method to start real update of the refine searches
     */
    fun updateRefineManagerSearch() {
        // Reads the stored results. After updateRefineQuery or addFilterToSearchQueryAndReload has
        // cleared currentProductSearchResult, this posts nothing until loadRefineSearchObjects
        // stores a new result.
        updateRefineManagerSearch(
            currentProductSearchResult,
            originalProductSearchResult
        )
    }

    /**
     * Helper function that create a [ListingPage] object that can be used in pagination of results
     */
    private fun createListingPage(
        result: ProductSearchResult?,
        pageTitle: String,
        model: FavouriteDesignerUIModel?,
        type: PriceType
    ): ListingPage {
        // A missing result or product list still goes through buildListingPage, so the page
        // counter advances. Right after a restart this stores totalPages 0 and totalItems 0, moves
        // currentPage from 1 to 2, and loadCurrentPage then refuses further pages because 2 > 0.
        val products = result?.products
        return if (result == null || products == null) {
            buildListingPage("", 0, null, 0, null, ListingPageType.DEFAULT_PLP)
        } else {
            // The page type depends on whether a favourite designer model was built for this page,
            // on the query's price type and on the title.
            buildListingPage(
                pageTitle,
                products.totalPages,
                result,
                products.totalItems,
                products.entries,
                getPlpListingPageTypeUseCase.invoke(
                    model != null,
                    type,
                    pageTitle
                )
            )
        }
    }

    /**
     * Only a query with sale and no full price filter counts as SALE. Full price only, both, or
     * neither all give FULL_PRICE.
     */
    private fun priceType(query: FFSearchQuery): PriceType {
        val fullPrice = query.hasFullPriceProducts()
        val sale = query.hasSaleProducts()
        return if (fullPrice && !sale) {
            PriceType.FULL_PRICE
        } else if (!fullPrice && sale) {
            PriceType.SALE
        } else {
            PriceType.FULL_PRICE
        }
    }

    /**
     * False when the page has no product list, and also when no product on it is exclusive.
     */
    private fun hasExclusiveProducts(page: ListingPage): Boolean =
        page.products?.any { it.isExclusive } == true

    /**
     * Tracks the listing and its department
     */
    private fun trackListingAndDepartment(page: ListingPage) {
        // Listing tracking needs both queries; if either is null nothing is tracked. The
        // department is set from the result's facets only when the page carries a search result.
        originalSearchQuery?.let { originalSearchQuery ->
            currentSearchQuery?.let { currentSearchQuery ->
                tracking?.setListing(currentSearchQuery, originalSearchQuery, page.totalItems)
                page.productSearchResult?.let { productSearchResult ->
                    tracking?.setDepartment(productSearchResult.facets)
                }
            }
        }
    }

    private fun trackMessageIds(list: List<String>) {
        tracking?.setMessageIds(list)
    }

    private fun trackPlpVisited() {
        tracking?.trackPlpVisited()
    }

    /**
     * Pages with no product list are not tracked; the others are tracked with their page number.
     */
    private fun trackProducts(page: ListingPage) {
        page.products?.let { products ->
            tracking?.setProducts(products, page.page)
        }
    }

    /**
     * Besides building the page, this updates plpUiState and clears the loading flag, so it must
     * run exactly once per fetched page.
     */
    private fun buildListingPage(
        title: String,
        totalPages: Int,
        result: ProductSearchResult?,
        totalItems: Int,
        list: List<ProductSummary>?,
        pageType: ListingPageType
    ): ListingPage {
        // Totals are only set once, on the first page after a restart
        plpUiState.run {
            if (this.totalPages == UNDEFINED_COUNT) {
                this.totalPages = totalPages
            }
            if (this.totalItems == UNDEFINED_COUNT) {
                this.totalItems = totalItems
            }
        }
        // The page takes the counter's value and the counter moves to the next page. For example,
        // the first page after a restart is numbered 1 and leaves currentPage at 2. The page
        // carries the totalItems of its own response, not the stored total.
        val currentPage = plpUiState.currentPage
        plpUiState.currentPage = currentPage + 1
        val listingPage = ListingPage(
            title,
            currentPage,
            result,
            totalItems,
            list,
            pageType
        )
        // Cleared only once the page is built, inside loadPage's map, so loadCurrentPage cannot
        // emit again while a page is being fetched.
        loadingState.set(false)
        return listingPage
    }

    /**
     * Adds a filter to the current search query and reloads the listing
     *
     * @param domesticQuery filter key and value to be added
     * @param trackingReferenceType the [ListingTrackingType] to be associated
     */
    /** Applies the query chosen in refine and reloads the listing from its first page. */
    fun updateRefineQuery(query: FFSearchQuery, trackingReferenceType: ListingTrackingType?) {
        // The order matters. restartCount must run before loadCurrentPage, because it clears the
        // loading flag and resets totalPages to UNDEFINED_COUNT; without it the reload could be
        // refused as past the last page or as already loading.
        updateCurrentSearchQuery(query, trackingReferenceType)
        updateCurrentSearch(null)
        restartCount()
        loadCurrentPage()
    }

    /**
     * Uses the same reload order as updateRefineQuery, but changes the current query instead of
     * replacing it.
     */
    fun addFilterToSearchQueryAndReload(
        domesticQuery: Pair<String, FFFilterValue>,
        trackingReferenceType: ListingTrackingType?
    ) {
        // The return value of addFilterValue is ignored, so the filter reaches the reload only
        // through the current query object. When currentSearchQuery is null nothing is added, null
        // is stored again, and loadCurrentPage returns false.
        currentSearchQuery?.addFilterValue(domesticQuery.first, domesticQuery.second)

        updateCurrentSearchQuery(currentSearchQuery, trackingReferenceType)
        updateCurrentSearch(null)
        restartCount()
        loadCurrentPage()
    }

    /**
     * Adds or removes a favourite designer
     *
     * @param context the [Context] to be used
     * @param isSelected [Boolean]
     * @param designerId [Int]
     *
     * @return [Observable] with the result
     */
    fun addOrRemoveFavouriteDesigner(
        context: Context,
        isSelected: Boolean,
        designerId: Int
    ): Observable<Boolean> {
        // The code comes from the original query's department, and the call fails early with
        // MissingFavouriteCodeException when it is null or empty.
        val favouriteCode = getFavouriteCode()
        return if (StringUtils.isNullOrEmpty(favouriteCode)) {
            Observable.error(MissingFavouriteCodeException(1))
        } else {
            // The same isSelected flag picks the add or remove use case and configures the side
            // effect; the result is turned into the returned Observable with the given context.
            val sideEffect = FavDesignersSideEffect(isSelected)

            (if (isSelected)
                addBrandToFavouritesUseCase.execute(designerId, favouriteCode)
            else
                removeBrandFromFavouritesUseCase.execute(designerId, favouriteCode))
                .withSideEffect(sideEffect).create(context)
        }
    }

    /**
     * Selecting is always allowed; otherwise the stored favourite count must be below
     * MAX_FAVOURITES. For example, 49 stored gives true and 50 gives false. The repository is read
     * even when isSelected is true.
     */
    fun canToAddFavourite(isSelected: Boolean): Boolean {
        val preferencesRepository = diFactoryInstanceOf<PreferencesRepository>()
        val preferencesSize = preferencesRepository.getFavouriteDesignersSize(getFavouriteCode())

        return isSelected || preferencesSize < MAX_FAVOURITES
    }

    /**
     * Called by loadPage for every page. It reads only originalSearchQuery, so refine filters on
     * the current query never change the designer.
     */
    fun createFavouriteDesigner(): FavouriteDesignerUIModel? {
        var designerId = -1
        var hasExclusiveItems = false

        originalSearchQuery?.also { query ->
            val designer =
                query.filters[FilterConstantsDTO.Keys.BRANDS.toString()]

            designer?.also {
                // A designer id is taken only when the brands filter holds exactly one value; with
                // two brands designerId stays -1 and no model is built.
                if (it.size == 1) {
                    designerId = it[0].value
                }
            }
        }

        originalSearchQuery?.filters?.let { filters ->
            val exclusive = filters[FilterConstantsDTO.Keys.EXCLUSIVE.toString()]

            // Only the first exclusive filter value is checked, and it must equal
            // FILTER_EXCLUSIVE_ENABLED.
            exclusive?.firstOrNull()?.value?.let { value ->
                if (value == FILTER_EXCLUSIVE_ENABLED) {
                    hasExclusiveItems = true
                }
            }
        }

        // Assigning favouriteDesigner happens only in this branch. When no designer is found, null
        // is returned but the field keeps the model from an earlier call.
        return if (designerId != -1) {
            FavouriteDesignerUIModel(
                designerId,
                pageName
            ).apply {
                favouriteDesigner = this
                isExclusive = hasExclusiveItems
            }
        } else null
    }

    /**
     * Check if possible to display a banner
     *
     * @param searchQuery   the [FFSearchQuery] for the banner
     * @param title         the [String] to be set
     * @param saleListName  the [String] to be set when no private sale is available
     */
    fun createListBanner(
        searchQuery: FFSearchQuery?,
        title: String,
        saleListName: String
    ): Observable<ListBannerUIModel> {
        // A null query skips this block and ends in the empty Observable at the end of the method.
        searchQuery?.let {
            val hasFullPriceProducts =
                searchQuery.containsFilterValueForKey(
                    FilterConstantsDTO.Keys.PRICE_TYPE.toString(),
                    FFFilterValue(FilterConstantsDTO.PriceType.FULL_PRICE.value())
                )

            val hasSaleProducts =
                searchQuery.containsFilterValueForKey(
                    FilterConstantsDTO.Keys.PRICE_TYPE.toString(),
                    FFFilterValue(FilterConstantsDTO.PriceType.SALE.value())
                )

            // A missing sales season filter counts the same as an empty one, and so does a missing
            // exclusive filter.
            val hasNoSalesSeason = searchQuery
                .getFilterValues(FilterConstantsDTO.Keys.SALES_SEASON.toString())?.isEmpty() ?: true

            val hasNoExclusiveProducts = searchQuery
                .getFilterValues(FilterConstantsDTO.Keys.EXCLUSIVE.toString())?.isEmpty() ?: true

            // For example, a query with a full price filter, no sales season filter and no
            // exclusive filter shows the banner. A full price query that has a sales season filter
            // but no sale price filter does not.
            val shouldDisplayBanner = hasFullPriceProducts && (hasSaleProducts || hasNoSalesSeason) && hasNoExclusiveProducts

            return if (shouldDisplayBanner) {
                val salesRepository = diFactoryInstanceOf<SalesRepository>()

                val listBannerUIModel = when {
                    // The repository flags are read again inside the branch, and when both sales
                    // are available the private sale wins.
                    salesRepository.isPrivateSaleAvailable() || diFactoryInstanceOf<SalesRepository>().isVIPPrivateSaleAvailable() -> {

                        val hasPrivateSale = diFactoryInstanceOf<SalesRepository>().isPrivateSaleAvailable()
                        val hasVipSale = diFactoryInstanceOf<SalesRepository>().isVIPPrivateSaleAvailable()

                        // Add Sale filter to request
                        val privateSaleQuery = searchQuery.copy()
                        // The work is done on a copy, so the caller's query keeps its full price
                        // filter. The price type key is removed before sale values are added,
                        // which replaces the full price filter instead of adding to it.
                        privateSaleQuery.removeFilterKey(FilterConstantsDTO.Keys.PRICE_TYPE.toString())

                        val priceType = when {
                            hasPrivateSale -> {
                                privateSaleQuery.addFilterValuesList(
                                    FilterConstantsDTO.Keys.PRICE_TYPE.toString(),
                                    listOf(
                                        FilterConstantsDTO.PriceType.SALE.value(),
                                        FilterConstantsDTO.PriceType.PRIVATE_SALE.value()
                                    ).convertToFilterValues()
                                )
                                FilterConstantsDTO.PriceType.PRIVATE_SALE
                            }
                            hasVipSale -> {
                                privateSaleQuery.addFilterValuesList(
                                    FilterConstantsDTO.Keys.PRICE_TYPE.toString(),
                                    listOf(
                                        FilterConstantsDTO.PriceType.SALE.value(),
                                        FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE.value()
                                    ).convertToFilterValues()
                                )
                                FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE
                            }
                            else -> {
                                privateSaleQuery.addFilterValuesList(
                                    FilterConstantsDTO.Keys.PRICE_TYPE.toString(),
                                    listOf(FilterConstantsDTO.PriceType.SALE.value()).convertToFilterValues()
                                )
                                FilterConstantsDTO.PriceType.SALE
                            }
                        }

                        // This branch and the plain sale branch differ in the first argument, the
                        // price type and the title: the caller's title here, saleListName there.
                        SalesListBannerUIModel(
                            21,
                            R.drawable.sales_banner_plp,
                            null,
                            null,
                            null,
                            priceType,
                            title,
                            privateSaleQuery
                        )
                    }
                    else -> {
                        // Add Sale filter to request
                        val query = searchQuery.copy()
                        // Same replacement as in the private sale branch, on a copy, but with the
                        // sale price type only.
                        query.removeFilterKey(FilterConstantsDTO.Keys.PRICE_TYPE.toString())
                        query.addFilterValuesList(
                            FilterConstantsDTO.Keys.PRICE_TYPE.toString(),
                            convertIntToFilterValues(FilterConstantsDTO.PriceType.SALE.value())
                        )
                        SalesListBannerUIModel(
                            81,
                            R.drawable.sales_banner_plp,
                            null,
                            null,
                            null,
                            FilterConstantsDTO.PriceType.SALE,
                            saleListName,
                            query
                        )
                    }
                }

                // Only show the banner when its query has products
                Observable.just(listBannerUIModel)
                    .flatMap { searchProductsUseCase(listBannerUIModel.query, 1, 1) }
                    .onErrorReturn { SearchDTO() }
                    .flatMap { search ->
                        if (search.products.totalItems > 0) Observable.just(listBannerUIModel)
                        else Observable.empty()
                    }
            } else {
                // The return inside let returns from createListBanner itself, so the line after
                // the block is reached only when searchQuery is null.
                Observable.empty()
            }
        }
        return Observable.empty()
    }

    /**
     * Keyed on the original query's first top level category, so it does not change while refine
     * filters the current query.
     */
    fun getFavouriteCode(): String {
        return getFavouriteDesignerKeyForDepartment(topCategoryId(originalSearchQuery))
    }

    /**
     * Configured ids are compared in order, beauty, men, kids, and the first match wins; any other
     * id, such as the -1 for a query with no top category unless one of them is configured as -1,
     * gives the women code.
     */
    fun getFavouriteDesignerKeyForDepartment(departmentId: Int): String {
        return when (departmentId) {
            configurationRepository().getBeautyCategoryId() -> CODE_FAVOURITES_DESIGNERS_BEAUTY
            configurationRepository().getMenCategoryId() -> CODE_FAVOURITES_DESIGNERS_MEN
            configurationRepository().getKidsCategoryId() -> CODE_FAVOURITES_DESIGNERS_KIDS
            else -> CODE_FAVOURITES_DESIGNERS_WOMEN
        }
    }

    /**
     * Utility method that maps a departmentId into the respective gender number
     */
    fun getGender(categoryId: Int): Int {
        // Falls back to 0 when the configuration maps the id to no gender, unlike
        // getOriginalSearchQueryNavigationGender, which falls back to GENDER_UNDEFINED.
        return configurationRepository().convertDepartmentsToGenders(listOf<FFFilterValue>(
            FFFilterValue(categoryId)))
            .firstOrNull()?.value ?: 0
    }

    /**
     * Utility method that gets the gender [Int] based on [originalSearchQuery] value.
     * If for some reason it can't be determined, it will return [GENDER_UNDEFINED]
     */
    fun getOriginalSearchQueryNavigationGender(): Int {
        // The inner return leaves the method with the first mapped gender; a null original query,
        // or one whose department maps to nothing, reaches GENDER_UNDEFINED.
        originalSearchQuery?.let {
            val department = topCategoryId(it)
            configurationRepository().convertDepartmentsToGenders(convertIntToFilterValues(department))
                .firstOrNull()?.let { gender ->
                    return gender.value
                }
        }

        return GENDER_UNDEFINED
    }

    /**
     * Sources are tried in this order: an explicit page name, the search term, the main category's
     * name, then the top-most other category's name. Each falls back to an empty string when its
     * value, the category tree or the branch is missing.
     */
    fun getPageTitle(pageName: String, searchQuery: FFSearchQuery): String {
        return if (pageName.isNotEmpty()) {
            pageName
        } else if (searchQuery.hasSearchTerm()) {
            searchQuery.searchedTerm ?: ""
        } else if (searchQuery.hasMainCategory()) {
            val mainCategory = searchQuery.getMainCategory()
            val categoryTree = CategoryTreeManager.categoryTree
            categoryTree?.fetchBranchById(mainCategory)?.filterValue?.name ?: ""
        } else if (searchQuery.hasOtherCategory()) {
            val category = RefineManager.findTopMostCategory(searchQuery)
            val categoryTree = CategoryTreeManager.categoryTree
            if (category != null) {
                categoryTree?.fetchBranchById(category)?.filterValue?.name ?: ""
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * The wishlist manager is resolved from DIFactory on every call.
     */
    fun isOnWishlist(itemId: Int) = diFactoryInstanceOf<WishlistManager>().isProductOnWishlist(itemId)

    fun toggleWishlistProduct(itemId: Int, merchantId: Int): Completable {
        return diFactoryInstanceOf<WishlistManager>().toggleWishlistSizelessProduct(itemId, merchantId)
    }

    /**
     * Returns whatever the use case finds for RUSSIA_COUNTRY_ID in the given result; null means no
     * domestic filter pair.
     */
    fun getRussiaDomesticQuery(
        productSearchResult: ProductSearchResult
    ): Pair<String, FFFilterValue>? =
        shippingFromCountryFilterUseCase.execute(productSearchResult, RUSSIA_COUNTRY_ID)

    fun getTopBanner(searchQuery: FFSearchQuery?): Observable<TopBanners> {
        val plpContext  = searchQuery?.toDomain().toPLPGlobalPOSSearchContext(
            topLevelCategoriesAsList = configurationRepository().getTopLevelCategoriesAsList(),
            applicationDepartment = settingsRepository().applicationDepartment
        )

        // Tracking runs only on success. The message ids of all returned banners are recorded on
        // the dispatcher and then reported as loaded in the POS area. Errors pass through to the
        // subscriber untouched.
        return getContextualMessageUseCase(plpContext)
            .map { TopBannerHelper.getTopBanners(it) }
            .doOnSuccess { (banners) ->
                banners.map { banner -> banner.messageId }.also { listMessageId ->
                    trackMessageIds(listMessageId)
                    trackLoadContextualComponent(listMessageId, ContextualTrackingActionArea.POS)
                }
            }.toObservable()
    }

    /**
     * The user id is read when this method runs, not when the Observable is subscribed.
     */
    fun getUserPreferences(): Observable<FFUserPreference> {
        return diFactoryInstanceOf<PreferencesRepository>().getUserPreferences(diFactoryInstanceOf<UserRepository>().requireUser().id)
    }

    /**
     * method to trigger the observation of search query changes
     *
     * @return [Observable] with [FFSearchQuery] changes
     */
    fun observeSearchQuery(): Observable<FFSearchQuery> {
        // A PublishSubject delivers only emissions made after subscription. A query pushed by
        // loadCurrentPage with no subscriber is lost, and the loading flag stays set until
        // loadPage, restartCount or setLoadingState changes it, so subscribe before the first
        // loadCurrentPage.
        return searchQuerySubject
    }

    fun isChina(): Boolean {
        return diFactoryInstanceOf<LocalizationRepository>().isChina()
    }

    fun isOwnedByTenantsIds(): Set<Int> = diFactoryInstanceOf<MerchantsRepository>().isOwnedByTenantMerchants()

    /**
     * False whenever no favourite designer has been built; otherwise the code guards service
     * decides per designer id.
     */
    fun isPremiumBrandsHeaderEnabled(): Boolean {
        val designer = favouriteDesigner ?: return false
        return codeGuardsService.isPremiumBrandsHeaderEnabled(designer.designerId)
    }

    /**
     * Emits the current search query when a new page can be loaded
     */
    fun loadCurrentPage(): Boolean {
        // For example, with totalPages 3, a currentPage of 3 may still load but 4 is past the end.
        // While totals are UNDEFINED_COUNT the page number is not checked at all.
        val totalPagesUnknown = plpUiState.totalPages == UNDEFINED_COUNT
        val isPastLastPage = plpUiState.currentPage > plpUiState.totalPages
        val currentQueryNotNull = currentSearchQuery != null
        // The loading flag is set with the emission (loadPage sets it again), so a second call
        // before the listing's subscriber runs loadPage on the main thread does not emit the same
        // page twice.
        return if (!loadingState.get() && (totalPagesUnknown || !isPastLastPage) && currentQueryNotNull) {
            currentSearchQuery?.let {
                loadingState.set(true)
                searchQuerySubject.onNext(it)
            }
            true
        } else {
            false
        }
    }

    /**
     * The page number is read from plpUiState.currentPage now, with PRODUCTS_PER_PAGE items, and
     * the restart generation is captured here so later restarts can be detected.
     */
    fun loadPage(pageName: String = "", searchQuery: FFSearchQuery): Single<ListingPage> {
        loadingState.set(true)
        val restart = restarts.get()
        val singleListing = getProductsUseCase(searchQuery, plpUiState.currentPage, PRODUCTS_PER_PAGE)
            .doOnError { loadingState.set(false) }
            // A page asked for before the last restartCount is for the query replaced then, and
            // never arrives.
            .flatMap { if (restart == restarts.get()) Single.just(it) else Single.never<ProductSearchResult>() }
            .map { searchResult ->
                val page = createListingPage(
                    searchResult, getPageTitle(pageName, searchQuery), createFavouriteDesigner(),
                    priceType(searchQuery)
                )
                // The once-per-listing work runs only on the initial page: listing and visit
                // tracking, and the designer's exclusive flag, which here is replaced by whether
                // any product on the page is exclusive. The designer view name comes from the
                // first product's brand.
                if (page.isInitialPage) {
                    trackListingAndDepartment(page)
                    trackPlpVisited()
                    favouriteDesigner?.isExclusive = hasExclusiveProducts(page)
                    plpUiState.favouriteDesignerViewName =
                        searchResult.products.entries.getOrNull(0)?.brand?.name
                    plpUiState.pageType = page.pageType
                }
                // Products build up across pages until restartCount clears them.
                page.products?.apply {
                    plpUiState.cachedProducts.addAll(this)
                }
                // Every page is tracked with its products, not only the first.
                trackProducts(page)
                page
            }
        // Merchants are loaded before the first page
        return if (plpUiState.currentPage == INITIAL_PAGE) {
            // The merchants result is discarded and serves only as a step that must succeed first;
            // the page fetch is subscribed only after merchants load, and a merchants error clears
            // the loading flag and reaches the caller.
            diFactoryInstanceOf<MerchantsRepository>()
                .fetchAllMerchants()
                .doOnError {
                    loadingState.set(false)
                }
                .flatMap { singleListing }
        } else {
            // Later pages skip the merchants fetch. Fetch errors still clear the loading flag
            // through the doOnError above and are passed to the caller.
            singleListing
        }
    }

    /**
     * Normalize the filters for images in search query
     * @param query the search query to be used
     */
    fun normalizeSearchQuery(query: FFSearchQuery) {
        // The query is changed in place: any image sizes and facets filters are dropped, and a
        // single image size for PLP products is set.
        val imageSize = ImagesSizesHelper.getInstance()
            .getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PLP_PRODUCTS)

        query.removeFilterKey(FilterConstantsDTO.Keys.IMAGES_SIZES.toString())
        query.removeFilterKey(FilterConstantsDTO.Keys.FACETS.toString())

        query.addFilterValue(FilterConstantsDTO.Keys.IMAGES_SIZES.toString(), FFFilterValue(imageSize))
    }

    /**
     * Make the new update of search queries for plp and refine view
     */
    fun loadRefineSearchObjects(trackingReferenceType: ListingTrackingType?): Completable {
        // With no current query, the one held by RefineManager is taken, which may itself be null.
        if (currentSearchQuery == null) {
            updateCurrentSearchQuery(
                RefineManager.currentSearchQuery,
                trackingReferenceType
            )
        }

        // Both queries are required, or the Completable fails with IllegalStateException. zip
        // subscribes to both fetches, stores both results on success, posts them to RefineManager,
        // and then completes.
        return originalSearchQuery?.let { original ->
            currentSearchQuery?.let { current ->
                Single.zip(
                    getProductsUseCase(original),
                    getProductsUseCase(current)
                ) { originalSearch, currentSearch ->
                    originalProductSearchResult = originalSearch
                    currentProductSearchResult = currentSearch

                    updateRefineManagerSearch(currentSearch, originalSearch)
                }.flatMapCompletable { Completable.complete() }
            }
        } ?: Completable.error(IllegalStateException("Search queries cannot be null"))
    }

    /**
     * Once set, shouldShowShopDomesticView returns false from then on.
     */
    fun onDismissShopDomesticViewClick() {
        settingsRepository().hasLaunchedShopDomesticView = true
    }

    fun restartCount() {
        // Totals go back to UNDEFINED_COUNT, which lets the next buildListingPage set them again
        // and lets loadCurrentPage emit, even while a page of the replaced query is loading.
        plpUiState.apply {
            currentPage = INITIAL_PAGE
            cachedProducts.clear()
            totalPages = UNDEFINED_COUNT
            totalItems = UNDEFINED_COUNT
        }
        // Any loadPage still waiting holds the old generation, so its result is swallowed instead
        // of being added to the restarted listing.
        restarts.incrementAndGet()
        loadingState.set(false)
    }

    fun setContentTracking() {
        tracking?.setContentTracking(contentTrackingModel)
    }

    /**
     * Set the eventual [query] to be fetched in the listing
     * Call this method to set the default query for the first time
     *
     * @param query to be searched in a listing: Default-PLP, CategoryBrand-PLP, Search-PLP
     * @param trackingType the [ListingTrackingType] to be associated
     */
    fun setInitialSearchQuery(
        query: FFSearchQuery,
        trackingType: ListingTrackingType?
    ) {
        // appendNecessaryFields changes the caller's query before it is copied. The original is
        // always replaced, but the current query is set only when none exists yet. Separate copies
        // keep refine changes to the current query away from the original.
        query.appendNecessaryFields()
        originalSearchQuery = query.copy()

        if (currentSearchQuery == null) {
            currentSearchQuery = query.copy()
        }


        // Tracking uses the passed query, not the stored copies.
        tracking?.setType(query, trackingType)
    }

    /**
     * Overrides the flag directly. Setting true blocks loadCurrentPage until loadPage finishes a
     * page, a fetch fails, restartCount runs, or this sets false.
     */
    fun setLoadingState(state: Boolean) {
        loadingState.set(state)
    }

    /**
     * Items added to itemViewedTracking later carry this action area when they are formatted.
     */
    fun setTrackingActionArea(actionArea: OTExtendedContract.PLPActionArea) {
        itemViewedTracking.setActionArea(actionArea)
    }

    /**
     * Shown only in Russia and only until onDismissShopDomesticViewClick has been called.
     */
    fun shouldShowShopDomesticView(): Boolean {
        return isRussia() && !settingsRepository().hasLaunchedShopDomesticView
    }

    /**
     * The header is looked up for the brand in the original query's top category. On success it is
     * stored and the content tracking model is rebuilt from it before being passed on.
     */
    fun getPremiumBrandsHeader(brandId: String): Single<PremiumBrandsHeader> {
        return getPremiumBrandsHeaderUseCase(
            brandId,
            topCategoryId(originalSearchQuery)
        ).map {
            premiumBrandsHeader = it
            contentTrackingModel = it.mapTrackingPLPContent()
            it
        }
    }

    /**
     * Arguments of a safe call are evaluated only when tracking exists, so a null currencyCode
     * throws only when a dispatcher is present.
     */
    fun trackAddToWishlist(productId: Int, currencyCode: String?, price: Double) {
        tracking?.dispatchAddToWishlist(productId, currencyCode!!, price)
    }

    fun trackBestPriceBottomSheet(product: ProductSummary) {
        tracking?.trackShowBestPriceBottomSheet(product.toBestPriceTagListTracking())
    }

    /**
     * The same best price mapping as trackBestPriceBottomSheet is reused, together with the given
     * interaction type.
     */
    fun trackBestPriceBottomSheetInteraction(product: ProductSummary, interactionType: String) {
        tracking?.trackBestPriceBottomSheetInteraction(product.toBestPriceTagListTracking(), interactionType)
    }

    /**
     * Each premium brands event goes to the content tracking manager's event trigger, if both
     * exist, with the header's tracking id, or an empty id when the header or its metadata is
     * missing.
     */
    fun trackHalfSeenPremiumBrandsHeader() {
        with(tracking) {
            this?.contentTrackingManager?.eventTrigger?.onNext(
                ContentTrackingEvent.HalfSeenTrackingEvent(
                    ContentTrackingId(
                        premiumBrandsHeader?.metadata?.tracking?.id.orEmpty()
                    )
                )
            )
        }
    }

    fun trackPremiumBrandsSwipeForward() {
        with(tracking) {
            this?.contentTrackingManager?.eventTrigger?.onNext(
                ContentTrackingEvent.SwipeForwardTrackingEvent(
                    ContentTrackingId(
                        premiumBrandsHeader?.metadata?.tracking?.id.orEmpty()
                    )
                )
            )
        }
    }

    fun trackPremiumBrandsSwipeBackward() {
        with(tracking) {
            this?.contentTrackingManager?.eventTrigger?.onNext(
                ContentTrackingEvent.SwipeBackwardTrackingEvent(
                    ContentTrackingId(
                        premiumBrandsHeader?.metadata?.tracking?.id.orEmpty()
                    )
                )
            )
        }
    }

    fun trackTapPremiumBrandsHeaderCard(url: String) {
        // The child id comes from the first header item whose deeplink equals the tapped URL; it
        // is empty when no item matches.
        val childId = premiumBrandsHeader?.items?.find { it.deeplinkUrl == url }
            ?.metadata?.tracking?.id.orEmpty()
        with(tracking) {
            this?.contentTrackingManager?.eventTrigger?.onNext(
                ContentTrackingEvent.ModuleTappedTrackingEvent(
                    ContentTrackingId(
                        premiumBrandsHeader?.metadata?.tracking?.id.orEmpty()
                    ),
                    childId
                )
            )
        }
    }

    fun trackTapPremiumBrandsHeaderMoreButton() {
        // The three favourite designer tap trackers send nothing while no favourite designer has
        // been built.
        favouriteDesigner?.run {
            tracking?.trackTapPremiumBrandsHeaderMoreButton(
                FavoriteDesignerTrackingData(
                    plpUiState.isPremiumBrandsHeaderEnabled,
                    this.designerId,
                    this.designerName,
                    premiumBrandsHeader?.metadata
                )
            )
        }
    }

    fun trackTapRemoveFavoriteDesigner() {
        favouriteDesigner?.run {
            tracking?.trackTapRemoveFavoriteDesigner(
                FavoriteDesignerTrackingData(
                    plpUiState.isPremiumBrandsHeaderEnabled,
                    this.designerId,
                    this.designerName,
                    premiumBrandsHeader?.metadata
                )
            )
        }
    }

    fun trackTapAddFavoriteDesigner() {
        favouriteDesigner?.run {
            tracking?.trackTapAddFavoriteDesigner(
                FavoriteDesignerTrackingData(
                    plpUiState.isPremiumBrandsHeaderEnabled,
                    this.designerId,
                    this.designerName,
                    premiumBrandsHeader?.metadata
                )
            )
        }
    }

    fun trackContextualMessagingInteraction(
        navigationInformation: MessagingToolNavigationInformation,
        messageId: String?,
        actionArea: ContextualTrackingActionArea,
        interactionType: ContextualTrackingInteractionType
    ) {
        // Message id and banner value must be set on the dispatcher before the interaction is
        // tracked, since the same dispatcher sends them with it.
        tracking?.run {
            setBannerMessageId(messageId)
            setBannerValue(navigationInformation)
            trackContextualMessagingInteractionAction(
                actionArea,
                interactionType
            )
        }
    }

    fun trackContextualModalInteraction(
        interactionType: ContextualTrackingInteractionType,
        messageId: String
    ) {
        tracking?.trackContextualModalInteraction(interactionType, messageId)
    }

    fun trackListingType(listType: String?) {
        tracking?.setAppsFlyerListingType(listType)
    }

    fun trackLoadContextualComponent(
        messageIds: List<String>,
        actionArea: ContextualTrackingActionArea
    ) {
        tracking?.trackLoadContextualComponent(
            messageIds,
            actionArea
        )
    }

    fun trackLoadedModule() {
        // Children are mapped from the nullable header; the last argument is always an empty
        // string.
        tracking?.setModuleLoadedState(
            ContentTrackingId(
                premiumBrandsHeader?.metadata?.tracking?.id.orEmpty()
            ),
            premiumBrandsHeader.createChildren(),
            ""
        )
    }

    fun trackErrorModule() {
        tracking?.setModuleErrorState(
            ContentTrackingId(
                premiumBrandsHeader?.metadata?.tracking?.id.orEmpty()
            )
        )
    }

    fun trackRemoveFromWishlist(productId: Int) {
        tracking?.dispatchRemoveFromWishlist(productId)
    }

    fun trackSearchTerm(originalSearchedText: String?) {
        tracking?.setSearchTerm(originalSearchedText)
    }

    fun trackViewProductListingItems() {
        // The batch is cleared after sending, so each viewed item is reported once.
        tracking?.trackViewProductListingItems(itemViewedTracking.getFormattedData())
        itemViewedTracking.clear()
    }

    fun updateBannerItemListing() {
        // A banner is recorded as an item whose fields are all null except the type label.
        itemViewedTracking.addItem(
            ItemListingTrackingData(
                null, null, null, null, null, null, null, null, null, null,
                "banner"
            )
        )
    }

    /**
     * Passing null, as the reload paths do, makes updateRefineManagerSearch post nothing until new
     * results are stored.
     */
    fun updateCurrentSearch(currentProductSearchResult: ProductSearchResult?) {
        this.currentProductSearchResult = currentProductSearchResult
    }

    fun updateCurrentSearchQuery(
        currentSearchQuery: FFSearchQuery?,
        trackingReferenceType: ListingTrackingType?
    ) {
        // Null is stored as well; the tracking type is updated only when both a dispatcher and a
        // query exist.
        this.currentSearchQuery = currentSearchQuery
        if (tracking != null && currentSearchQuery != null) {
            tracking?.setType(currentSearchQuery, trackingReferenceType)
        }
    }

    fun updateOriginalSearchQuery(searchQuery: FFSearchQuery?) {
        // Stores the reference as given, with no copy, unlike setInitialSearchQuery.
        originalSearchQuery = searchQuery
    }

    fun updateProductItemListing(product: ProductSummary) {
        itemViewedTracking.addItem(product.toItemListingTracking())
    }

    /**
     * Posts nothing unless both queries exist.
     */
    fun updateRefineManagerQueries() {
        val original = originalSearchQuery
        val current = currentSearchQuery
        if (original != null && current != null) {
            RefineManager.postOriginalSearchQuery(original)
            // The current query is posted as a copy, so changes made through RefineManager do not
            // reach the presenter's query; the original is shared.
            RefineManager.postCurrentSearchQuery(current.copy())
        }
    }

    companion object {
        /**
         * Preference codes for favourite designers, one per department, chosen by
         * getFavouriteDesignerKeyForDepartment.
         */
        const val CODE_FAVOURITES_DESIGNERS_WOMEN = "UserPreferences/PreferencesByGender/Women/FavouriteDesigners"
        const val CODE_FAVOURITES_DESIGNERS_MEN = "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"
        const val CODE_FAVOURITES_DESIGNERS_KIDS = "UserPreferences/PreferencesByGender/Kids/FavouriteDesigners"
        const val CODE_FAVOURITES_DESIGNERS_BEAUTY = "UserPreferences/Beauty/FavouriteDesigners"
        private const val GENDER_UNDEFINED = -1
        private const val MAX_FAVOURITES = 50
        private const val PRODUCTS_PER_PAGE = 20
        private const val INITIAL_PAGE = 1
        private const val FILTER_EXCLUSIVE_ENABLED = 1
        private const val UNDEFINED_COUNT = -1
        private const val RUSSIA_COUNTRY_ID = 170

        private fun configurationRepository(): ConfigurationRepository = diFactoryInstanceOf()

        private fun settingsRepository(): SettingsRepository = diFactoryInstanceOf()

        /**
         * First top level category of the query, or -1 when there is none
         */
        private fun topCategoryId(query: FFSearchQuery?): Int {
            // Top categories are matched against the configured top level categories; for a null
            // query or no match the result is -1.
            val topCategories = query?.getTopCategories(configurationRepository().getTopLevelCategories().values)
            return if (topCategories.isNullOrEmpty()) -1 else topCategories.first()
        }
    }
}

private inline fun <reified T : Any> diFactoryInstanceOf(): T {
    // A wrong type from the factory becomes null through the safe cast and is passed to
    // checkInstance. If it is still null afterwards, the !! throws a NullPointerException.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    return instance!!
}
