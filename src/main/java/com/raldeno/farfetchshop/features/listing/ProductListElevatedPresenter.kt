/*
 * Loads a product listing search page by page and turns each result into grid items (a refine
 * module, top banners and product cards) that it caches and returns as RxJava Singles, while
 * pushing loading flags to a subject. The first request zips merchants, contextual top banners and
 * page 1 of products. Each later request fetches only the next page of products. `pageNumber` and
 * `currentListingPage` carry state from one call to the next, so `reloadPLP` or a first `loadPage`
 * must succeed before paging or `canLoadMoreProducts` is used. The same class also records listing
 * analytics, toggles wishlist items and favourite designers, and fetches the original and current
 * queries for the refine screen.
 */
package com.raldeno.farfetchshop.features.listing

import android.content.Context
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.merchants.MerchantsRepository
import com.raldeno.data.repositories.messsagingTool.MessagingToolRepositoryImpl
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.extensions.appendNecessaryFields
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.usecase.plps.AddBrandToFavouritesUseCase
import com.raldeno.domain.usecase.plps.CreateTopBannerRequestFromSearchQueryUseCase
import com.raldeno.domain.usecase.plps.RemoveBrandFromFavouritesUseCase
import com.raldeno.domain.usecase.search.CanAddBrandToFavoritesUseCase
import com.raldeno.domain.usecase.search.GetDepartmentFromSearchQueryUseCase
import com.raldeno.domain.usecase.search.GetDesignerKeyFromSearchQueryUseCase
import com.raldeno.domain.usecase.search.NormalizeSearchQueryUseCase
import com.raldeno.domain.usecase.wishlist.AddItemToWishlistUseCase
import com.raldeno.domain.usecase.wishlist.RemoveItemFromWishlistUseCase
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.effects.core.withSideEffect
import com.raldeno.elevatedplps.mappers.asUIModel
import com.raldeno.elevatedplps.ui.events.OnClickTopBannerEvent
import com.raldeno.elevatedplps.ui.models.PLPHeader
import com.raldeno.elevatedplps.ui.models.PLPListingPage
import com.raldeno.elevatedplps.ui.models.PLPLoadingState
import com.raldeno.elevatedplps.ui.models.PLPProductSummary
import com.raldeno.elevatedplps.ui.models.PLPRefine
import com.raldeno.elevatedplps.ui.models.PLPViewMode
import com.raldeno.elevatedplps.ui.models.topBanner.PLPTopBannerList
import com.raldeno.elevatedplps.usescases.CreateSearchCallForSingleDesignerUseCase
import com.raldeno.elevatedplps.usescases.GetDesignerIdFromQueryUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.refine.RefinableSearch
import com.raldeno.farfetchshop.features.refine.uimodels.SearchPairUIModel
import com.raldeno.farfetchshop.helpers.TopBannerHelper
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.farfetchshop.sideeffects.FavDesignersSideEffect
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingDispatcher
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.tracking.omnitracking.events.plp.ItemListingTrackingData
import com.raldeno.tracking.omnitracking.events.plp.ItemViewedListingTrackingData
import com.raldeno.tracking.omnitracking.events.plp.TagSkuTrackingData
import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.models.MessagingToolNavigationInformation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Repositories are looked up through `DIFactory` when they are needed rather than injected. Each
 * `!!` after `checkInstance` throws a NullPointerException if the lookup or the cast produced
 * null.
 */
class ProductListElevatedPresenter :
    BaseDataSource<FFBaseCallback, ListingTrackingDispatcher>(),
    RefinableSearch {

    /**
     * When this is null, `loadPage` returns an empty list and makes no requests.
     * `loadRefineSearchObjects` then falls back to `RefineManager.currentSearchQuery`.
     */
    override var currentSearchQuery: FFSearchQuery? = null

    /**
     * Used for the designer key, the designer id, the department and the brand-count checks.
     * `getDesignerId` fails with `!!` if this is still null.
     */
    override var originalSearchQuery: FFSearchQuery? = null

    override var originalProductSearchResult: ProductSearchResult? = null

    override var currentProductSearchResult: ProductSearchResult? = null

    /**
     * This is the number of the last page loaded, with 0 meaning none; the next request asks for
     * `pageNumber + 1`. It becomes 1 only inside the first-page zip and is incremented only after
     * a later page succeeds.
     */
    var pageNumber: Int = 0

    private val topLevelCategories: Collection<String>
    private val applicationDepartments: MutableList<Int?>

    /**
     * This block must stay above `createTopBannerRequestUseCase`, because Kotlin runs property
     * initializers and init blocks in source order. If it moved below, that use case would be
     * built from uninitialized collections.
     */
    init {
        val configurationRepository =
            DIFactory.factoryStrategy.getInstanceOf(
                ConfigurationRepository::class.java
            ) as? ConfigurationRepository
        DIFactory.checkInstance(configurationRepository, ConfigurationRepository::class.java)

        topLevelCategories = configurationRepository!!.getTopLevelCategories().values

        val settingsRepository = DIFactory.factoryStrategy.getInstanceOf(
            SettingsRepository::class.java
        ) as? SettingsRepository
        DIFactory.checkInstance(settingsRepository, SettingsRepository::class.java)

        // The list holds one department that may be null. The `filterNotNull` call in the banner
        // use case turns a null into an empty list.
        applicationDepartments = mutableListOf(settingsRepository!!.applicationDepartment)
    }

    /**
     * This is assigned only in the success paths of `loadPage`. Reading it earlier, for example
     * through `canLoadMoreProducts`, throws UninitializedPropertyAccessException.
     */
    lateinit var currentListingPage: PLPListingPage

    /**
     * Each successful page's items are appended in order. Only `reloadPLP` clears it, so it holds
     * every loaded page since the last reload.
     */
    internal val cachedViews: MutableList<SpannedItem> = ArrayList()
    private val addBrandToFavouritesUseCase = AddBrandToFavouritesUseCase()
    private val removeBrandFromFavouritesUseCase = RemoveBrandFromFavouritesUseCase()
    private val normalizeSearchQueryUseCase =
        NormalizeSearchQueryUseCase(ImagesSizesHelper.SearchQueryRequest.PLP_PRODUCTS)
    private val getDesignerIdFromQueryUseCase = GetDesignerIdFromQueryUseCase()
    private val getDesignerKeyFromSearchQueryUseCase = GetDesignerKeyFromSearchQueryUseCase()
    private val createSearchCallForSingleDesignerUseCase = CreateSearchCallForSingleDesignerUseCase()
    private val canAddBrandToFavoritesUseCase = CanAddBrandToFavoritesUseCase()
    private val removeItemFromWishlistUseCase = RemoveItemFromWishlistUseCase()
    private val addItemToWishlistUseCase = AddItemToWishlistUseCase()
    private val getDepartmentFromSearchQueryUseCase = GetDepartmentFromSearchQueryUseCase()
    private val createTopBannerRequestUseCase =
        CreateTopBannerRequestFromSearchQueryUseCase(topLevelCategories, applicationDepartments.filterNotNull())

    /**
     * This is a PublishSubject, so a subscriber sees only the loading states emitted after it
     * subscribes. Earlier states are not replayed.
     */
    val loadingState: PublishSubject<PLPLoadingState> = PublishSubject.create()

    /**
     * Viewed items pile up here until `trackViewProductListingItems` sends them and clears the
     * buffer.
     */
    private val itemViewedTrackingData = ItemViewedListingTrackingData()

    override fun setInitialQueries(query: FFSearchQuery) {
        super.setInitialQueries(query)
    }

    override fun provideTracking(): ListingTrackingDispatcher {
        return ListingTrackingDispatcher()
    }

    fun updateBannerItemListing() {
        val itemListingTrackingData = ItemListingTrackingData(
            cardType = "banner"
        )
        itemViewedTrackingData.addItem(itemListingTrackingData)
    }

    fun updateProductItemListing(product: PLPProductSummary) {
        // `toInt()` drops any fraction before the prices become strings, so a price of 199.99 is
        // reported as "199".
        val itemListingTrackingData = ItemListingTrackingData(
            product.id.toString(),
            product.priceWithoutDiscount.toInt().toString(),
            product.price.toInt().toString(),
            product.quantity.toString(),
            product.merchantId.toString(),
            tagSku = product.labels.map { TagSkuTrackingData(it.id.toString()) },
            cardType = "product"
        )
        itemViewedTrackingData.addItem(itemListingTrackingData)
    }

    fun tracksubmittedQuery(submittedQuery: String?) {
        tracking?.setSubmittedQuery(submittedQuery)
    }

    fun setTrackingActionArea(actionArea: OTExtendedContract.PLPActionArea) {
        itemViewedTrackingData.actionArea = actionArea
    }

    fun trackSearchTerm(originalSearchedText: String?) {
        tracking?.setSearchTerm(originalSearchedText)
    }

    fun trackViewProductListingItems() {
        // The buffer is sent first and cleared second, so each batch goes out once and the next
        // batch starts empty.
        tracking?.trackViewProductListingItems(itemViewedTrackingData.getFormattedData())
        itemViewedTrackingData.clear()
    }

    fun trackInitialSearchQuery(query: FFSearchQuery) {
        // The query is normalized for product images and completed with the needed fields. It is
        // stored as the initial query before `setType` reads it, so tracking sees the same query
        // that later searches use.
        val finalQuery = normalizeSearchQueryUseCase(query)
        finalQuery.appendNecessaryFields()
        setInitialQueries(finalQuery)
        tracking?.setType(finalQuery)
    }

    fun trackPOSWidgetAction(
        navigationInformation: MessagingToolNavigationInformation,
        messageId: String?,
        actionArea: String
    ) {
        tracking?.setBannerMessageId(messageId)
        tracking?.setBannerValue(navigationInformation)
        tracking?.trackTapHomePOSWidgetAction(actionArea)
    }

    fun onTopBannerClick(event: OnClickTopBannerEvent) {
        val messageId = event.messageId
        val topBannerNavigationInformation = event.topBannerNavigationInformation
        // Only banners with a CTA URL or a dialog are tracked. A tap on a banner with neither
        // records nothing.
        if (topBannerNavigationInformation.ctaUrl != null || topBannerNavigationInformation.dialog != null) {
            trackPOSWidgetAction(
                navigationInformation = topBannerNavigationInformation,
                messageId = messageId,
                actionArea = "globalpos"
            )
        }
    }

    fun trackListingType(listType: String?) {
        tracking?.setAppsFlyerListingType(listType)
    }

    val viewMode: PLPViewMode
        get() {
            return PLPViewMode.GRID_VIEW
        }

    fun reloadPLP(): Single<List<SpannedItem>> {
        // Clearing the cache and setting `pageNumber` to 0 makes `loadPage` take the first-page
        // branch, which rebuilds the refine module and banners together with page 1.
        cachedViews.clear()
        pageNumber = 0
        return loadPage()
    }

    fun loadPage(): Single<List<SpannedItem>> {
        // This condition holds only when `pageNumber` is 0, meaning nothing has loaded since
        // construction or the last reload. In that case page 1 is requested together with
        // merchants and banners.
        val single: Single<List<SpannedItem>> = if (pageNumber + 1 == 1) {
            currentSearchQuery?.let {
                // Page size is fixed at 20. The tracking calls in `doOnSuccess` run before the
                // `map`, so listing totals, department and products are set before
                // `trackPlpVisited` fires.
                val productSearchSingle =
                    getSearchRepository().getProducts(it, pageNumber + 1, 20)
                        .doOnSuccess { searchResult ->
                            searchResult.let { domainProductSearchResult ->
                                currentSearchQuery?.let { currentSearchQuery ->
                                    originalSearchQuery?.let { originalSearchQuery ->
                                        tracking?.setListing(
                                            currentSearchQuery = currentSearchQuery,
                                            originalSearchQuery = originalSearchQuery,
                                            totalItems = domainProductSearchResult.products.totalItems
                                        )
                                    }
                                }
                                tracking?.setDepartment(domainProductSearchResult.facets)
                                tracking?.setProducts(
                                    domainProductSearchResult.products.entries,
                                    domainProductSearchResult.products.number
                                )

                                tracking?.trackPlpVisited()
                            }
                        }
                        .map {
                            // The `map` assigns `currentListingPage`, and the zip combiner reads
                            // it. That read is safe here because `Single.zip` calls the combiner
                            // only after every source has emitted, this one included.
                            val search = it.asUIModel()

                            loadingState.onNext(PLPLoadingState(mainLoading = false, bottomLoading = false))

                            val loadedPage = pageNumber + 1
                            val products = search.products
                            currentListingPage = PLPListingPage(
                                loadedPage,
                                search,
                                products.totalItems,
                                products.entries,
                                products.totalPages
                            )

                            currentListingPage.products.toMutableList()
                        }
                val merchantsRepository = DIFactory.factoryStrategy.getInstanceOf(
                    MerchantsRepository::class.java
                ) as? MerchantsRepository
                DIFactory.checkInstance(merchantsRepository, MerchantsRepository::class.java)
                // The merchants result is ignored by the combiner. It still gates the page,
                // because `Single.zip` fails as soon as any of its sources fails.
                val merchantsSingle = merchantsRepository!!.fetchAllMerchants()

                val topBannerRequest =
                    createTopBannerRequestUseCase.execute(currentSearchQuery)

                // Contextual messages are requested for the contexts built from the current query.
                // Each result is wrapped as a one-element list holding a single
                // `PLPTopBannerList`, and the combiner can add that list straight into the grid.
                val topBannerConfigurationList = MessagingToolRepositoryImpl
                    .requestMessage(topBannerRequest.convertToContexts())
                    .map { contextualMessageResult ->
                        val topBanners =
                            TopBannerHelper.getTopBanners(contextualMessageResult)

                        mutableListOf(
                            PLPTopBannerList(
                                topBanners = topBanners.banners.toMutableList()
                            )
                        )
                    }
                    .doOnSuccess { topBannerList ->
                        val messageIds =
                            topBannerList.first().topBanners.map { it.messageId }

                        tracking?.setMessageIds(messageIds)
                    }
                    .toObservable()
                val contextualTopBannersSingle =
                    Single.fromObservable(topBannerConfigurationList)

                // This line runs when `loadPage` is called, not when the Single is subscribed to.
                // The main spinner is therefore flagged even if nobody ever subscribes.
                loadingState.onNext(PLPLoadingState(mainLoading = true, bottomLoading = false))
                val single: Single<List<SpannedItem>> = Single.zip(
                    merchantsSingle, contextualTopBannersSingle, productSearchSingle
                ) { _, contextualTopBanners, plpListingPageProducts ->
                    val viewsToCache = ArrayList<SpannedItem>()

                    val showRefine = true

                    val numberOfBrands = currentListingPage.numberOfBrands()
                    // The refine module and banners are added only when the search found at least
                    // one item. With 0 items the page is just the (empty) product list.
                    if (currentListingPage.totalItems > 0) {
                        if (showRefine) {
                            // A listing with one brand (or none) marks the refine module as
                            // single-brand. For example, 3 brands gives false and 1 brand gives
                            // true.
                            val isSingleBrand = numberOfBrands <= 1
                            viewsToCache.add(PLPRefine(currentListingPage.totalItems, isSingleBrand))
                        }

                        // Display Top Banners
                        if (contextualTopBanners.isNotEmpty()) {
                            viewsToCache.addAll(contextualTopBanners)
                        }
                    }

                    // Products are appended last, so the first page is ordered as refine, then
                    // banners, then products.
                    viewsToCache.addAll(plpListingPageProducts)
                    loadingState.onNext(PLPLoadingState(mainLoading = false, bottomLoading = false))
                    // pageNumber becomes 1 only here, once every source has succeeded, so the
                    // next loadPage takes the later-page branch and requests page 2.
                    pageNumber = 1
                    viewsToCache
                }
                single
            } ?: Single.just<List<SpannedItem>>(
                ArrayList<SpannedItem>()
            )
        } else {
            // For later pages only the bottom spinner is flagged, and it is flagged when
            // `loadPage` is called.
            loadingState.onNext(PLPLoadingState(mainLoading = false, bottomLoading = true))
            currentSearchQuery?.let {
                // This requests the page after the last loaded one at the same size of 20. If
                // `pageNumber` is 1, for example, this asks for page 2.
                getSearchRepository().getProducts(it, pageNumber + 1, 20)
                    .map<List<SpannedItem>> {
                        it.let { domainProductSearchResult ->
                            currentSearchQuery?.let { currentSearchQuery ->
                                originalSearchQuery?.let { originalSearchQuery ->
                                    tracking?.setListing(
                                        currentSearchQuery = currentSearchQuery,
                                        originalSearchQuery = originalSearchQuery,
                                        totalItems = domainProductSearchResult.products.totalItems
                                    )
                                }
                            }

                            tracking?.setDepartment(domainProductSearchResult.facets)
                            tracking?.setProducts(
                                domainProductSearchResult.products.entries,
                                domainProductSearchResult.products.number
                            )

                            tracking?.trackPlpVisited()
                        }
                        // The same tracking as on the first page runs inside this `map` before the
                        // result is converted to UI models.
                        val search = it.asUIModel()

                        loadingState.onNext(PLPLoadingState(mainLoading = false, bottomLoading = false))

                        // The counter advances only after the page arrives, so a failed request
                        // leaves `pageNumber` unchanged and a retry asks for the same page. Going
                        // from 1 to 2 here means page 2 is now the last loaded.
                        pageNumber++
                        val products = search.products
                        currentListingPage = PLPListingPage(
                            pageNumber,
                            search,
                            products.totalItems,
                            products.entries,
                            products.totalPages
                        )
                        currentListingPage.products.toMutableList()
                    }
            } ?: Single.just<List<SpannedItem>>(ArrayList<SpannedItem>())
        }

        // Items are cached only on success. On any error, both loading flags are reset so no
        // spinner is left on screen.
        return single.doOnSuccess { spannedItems ->
            cachedViews.addAll(spannedItems)
        }.doOnError {
            loadingState.onNext(PLPLoadingState(mainLoading = false, bottomLoading = false))
        }
    }

    // Builds the designer header (single-brand first page), the refine module and the products
    private fun createSpannedItems(isFavouriteDesigner: Boolean): List<SpannedItem> {
        val listingPage = currentListingPage
        val spannedItems = ArrayList<SpannedItem>()
        val numberOfBrands = listingPage.numberOfBrands()
        if (pageNumber == 1) {
            if (numberOfBrands <= 1) {
                val search = listingPage.search
                // `first()` throws NoSuchElementException if the search reports no designer names.
                val designerName = search.designersNames.first()
                val totalItem = search.totalItem
                // When no designer key can be read from the query, an empty key is passed into the
                // favourites check.
                val designerKey = getDesignerKeyFromSearchQueryUseCase(originalSearchQuery) ?: ""
                val canAddToFavourites = canAddBrandToFavoritesUseCase(designerKey, isFavouriteDesigner)
                spannedItems.add(PLPHeader(totalItem, designerName, isFavouriteDesigner, canAddToFavourites))
            }
            spannedItems.add(PLPRefine(listingPage.totalItems, numberOfBrands <= 1))
        }
        spannedItems.addAll(listingPage.products)
        return spannedItems
    }

    /** Marks [product] on or off the wishlist ([added] 1 or 0) and tracks the change once the call completes. */
    private fun wishlistCompletion(presenter: ProductListElevatedPresenter, product: PLPProductSummary, added: Int) = Action {
        // The wishlist flag is updated before the tracking call. Both happen only when the
        // wishlist request completes successfully.
        product.isItemOnWishlist = added == 1
        if (added == 1) {
            // A missing currency code is sent to tracking as an empty string.
            presenter.tracking?.dispatchAddToWishlist(product.id, product.currencyIsoCode.orEmpty(), product.price)
        } else {
            presenter.tracking?.dispatchRemoveFromWishlist(product.id)
        }
    }

    fun addItemToWishlist(product: PLPProductSummary): Completable {
        // If the use case fails, `doOnComplete` is skipped, so the product's wishlist flag and
        // tracking stay unchanged.
        return addItemToWishlistUseCase(product.id, product.merchantId)
            .doOnComplete(wishlistCompletion(this, product, 1))
    }

    fun removeItemFromFavourites(product: PLPProductSummary): Completable {
        return removeItemFromWishlistUseCase(product.id)
            .doOnComplete(wishlistCompletion(this, product, 0))
    }

    fun canLoadMoreProducts(): Boolean {
        // This reads `currentListingPage` before checking the query, so it needs a page to have
        // loaded already.
        val pages = currentListingPage.totalPages
        return currentSearchQuery?.let {
            // More pages remain while the next page number is within the total. With 3 pages and
            // `pageNumber` 2, this returns true; with `pageNumber` 3 it returns false. A null
            // query, or a total of 0 pages, gives false.
            pages > 0 && pageNumber + 1 <= pages
        } ?: false
    }

    val queryDepartment: Int
        get() {
            // The department from the original query is converted to filter values and then to
            // genders, and the first gender's value is returned. The result is -1 when there is no
            // query, no department or no converted gender.
            originalSearchQuery?.let { query ->
                getDepartmentFromSearchQueryUseCase(query)?.let { value ->
                    val configurationRepository = DIFactory.factoryStrategy.getInstanceOf(
                        ConfigurationRepository::class.java
                    ) as? ConfigurationRepository
                    DIFactory.checkInstance(configurationRepository, ConfigurationRepository::class.java)

                    return configurationRepository!!.convertDepartmentsToGenders(value.convertIntToFilterValues()).firstOrNull()?.value
                        ?: -1
                }
            }

            return -1
        }

    fun loadRefineSearchObjects(): Single<SearchPairUIModel>? {
        // If no current query is set, the one held by `RefineManager` is used. If neither the
        // original nor the current query is present afterwards, the method returns null and makes
        // no requests.
        if (currentSearchQuery == null) {
            this.currentSearchQuery = RefineManager.currentSearchQuery
        }

        originalSearchQuery ?: return null
        currentSearchQuery ?: return null

        // Both queries are requested as page 1 with a page size of 1. Both stored results are
        // replaced only when both requests succeed.
        return Single.zip(
            getSearchRepository().getProducts(originalSearchQuery!!, 1, 1),
            getSearchRepository().getProducts(currentSearchQuery!!, 1, 1),
            { originalSearch, currentSearch ->
                originalProductSearchResult = originalSearch
                currentProductSearchResult = currentSearch

                SearchPairUIModel(originalSearch, currentSearch)
            })
    }

    fun getDesignerId(): Int {
        // Throws if `originalSearchQuery` is null, so it must be called only after the initial
        // query has been set.
        return getDesignerIdFromQueryUseCase(originalSearchQuery!!)
    }

    fun addFavouriteDesigner(context: Context): Observable<Boolean> {
        // The designer id and key come from the original query, with an empty key when none is
        // found. The flag passed to `FavDesignersSideEffect` is true here for adding.
        return addBrandToFavouritesUseCase
            .execute(getDesignerId(), getDesignerKeyFromSearchQueryUseCase(originalSearchQuery) ?: "")
            .withSideEffect(FavDesignersSideEffect(true))
            .create(context)
    }

    fun removeFavouriteDesigner(context: Context): Observable<Boolean> {
        // This mirrors `addFavouriteDesigner`, with the side-effect flag set to false for removal.
        return removeBrandFromFavouritesUseCase
            .execute(getDesignerId(), getDesignerKeyFromSearchQueryUseCase(originalSearchQuery) ?: "")
            .withSideEffect(FavDesignersSideEffect(false))
            .create(context)
    }

    val showFavouritesDesignerModule: Boolean
        get() {
            // This is true only when the original query filters on exactly one brand. A missing
            // query or a missing brands filter counts as 0.
            return (originalSearchQuery?.getFilterValues(FilterConstantsDTO.Keys.BRANDS.toString())?.size ?: 0) == 1
        }

    companion object {

        /**
         * The repository is looked up from `DIFactory` on each call rather than being stored.
         */
        private fun getSearchRepository(): SearchRepository {
            val searchRepository =
                DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository
            DIFactory.checkInstance(searchRepository, SearchRepository::class.java)
            return searchRepository!!
        }
    }
}
