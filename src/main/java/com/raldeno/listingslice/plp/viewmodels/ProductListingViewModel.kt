/*
 * Drives a product listing screen: it loads pages of search results for the listing's data source
 * and combines them with banners, highlighted brand products and an access message into one result
 * flow. It also exposes sort, refine, quick-filter, title and brand-header state to the UI.
 * Loading starts from loadData or reloadData, and the first successful page fixes baseSearchFilter
 * and baseFacets, which the quick-filter and refine-count logic compare against. Filter changes
 * arrive through onListingFiltered, from the filter screen over the EventBus or from a
 * quick-filter click; each one replaces searchFilter and triggers a full reload. Banners and brand
 * products load in separate coroutines, which call updateListingItems to rerun arrangeListingItems
 * over the current products.
 */
package com.raldeno.listingslice.plp.viewmodels

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.navigation.NavDirections
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appkit.utils.isSameDay
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.discovery.SearchContentType
import com.raldeno.appservice.merchant.Merchant
import com.raldeno.appservice.message.AccessMessageCode
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.PriceType
import com.raldeno.appservice.search.FacetQuery
import com.raldeno.appservice.search.FieldQuery
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.events.SearchFilterEvent
import com.raldeno.listingslice.filter.extensions.currentGender
import com.raldeno.listingslice.filter.extensions.diffCountWith
import com.raldeno.listingslice.filter.fragments.FilterFragmentArgs
import com.raldeno.listingslice.filter.models.FilterParameters
import com.raldeno.listingslice.filter.repos.FavBrandsRepository
import com.raldeno.listingslice.filter.viewmodels.brandValues
import com.raldeno.listingslice.plp.adapters.ProductListingDelegate
import com.raldeno.listingslice.plp.analytics.ProductListingFragmentAspect
import com.raldeno.listingslice.plp.models.BannerItem
import com.raldeno.listingslice.plp.models.BillboardBannerCollectionModel
import com.raldeno.listingslice.plp.models.BrandCardUiState
import com.raldeno.listingslice.plp.models.BrandHeaderUiState
import com.raldeno.listingslice.plp.models.BrandTitleUiState
import com.raldeno.listingslice.plp.models.BrandVideoUiState
import com.raldeno.listingslice.plp.models.FCHeaderUiState
import com.raldeno.listingslice.plp.compose.MenuType
import com.raldeno.listingslice.plp.models.ProductListingAccessMessage
import com.raldeno.listingslice.plp.models.ProductListingBrandTitleModel
import com.raldeno.listingslice.plp.models.ProductListingRegularTitleModel
import com.raldeno.listingslice.plp.models.ProductListingItemModel
import com.raldeno.listingslice.plp.models.ProductListingProductModel
import com.raldeno.listingslice.plp.models.ProductListingSalesBannerModel
import com.raldeno.listingslice.plp.models.ProductListingSortModel
import com.raldeno.listingslice.plp.models.ProductListingTitleModel
import com.raldeno.listingslice.plp.models.ProductListingUIModel
import com.raldeno.listingslice.plp.models.ProductListingViewActionModel
import com.raldeno.listingslice.plp.models.QuickFilterItem
import com.raldeno.listingslice.plp.models.QuickFilterType
import com.raldeno.listingslice.plp.models.QuickFilterUiState
import com.raldeno.listingslice.plp.models.RefineBarItem
import com.raldeno.listingslice.plp.models.RefineBarUiState
import com.raldeno.listingslice.plp.models.RefinePopUpUiState
import com.raldeno.listingslice.plp.models.TitleUiState
import com.raldeno.listingslice.plp.repos.FilterParameterRepository
import com.raldeno.listingslice.plp.repos.ProductListingRepository
import com.raldeno.listingslice.plp.repos.fcSetIds
import com.raldeno.listingslice.plp.utils.brandIds
import com.raldeno.listingslice.plp.utils.priceTypes
import com.raldeno.listingslice.plp.utils.promotionId
import com.raldeno.listingslice.plp.utils.labelIds
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.discovery.DiscoveryCommonRepository
import com.raldeno.pandakit.exoplayer.CustomErrorHandlingPolicy
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.navigations.DiscoveryDetailParameter
import com.raldeno.pandakit.navigations.NavItemName
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.repos.AccessMessageRepository
import com.raldeno.pandakit.repos.PromoRepository
import com.raldeno.pandakit.repos.subscribeMacroTopics
import com.raldeno.pandakit.sales.defaultPriceTypes
import com.raldeno.pandakit.sales.salesPriceTypes
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.search.source.fetchSearchFilter
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.utils.getCoverImage
import com.raldeno.pandakit.utils.PushNotificationUtils
import com.raldeno.pandakit.utils.addedParametersIfNeeded
import com.raldeno.pandakit.utils.isAccessUser
import com.raldeno.pandakit.utils.moshi
import com.raldeno.pandakit.utils.navigateEnsureLogin
import com.raldeno.pandakit.utils.parseDeepLink
import com.raldeno.pandakit.utils.popToRootAndGoto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.joda.time.DateTime
import java.util.UUID

/**
 * Implements ProductListingDelegate, AccountEvent and SearchFilterEvent so that adapters, account
 * changes and the filter screen can call back into it. The two event interfaces are registered on
 * the EventBus in init and unregistered in onCleared. listingParameter must carry a dataSource,
 * because dataSource is read with a non-null assertion during construction and a null throws
 * there. filterRepo is only used to build the favourite-designer set, and title seeds the mutable
 * title property.
 */
class ProductListingViewModel(
    internal val productListingRepo: ProductListingRepository,
    private val subscriptionRepository: SubscriptionRepository,
    filterRepo: FavBrandsRepository,
    private val filterParamRepo: FilterParameterRepository,
    val listingParameter: ProductListingParameter?,
    title: String?,
    private val msgRepo: AccessMessageRepository,
    private val promoRepo: PromoRepository,
    private val cachedContentRepo: CachedContentRepository,
    private val searchRepo: SearchRepository,
    private val discoveryRepo: DiscoveryCommonRepository
) :
    ViewModel(), ProductListingDelegate, AccountEvent, SearchFilterEvent {

    /**
     * Holds the access message shown on single-brand listings. It is written by
     * fetchAccessMessageInBrandPLP, claimFreeShippingReward and onUserDidUpdate, and is folded
     * into result together with the brand title.
     */
    private val _accessMessage = MutableStateFlow<ProductListingAccessMessage?>(null)
    var accessMessage: StateFlow<ProductListingAccessMessage?> = _accessMessage.asStateFlow()
        private set

    /**
     * Publishes the outcome of a free-shipping claim as an Event, alongside the StateFlow update,
     * so the screen can react to a SUCCESS or FAIL claim separately from the rendered state.
     */
    private val _accessMessageEvent = MutableLiveData<Event<ProductListingAccessMessage>>()
    var accessMessageEvent: LiveData<Event<ProductListingAccessMessage>> = _accessMessageEvent

    private val _brandTitleUiState = MutableStateFlow<BrandTitleUiState?>(null)
    var brandTitleUiState: StateFlow<BrandTitleUiState?> = _brandTitleUiState.asStateFlow()
        private set

    /**
     * Raw listing state, written by loadListingPage, updateListingItems and reloadData. The UI
     * reads result instead, which layers the access message and brand title on top.
     */
    internal val listingResult = MutableStateFlow<Result<ProductListingUIModel>>(Result.Loading())
    /**
     * Recombines whenever the listing, the access message or the brand title changes. With
     * WhileSubscribed(5000L), the combination keeps running for five seconds after the last
     * collector leaves, so a quick configuration change does not restart it. While it has no
     * collectors, its value stays at the last one emitted, which starts as Loading.
     */
    val result: StateFlow<Result<ProductListingUIModel>> =
        combine(listingResult, accessMessage, brandTitleUiState) { listing, message, brandTitle ->
            listing.withAccessMessage(message, brandTitle)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = Result.Loading()
        )

    /**
     * Decides whether the Discount option appears in the sort pop-up. showFilterPopUp is an alias
     * for this same flow.
     */
    internal val isDiscountSortEnabled = MutableStateFlow(false)
    private val _isQuickFilterVisible = MutableStateFlow(false)
    val isQuickFilterVisible: StateFlow<Boolean> = _isQuickFilterVisible.asStateFlow()
    /**
     * Set after each first-page load: true when products exist or the filter differs from the base
     * one. refineBarUiState emits null while it is false.
     */
    val showRefineBar = MutableStateFlow(false)
    /**
     * The sort last picked from the pop-up. Price sorting does not replace it, so the default
     * refine chip keeps its title and onSortClick can return to it from a price sort.
     */
    var selectedSortModel: ProductListingSortModel = ProductListingSortModel.Overall
    /**
     * The sort actually sent with each page request. It starts equal to selectedSortModel and
     * afterwards changes only through applySortModel.
     */
    val sortModel = MutableStateFlow<ProductListingSortModel>(selectedSortModel)
    private val _anchorRect = mutableStateOf<Rect?>(null)
    val anchorRect: State<Rect?> = _anchorRect

    /**
     * Title of the filter chip, recomputed after reloads and filter changes. Its first value is
     * built before any filter exists, so hasFilterChanged is false and the title carries no count.
     */
    private val refineTitleFlow = MutableStateFlow(refineTitle())
    private val isSortPopUpVisible = MutableStateFlow(false)
    /**
     * Example: Overall was picked earlier and Price DESC is active. The bar then shows Overall's
     * short title on the default chip and a DESC price chip, with the price chip selected. With a
     * non-price sort active, the price chip shows ASC, the order the next price click applies, and
     * the default chip is selected. The default chip reads selectedSortModel, a plain var, so it
     * only refreshes when one of the three combined flows emits.
     */
    val refineBarUiState: StateFlow<RefineBarUiState?> =
        combine(showRefineBar, sortModel, refineTitleFlow) { showRefine, currentSort, filterTitle ->
            if (showRefine) {
                val sortByItem = RefineBarItem.Default(selectedSortModel.shortTitle.orEmpty())
                val priceItem: RefineBarItem.Price
                val selectedItem: RefineBarItem
                if (currentSort is ProductListingSortModel.Price) {
                    priceItem = RefineBarItem.Price(currentSort.order)
                    selectedItem = priceItem
                } else {
                    priceItem = RefineBarItem.Price(ProductListingSortModel.Price.Order.ASC)
                    selectedItem = sortByItem
                }
                RefineBarUiState(sortByItem, priceItem, RefineBarItem.Filter(filterTitle), selectedItem)
            } else null
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
    /**
     * Lists Overall and NewIn, plus Discount when isDiscountSortEnabled is true. The highlighted
     * entry is read from selectedSortModel at the moment of emission, not tracked as a flow.
     */
    val refinePopUpUiState: StateFlow<RefinePopUpUiState?> =
        combine(isSortPopUpVisible, isDiscountSortEnabled) { showSortPopUp, showDiscount ->
            val models = listOfNotNull(
                ProductListingSortModel.Overall,
                ProductListingSortModel.NewIn,
                if (showDiscount) ProductListingSortModel.Discount else null
            )

            RefinePopUpUiState(models, showSortPopUp, selectedSortModel)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
    /**
     * Created by the first updateTitleUiState call and afterwards only copied, so it stays null
     * until a title has been applied.
     */
    private val _titleUiState = MutableStateFlow<TitleUiState?>(null)
    val titleUiState: StateFlow<TitleUiState?> = _titleUiState.asStateFlow()
    val minHeaderHeight: Int by lazy(minHeaderHeightInitializer())
    /**
     * Both transition states start hidden and are only driven by the screen.
     */
    val headerVisibleState = MutableTransitionState(false).apply { targetState = false }
    val transitionState = MutableTransitionState(false)
    /**
     * Holds one QuickFilterItem per type, created on demand by updateQuickFilters and kept for the
     * life of the view model. Because of this, a chip's isSelected and isVisible survive reloads,
     * and quickFilterUiState returns the same item objects each time.
     */
    private val quickFilters = mutableMapOf<QuickFilterType, QuickFilterItem>()
    val menus: List<MenuType> by lazy(menusInitializer())

    private val _fcHeaderUiState = MutableLiveData<FCHeaderUiState>()
    var fcHeaderUiState: LiveData<FCHeaderUiState> = _fcHeaderUiState
    private val _toastEvent = MutableLiveData<Event<String>>()
    val toastEvent: LiveData<Event<String>> = _toastEvent

    private val _tooltipEvent = MutableLiveData<Event<Tooltip>>()
    val tooltipEvent: LiveData<Event<Tooltip>> = _tooltipEvent

    /**
     * Registering here pairs with the unregister calls in onCleared. Without it, onListingFiltered
     * and the account callbacks are never invoked.
     */
    init {
        EventBus.register(AccountEvent::class, this)
        EventBus.register(SearchFilterEvent::class, this)

        // A deep-link open is reported once, at construction, and only when the listing was opened
        // from a URI.
        val uri = listingParameter?.originUri
        if (uri != null) {
            analytics_onDeepLinkOpened(uri)
        }

        // Collecting the stateIn result keeps cachedContentRepo.contentFlow subscribed for as long
        // as viewModelScope lives, because collect on a StateFlow never completes. The collected
        // values themselves are discarded.
        viewModelScope.launch {
            cachedContentRepo.contentFlow
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000L),
                    initialValue = null
                )
                .collect()
        }
    }

    /**
     * Random for each instance. It keys this listing's entry in filterParamRepo and lets
     * onListingFiltered ignore filter broadcasts meant for other listings.
     */
    val listingId: String = UUID.randomUUID().toString()
    private val _titleModel = MutableLiveData<ProductListingTitleModel>()
    val titleModel: LiveData<ProductListingTitleModel> get() = _titleModel
    private val _viewAction = MutableLiveData<Event<ProductListingViewActionModel>>()
    val viewAction: LiveData<Event<ProductListingViewActionModel>> get() = _viewAction
    private val _showOptInEvent = MutableLiveData<Event<Boolean>>()
    val showOptInEvent: LiveData<Event<Boolean>> get() = _showOptInEvent
    /**
     * These getters, like the wrapper functions below, return the same objects under other names
     * and hold no state of their own.
     */
    val listingResultFlow: StateFlow<Result<ProductListingUIModel>> get() = result
    val resultFlow: StateFlow<Result<ProductListingUIModel>> get() = result
    val titleStateFlow: StateFlow<TitleUiState?> get() = titleUiState
    val titleModelLive: LiveData<ProductListingTitleModel> get() = titleModel
    val toastEvents: LiveData<Event<String>> get() = toastEvent
    val tooltipEvents: LiveData<Event<Tooltip>> get() = tooltipEvent
    val viewActionEvents: LiveData<Event<ProductListingViewActionModel>> get() = viewAction
    val optInEvent: LiveData<Event<Boolean>> get() = showOptInEvent
    val accessMessageEvents: LiveData<Event<ProductListingAccessMessage>> get() = accessMessageEvent
    val accessMessageFlow: StateFlow<ProductListingAccessMessage?> get() = accessMessage
    val refinePopUpState: StateFlow<RefinePopUpUiState?> get() = refinePopUpUiState
    val refineBarState: StateFlow<RefineBarUiState?> get() = refineBarUiState
    val brandTitleFlow: StateFlow<BrandTitleUiState?> get() = brandTitleUiState
    val refineBarVisibility: MutableStateFlow<Boolean> get() = showRefineBar
    val hasActiveQuickFiltersFlow: StateFlow<Boolean> get() = isQuickFilterVisible

    /**
     * The property listingParameter already produces a JVM getter named getListingParameter, so
     * the function gets another JVM name to avoid a clashing signature.
     */
    @JvmName("listingParameterOrNull")
    fun getListingParameter(): ProductListingParameter? = listingParameter

    fun createFilterNavDirections(): NavDirections? = filterNavDirections

    fun emitItemAction(position: Int) = onItemClick(position)

    fun handleAccessMessageClick(model: ProductListingAccessMessage) = onAccessMessageClick(model)

    fun setTitleCollapsed(isCollapsed: Boolean) = updateTitleCollapsed(isCollapsed)

    fun buildQuickFilterUiState(gradientSpanStyle: GradientSpanStyle) = quickFilterUiState(gradientSpanStyle)

    fun closeRefinePopUp() = hideSortPopUp()

    fun loadMoreIfNeeded() = loadNextPage()

    fun loadBrandTitle(context: Context?, titleModel: ProductListingBrandTitleModel) =
        setUpBrandHeader(context, titleModel)

    fun updateTitle(title: String, subtitle: String) = updateTitleUiState(title, subtitle)

    fun postHeaderState(uiState: FCHeaderUiState) = updateFCHeader(uiState)

    fun updateContentBounds(rect: Rect) = updateAnchorRect(rect)

    fun onDefaultSortClick() = onRefineBarDefaultClick()

    fun onRefinePopUpDismiss(model: ProductListingSortModel?) = onRefinePopUpClick(model)

    fun onQuickFilterClick(item: QuickFilterItem) = onQuickFilterItemClick(item)
    var title: String? = title
    var subtitle: String = ""
    /**
     * pageSubtitle, like the other properties declared with by this::, reads and writes the
     * property it names instead of a field of its own.
     */
    var pageSubtitle: String by this::subtitle

    companion object {
        /**
         * Formatted with the brand id to build the pronunciation audio address used in
         * setUpBrandHeader.
         */
        private const val URL_PRONUNCIATION = "https://cdn.example/res/brand_audios/%s.mp3"
        /**
         * Image size requested when fetching the brand's highlighted products.
         */
        private const val BSF_IMAGE_SIZE = 400
        /**
         * Maximum number of articles requested for the billboard carousel.
         */
        private const val BILLBOARD_SIZE = 5

        /**
         * An AspectJ static join point for analytics_onQuickFilterItemClick, which takes a
         * QuickFilterItem named item and returns void. It is built once for the class.
         * analytics_onQuickFilterItemClick pairs it with this instance and the item, so the aspect
         * receives a complete JoinPoint for each click.
         */
        private val quickFilterClickStaticPart: JoinPoint.StaticPart =
            Factory("ProductListingViewModel.kt", ProductListingViewModel::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "12",
                        "analytics_onQuickFilterItemClick",
                        "com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel",
                        "com.raldeno.listingslice.plp.models.QuickFilterItem",
                        "item",
                        "",
                        "void"
                    ),
                    1300
                )
            }
    }

    // region Search related properties

    val dataSource: ProductListDataSource = listingParameter?.dataSource!!
    /**
     * Set from the first successful page load and never reset by reloadData. It therefore stays
     * the reference that hasFilterChanged, refineTitle and the quick filters compare against.
     */
    var baseSearchFilter: SearchFilter? = null
    /**
     * The filter sent with page requests. It is fetched from the data source on the first load and
     * later replaced by onListingFiltered.
     */
    var searchFilter: SearchFilter? = null
    /**
     * Facets of the first page. The has…Facet checks use them to decide which quick filters exist
     * at all.
     */
    var baseFacets: List<SearchResult.Facet>? = null
    /**
     * Facets of the latest page. The in-pending checks, priceTypes and the filter screen's
     * parameters use them.
     */
    var facets: List<SearchResult.Facet>? = null
    /**
     * Total item count of the latest page, null until a page has loaded. While it is null,
     * filterNavDirections returns null.
     */
    var totalCount: Int? = null
    /**
     * Number of the last successfully loaded page, counted from 1. loadNextPage requests the page
     * after it.
     */
    internal var currentPage: Int = 1
    internal var hasMore: Boolean = false
    /**
     * Products accumulated across all loaded pages, in page order. reloadData clears them.
     */
    internal var productModels = emptyList<ProductListingProductModel>()
    var salesBannerModel: ProductListingSalesBannerModel? = null
        private set

    /**
     * Stays null until fetchBillboardBanner finds at least one article. While it is null,
     * arrangeListingItems inserts no carousel.
     */
    var billboardBannerModel: BillboardBannerCollectionModel? = null

    /**
     * This and the following delegated properties are aliases: writing one writes the field it
     * names. For example, selectedPosition reads and writes totalCount, and page writes
     * currentPage.
     */
    var selectedFilter: SearchFilter? by this::searchFilter
    var appliedFilter: SearchFilter? by this::baseSearchFilter
    var pendingFacets: List<SearchResult.Facet>? by this::facets
    var selectedPosition: Int? by this::totalCount
    internal var page: Int by this::currentPage
    internal var canLoadMore: Boolean by this::hasMore
    internal var products: List<ProductListingProductModel> by this::productModels
    internal var ownedMerchants: List<Merchant>? = null
    /**
     * Created on first use from the search and listing repositories.
     */
    internal val listingRepository by lazy { ListingRequests(searchRepo, productListingRepo) }
    val productDataSource: ProductListDataSource get() = dataSource
    val sortModelState: StateFlow<ProductListingSortModel> get() = sortModel
    /**
     * An alias of isDiscountSortEnabled, the flow that also decides whether the Discount sort is
     * offered.
     */
    val showFilterPopUp: MutableStateFlow<Boolean> get() = isDiscountSortEnabled

    /**
     * Looks only at the data source's own filter, so a query typed into the search keeps this true
     * whatever filters are applied later.
     */
    fun hasTextSearch(): Boolean = !dataSource.searchFilter.toBuilder().query.isNullOrBlank()

    fun fetchAccessMessage() = fetchAccessMessageInBrandPLP()

    /**
     * The single page load allowed to run. loadData cancels it before starting another, and
     * loadNextPage waits for it to complete.
     */
    private var loadDataJob: Job? = null
    /**
     * Billboard fetches started after a reload. reloadData cancels them and starts a new set, so a
     * banner for an old filter does not land in the new listing.
     */
    private var auxiliaryJobs: MutableSet<Job> = mutableSetOf()
    /**
     * Favourite designer ids, computed once on first use and never refreshed afterwards.
     */
    private val totalFavoriteDesigners: Set<String> by lazy { favoriteDesignerIdsFrom(filterRepo) }

    // region Listing header

    var isPromotionEnabled: Boolean? = null
    var promoEnabled: Boolean? by this::isPromotionEnabled
    /**
     * True when the base filter's context filter limits the listing to exactly one brand. The
     * value is computed once on first read, so it reflects baseSearchFilter as it is at that
     * moment.
     */
    val isDesignerPLP: Boolean by lazy {
        baseSearchFilter?.toBuilder()?.contextFilter?.toBuilder()?.brandIds?.size == 1
    }

    // endregion

    // endregion

    private val bsfProductsExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Failures in fetchBrandVideo are discarded here, so the header simply shows no video.
     */
    private val brandVideoExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Null when no original keyword was passed. Otherwise it holds the localized did-you-mean
     * sentence built around that keyword.
     */
    var didYouMeanText: String? = listingParameter?.originalKeyword?.let {
        localizedString(R.string.listing_didyoumean, it)
    }
    val didYouMean: String? get() = didYouMeanText

    /**
     * Phases of the did-you-mean subtitle: not needed, waiting to be shown on the first page, and
     * currently shown.
     */
    enum class SubTitleStatus {
        NORMAL,
        SHOULD_SHOW_SUBTITLE,
        IS_SHOWING_SUBTITLE
    }

    /**
     * SHOULD_SHOW_SUBTITLE only when originalKeyword is non-empty; null and empty keywords both
     * give NORMAL. applyListingTitle moves the status on through switchToNormalSubtitleLater, so
     * the did-you-mean text is shown after one first-page load at most.
     */
    var subTitleStatus = when (listingParameter?.originalKeyword?.isNotEmpty()) {
        true -> {
            SubTitleStatus.SHOULD_SHOW_SUBTITLE
        }

        else -> {
            SubTitleStatus.NORMAL
        }
    }

    /**
     * Created by setUpBrandHeader only when a Context is supplied, and released and cleared in
     * onCleared. playPronunciation does nothing while it is null.
     */
    private var player: ExoPlayer? = null

    /**
     * Stored in the repository instead of this view model, so the value is shared with anything
     * else that holds the same repository.
     */
    var isGridLayout: Boolean
        get() = productListingRepo.isGridLayout
        set(value) {
            productListingRepo.isGridLayout = value
        }

    /**
     * Undoes the work of init and setUpBrandHeader: bus registrations, this listing's filter
     * parameters and the audio player.
     */
    override fun onCleared() {
        EventBus.unregister(AccountEvent::class, this)
        EventBus.unregister(SearchFilterEvent::class, this)
        // Drops the entry that filterNavDirections' arguments wrote under listingId, so the
        // repository keeps no parameters for a destroyed listing.
        filterParamRepo.filterParameters.remove(listingId)
        player?.release()
        player = null
    }

    override fun onUserDidUpdate(user: User) {
        // Only marks the current message as stale; the refetch happens in
        // refreshAccessMessageIfNeeded after the next reload. When no message is shown, the value
        // stays null.
        _accessMessage.value = accessMessage.value?.copy(needsRefresh = true)
    }

    override fun onUserDidLogin(user: User) {
        // Logging in may turn the user into an access user, so the message is fetched right away
        // instead of waiting for a reload.
        fetchAccessMessageInBrandPLP()
    }

    // region Analytics

    private fun analytics_onClaimFreeShippingSuccess() {
        ProductListingFragmentAspect.aspectOf().onClaimFreeShippingSuccess()
    }

    private fun analytics_onDeepLinkOpened(uri: String) {
        ProductListingFragmentAspect.aspectOf().onDeepLinkOpened(uri)
    }

    private fun analytics_onOptInClicked(hasError: Boolean, errorMessage: String? = null) {
        ProductListingFragmentAspect.aspectOf().onOptInClicked(hasError, errorMessage)
    }

    private fun analytics_onQuickFilterItemClick(item: QuickFilterItem) {
        // Pairs the shared static part with this instance as both this and target, and with the
        // clicked item as the sole argument.
        val joinPoint = Factory.makeJP(quickFilterClickStaticPart, this, this, item)
        ProductListingFragmentAspect.aspectOf().onQuickFilterItemClick(joinPoint, item)
    }

    // endregion

    override fun claimFreeShippingReward(model: ProductListingAccessMessage) {
        // On success the message is marked needsRefresh, so the next reload refetches it, and its
        // claimStatus is set to SUCCESS. On any exception the status is set to FAIL and
        // needsRefresh is left unchanged. Both outcomes go to the StateFlow and to the LiveData
        // event. setValue needs the main thread, and it gets it here because viewModelScope
        // dispatches on Dispatchers.Main.
        viewModelScope.launch {
            val message = try {
                promoRepo.claimPromoOffer(model.accessMessage.promoOffer?.code)
                analytics_onClaimFreeShippingSuccess()
                model.copy(needsRefresh = true, claimStatus = ProductListingAccessMessage.ClaimStatus.SUCCESS)
            } catch (e: Exception) {
                Logger.error("Fail to claim access pos in Brand PLP.", e)
                model.copy(claimStatus = ProductListingAccessMessage.ClaimStatus.FAIL)
            }
            _accessMessage.value = message
            _accessMessageEvent.setValue(Event(message))
        }
    }

    /**
     * The analytics call is in finally, so the click is recorded even when there is no deep link
     * or opening it throws.
     */
    fun onAccessMessageClick(model: ProductListingAccessMessage) {
        try {
            val deepLink = model.accessMessage.deeplink
            if (deepLink != null) {
                Navigator.openUri(Uri.parse(deepLink))
            }
        } finally {
            ProductListingFragmentAspect.aspectOf().onAccessMessageClick(model)
        }
    }

    /**
     * Reads the combined result, so it returns null while result is not a Success, including
     * before any collector has started it.
     */
    val listingItems: List<ProductListingItemModel>?
        get() = (result.value as? Result.Success<ProductListingUIModel>)?.data?.items

    /**
     * With 10 items, only index 9 returns true. Any index returns false while no item list is
     * available.
     */
    fun isLastItem(index: Int): Boolean {
        val items = listingItems
        return items != null && items.lastIndex == index
    }

    fun onItemClick(index: Int) {
        // Out-of-range indexes and clicks before a Success are ignored.
        val layoutModel = listingItems?.getOrNull(index) ?: return
        val model = when (layoutModel) {
            is ProductListingAccessMessage -> ProductListingViewActionModel.NavigateWithMessageModel(
                layoutModel
            )

            else -> {
                ProductListingViewActionModel.NavigateWithItemModel(layoutModel)
            }
        }
        // Uses postValue, so this may be called off the main thread and the action is delivered on
        // the next main-thread pass.
        _viewAction.postValue(Event(model))
    }

    fun hideSortPopUp() {
        isSortPopUpVisible.value = false
    }

    /**
     * While a price sort is active, the default chip switches back to the sort last picked from
     * the pop-up and reloads. Otherwise it only toggles the pop-up.
     */
    fun onSortClick() {
        if (sortModel.value is ProductListingSortModel.Price) {
            applySortModel(selectedSortModel)
        } else {
            isSortPopUpVisible.value = !isSortPopUpVisible.value
        }
    }

    fun updateAnchorRect(rect: Rect) {
        _anchorRect.value = rect
    }

    /**
     * Bounds of the listing header, reported by the composable and kept in Compose state so
     * readers recompose when it moves.
     */
    private val headerRect = mutableStateOf<Rect?>(null)
    val headerRectState: State<Rect?> = headerRect

    fun setHeaderRect(rect: Rect) {
        headerRect.value = rect
    }

    fun onClickMenuItem(menuType: MenuType?) = onMenuClick(menuType)

    fun onRefineBarDefaultClick() = onSortClick()

    fun onRefineBarPriceClick() = onPriceSortClick()

    fun onRefinePopUpClick(model: ProductListingSortModel?) = onSortModelSelected(model)

    /**
     * Mutates the given title model before posting it, so anyone holding the same instance sees
     * the new subtitle and count.
     */
    fun applyTitleModel(titleModel: ProductListingTitleModel, subTitle: String, productCount: Int) {
        titleModel.subtitle = subTitle
        titleModel.productCount = productCount
        _titleModel.postValue(titleModel)

        // also update the subtitle on the brand header
        brandTitleUiState.value?.copy(subTitle = subTitle)?.let {
            _brandTitleUiState.value = it
        }
    }

    fun updateTitleUiState(
        title: String,
        subtitle: String
    ) {
        // The first call builds the whole state, taking the logo from the brand header and
        // starting fully transparent. Later calls only replace the texts and keep the logo,
        // background and alpha.
        if (titleUiState.value == null) {
            val logoUrl = brandTitleUiState.value?.headerUiState?.logoUrl
            _titleUiState.value = TitleUiState(title, subtitle, logoUrl, isSubtitleVisible(), 0f)
        } else {
            _titleUiState.value = _titleUiState.value?.copy(title = title, subtitle = subtitle)
        }
    }

    fun updateTitleCollapsed(isCollapsed: Boolean) {
        // Expanded headers get a transparent background only while a subtitle is visible, and the
        // title fades in only once collapsed. Does nothing before updateTitleUiState has created
        // the state.
        _titleUiState.value = _titleUiState.value?.copy(
            isTransparentBg = !isCollapsed && isSubtitleVisible(),
            titleAlpha = if (isCollapsed) 1F else 0F
        )
    }

    fun updateQuickFilterVisibility() {
        // quick filters stay visible once shown; they appear when a filter is applied or items are listed
        val hasItemsOrFilterChanged = hasFilterChanged() ||
            !(listingResult.value as? Result.Success<ProductListingUIModel>)?.data?.items.isNullOrEmpty()
        // Reads as true if already shown, or if quick filters exist and either items are listed or
        // the filter changed. Once true, it never goes back to false.
        _isQuickFilterVisible.value =
            _isQuickFilterVisible.value || quickFilters.isNotEmpty() && hasItemsOrFilterChanged
    }

    fun updateFCHeader(uiState: FCHeaderUiState) {
        // Records the applied filter's set ids in the shared fcSetIds collection before posting
        // the header state.
        appliedFilter?.toBuilder()?.sets?.let(fcSetIds::addAll)
        _fcHeaderUiState.postValue(uiState)
    }

    /**
     * Starts loading page number page and appends its products to products. onLoaded runs only
     * after a successful load.
     */
    fun loadData(
        page: Int,
        products: List<ProductListingProductModel>,
        isReload: Boolean = false,
        onLoaded: ((SearchFilter, SearchResult) -> Unit)? = null
    ) {
        // Cancelling first means a later request always wins. For example, a reload started during
        // a page-3 load drops the page-3 results.
        loadDataJob?.cancel()
        loadDataJob = viewModelScope.launch {
            supervisorScope {
                loadListingPage(isReload, page, products, onLoaded)
            }
        }
    }

    fun loadNextPage() {
        val job = loadDataJob
        // Example: page 2 is loaded, hasMore is true and no job is running, so page 3 is requested
        // with the current products as prefix. Calls made while that job runs do nothing.
        if ((job == null || job.isCompleted) && hasMore) {
            loadData(currentPage + 1, productModels)
        }
    }

    fun updateListingItems() {
        // Does nothing while the listing is loading or failed, so a banner that arrives early
        // waits for the next page load to be arranged.
        if ((listingResult.value as? Result.Success<ProductListingUIModel>)?.data?.items == null) return
        // Unlike loadListingPage, this passes false as the second argument, because the same page
        // is being rearranged rather than newly loaded.
        listingResult.value = Result.Success(ProductListingUIModel(arrangeListingItems(productModels), false))
    }

    /**
     * Resets paging, products, the sales banner and all running jobs, then loads page 1 from
     * scratch. baseSearchFilter, searchFilter and the quick filter items are kept.
     */
    fun reloadData() {
        hasMore = false
        productModels = emptyList()
        salesBannerModel = null
        loadDataJob?.cancel()
        loadDataJob = null
        auxiliaryJobs.forEach { it.cancel() }
        auxiliaryJobs = mutableSetOf()
        // Emitting Loading first removes the old rows from the screen. Since page 1 is loaded with
        // no products, a failure now becomes a Failure state.
        listingResult.value = Result.Loading()
        // Banners, the access message and the refine title are refreshed only after page 1
        // succeeds, and only once a base filter exists.
        loadData(1, emptyList(), true) { _, _ ->
            baseSearchFilter?.let {
                loadBillboardBanner(it)
                loadSalesBanner(it)
                refreshAccessMessageIfNeeded()
                refineTitleFlow.value = refineTitle()
            }
        }
    }

    /**
     * Completes the refresh that onUserDidUpdate requested by marking the message stale.
     */
    fun refreshAccessMessageIfNeeded() {
        if (accessMessage.value?.needsRefresh == true) {
            fetchAccessMessageInBrandPLP()
        }
    }

    fun fetchAccessMessageInBrandPLP() {
        // Access messages are only fetched for access users on single-brand listings. Otherwise
        // the current message is left unchanged.
        if (accountRepo.user.isAccessUser() && isDesignerPLP) {
            viewModelScope.launch {
                try {
                    val messages = msgRepo.fetchAccessMessages(AccessMessageCode.PLP)
                    // An empty response clears the message. A failure keeps whatever message was
                    // shown before.
                    _accessMessage.value = messages.firstOrNull()?.let { ProductListingAccessMessage(it) }
                } catch (e: Exception) {
                    Logger.error("Fail to fetch access message in Brand PLP.", e)
                }
            }
        }
    }

    /**
     * Checked in order: a promotion listing, a filter that already has a promotion, a missing
     * campaign (false), and finally whether the current filter restricted to the campaign's
     * promotion finds at least one product.
     */
    suspend fun fetchHasPromotion(): Boolean {
        if (isPromotionListing()) return true
        if (searchFilter?.toBuilder()?.promotionId != null) return true
        val promotionId = cachedContentRepo.promotionCampaign?.promotionId ?: return false
        return try {
            val filter = searchFilter?.toBuilder()?.let { builder ->
                builder.promotionId = promotionId
                builder.build()
            }
            // Example: if the campaign search reports 12 total items the result is true, and if it
            // reports 0 or no page the result is false. With no current filter the result is also
            // false.
            val totalItems = if (filter != null) {
                productListingRepo.searchProducts(
                    filter,
                    1,
                    ProductListingSortModel.Overall,
                    null,
                    FacetQuery.empty(),
                    FieldQuery.empty()
                )?.page?.totalItems ?: 0
            } else {
                0
            }
            totalItems > 0
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error("Fetch has promotion in PLP error.", e)
            false
        }
    }

    private fun loadBillboardBanner(searchFilter: SearchFilter) {
        // Tracked in auxiliaryJobs so that reloadData can cancel it.
        auxiliaryJobs.add(viewModelScope.launch { fetchBillboardBanner(searchFilter) })
    }

    private fun loadSalesBanner(searchFilter: SearchFilter) {
        try {
            val types = priceTypes
            // The sales banner is only added when the latest facets' price types allow it.
            // Otherwise any earlier banner stays cleared by reloadData.
            if (types != null && types.isSalesBannerEnabled()) {
                salesBannerModel = ProductListingSalesBannerModel(searchFilter.filterWithSalesPriceTypes)
                updateListingItems()
            }
        } catch (e: Exception) {
            // Any failure while building the banner is reported as the general listing error.
            _viewAction.postValue(Event(ProductListingViewActionModel.ShowErrorMessage(R.string.listing_errorGeneral)))
        }
    }

    // Moves the first highlighted product to a fixed slot and inserts the billboard and sales banners
    fun arrangeListingItems(list: List<ProductListingItemModel>): List<ProductListingItemModel> {
        // Works on a copy and returns a new list, so the caller's list is never changed.
        val items = list.toMutableList()
        val firstHighlightedIndex = items.indexOfFirst {
            it is ProductListingProductModel && it.item.isBsfSuperProduct
        }.takeIf { it >= 0 }
        var movedItem: ProductListingItemModel? = null
        if (firstHighlightedIndex != null) {
            var shouldMove = false
            // More than 17 items are needed, so that at least 17 remain after removal and index 16
            // exists for the reinsert.
            val hasEnoughItems = items.size > 17
            val hasBrandProducts = brandTitleUiState.value?.hasBrandProducts == true
            // Every highlighted product except the first loses its highlight. The first one also
            // loses it unless the brand has its own products and the list is long enough.
            items.forEachIndexed { index, model ->
                if (model is ProductListingProductModel && model.item.isBsfSuperProduct) {
                    if (hasBrandProducts && hasEnoughItems && index == firstHighlightedIndex) {
                        shouldMove = true
                    } else {
                        items[index] = model.withItem(model.item.copy(isBsfSuperProduct = false))
                    }
                }
            }
            if (shouldMove) {
                movedItem = items.removeAt(firstHighlightedIndex)
            }
        }
        val billboard = billboardBannerModel
        if (billboard != null && items.isNotEmpty()) {
            // The carousel goes at index 6, or at the end when fewer than 6 items exist.
            items.add(minOf(6, items.size), billboard)
        }
        // Example: 25 products with the first highlight at index 3. Removing it leaves 24, the
        // carousel at 6 makes 25, the highlighted product goes back in at 16 to make 26, and the
        // sales banner goes in at 20, giving 27 rows.
        movedItem?.let { items.add(16, it) }
        val salesBanner = salesBannerModel
        // The sales banner is only added when at least 20 rows exist, so short listings never show
        // it.
        if (salesBanner != null && items.size >= 20) {
            items.add(20, salesBanner)
        }
        return items.toList()
    }

    // region FavBrand

    fun hasBrandFacets(): Boolean {
        // True only when the base facets mix favourite and other brands. Brands A and B with
        // favourite A give true; brand A alone gives false, because the chip would change nothing.
        val values = facetValues(baseFacets, SearchResult.Facet.Type.BRANDS)
        return values.any { it.id in totalFavoriteDesigners } && values.any { it.id !in totalFavoriteDesigners }
    }

    fun designerBrandCodesFor(): Set<String> = getBrandCodesFrom(facets)

    fun baseFavoriteDesigners(): Set<String> = getBrandCodesFrom(baseFacets)

    /**
     * Keeps only the brand ids of the given facets that are also favourite designers. Null facets
     * give an empty set.
     */
    private fun getBrandCodesFrom(list: List<SearchResult.Facet>?): Set<String> =
        facetValues(list, SearchResult.Facet.Type.BRANDS).map {
            it.id
        }.filter { it in totalFavoriteDesigners }.toSet()

    // endregion

    // region Sorting

    fun applySortModel(sortModel: ProductListingSortModel) {
        // Every sort change, including price toggles, reloads from page 1 after posting its toast.
        this.sortModel.value = sortModel
        showSortToast(sortModel)
        reloadData()
    }

    fun showSortToast(sortModel: ProductListingSortModel) {
        // The repository decides whether a sort deserves a toast; null means none is shown.
        val message = productListingRepo.sortToastMessage(sortModel)
        if (message != null) {
            _toastEvent.postValue(Event(message))
        }
    }

    fun onPriceSortClick() {
        hideSortPopUp()
        val currentOrder = (sortModel.value as? ProductListingSortModel.Price)?.order
        // A price sort toggles ASC to DESC and DESC to ASC. From any non-price sort, the first
        // price click applies ASC.
        val newOrder = if (currentOrder == ProductListingSortModel.Price.Order.ASC) {
            ProductListingSortModel.Price.Order.DESC
        } else {
            ProductListingSortModel.Price.Order.ASC
        }
        applySortModel(ProductListingSortModel.Price(newOrder))
    }

    fun onSortModelSelected(model: ProductListingSortModel?) {
        // The pop-up is closed even when the dismissal carried no model, in which case the sort is
        // left unchanged.
        hideSortPopUp()
        if (model != null) {
            selectedSortModel = model
            applySortModel(model)
        }
    }

    // endregion

    override fun onBannerItemClick(bannerItem: BannerItem, index: Int) {
        // The billboard click is always reported, even without a deep link or if opening it
        // throws.
        try {
            val uri = bannerItem.deepLink
            if (uri != null) {
                Navigator.openUri(uri.addedParametersIfNeeded(bannerItem.title, contentId = bannerItem.contentId))
            }
        } finally {
            ProductListingFragmentAspect.aspectOf().onBillboardBannerClick(bannerItem, index)
        }
    }

    // region Brand Header Expand

    fun setUpBrandHeader(context: Context?, brandTitleModel: ProductListingBrandTitleModel) {
        // Runs once per view model. Later calls return early, which also keeps a second audio
        // player from being created.
        if (brandTitleUiState.value != null) {
            return
        }

        val bsfModel = cachedContentRepo.bsfModel.value
        val currentGender = baseSearchFilter?.currentGender
        // Picks the tier whose brand id, as text, equals the listing's brand id, from the tiers
        // for the base filter's gender. Without a cached model or a gender, there is no tier.
        val tier = if (bsfModel != null && currentGender != null) {
            bsfModel.tiersFor(currentGender)?.firstOrNull {
                it.brandId.toString() == brandTitleModel.brandId
            }
        } else {
            null
        }

        val brandId = brandTitleModel.brandId
        val gender = currentGenderOrDefault
        val brandName = brandTitleModel.brandName
        val brandSubtitle = brandTitleModel.subtitle
        val description = brandTitleModel.description
        val headerUiState = BrandHeaderUiState.parse(tier)
        val cards = tier?.cells?.map { BrandCardUiState.parse(it) }
        _brandTitleUiState.value = BrandTitleUiState(
            brandId,
            gender,
            brandName,
            brandSubtitle,
            description,
            headerUiState = headerUiState,
            brandCards = cards.refinedBrandCards
        )

        // Header cards are replaced by the brand's own products only when the tier has no cells of
        // its own. A missing tier passes null ids, and the fetch then returns without loading
        // anything.
        if (tier?.cells.isNullOrEmpty()) {
            parseBsfBrandProducts(tier?.productIds)
        }

        // A brand video is only looked up when no tier exists and the locale is Chinese.
        if (tier == null && LocaleUtil.isChineseLocaleISO()) {
            fetchBrandVideo(brandTitleModel.brandId)
        }

        if (context != null) {
            val url = String.format(URL_PRONUNCIATION, brandTitleModel.brandId)
            val exoPlayer = ExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(context).setLoadErrorHandlingPolicy(CustomErrorHandlingPolicy()))
                .build()

            // The pronunciation file is loaded up front so playPronunciation can start it
            // instantly. Load errors go through CustomErrorHandlingPolicy.
            exoPlayer.setMediaItem(MediaItem.Builder().setUri(url).build())
            // prepared but not played automatically
            exoPlayer.playWhenReady = false

            exoPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)

                    // These are Media3's Player states: 1 is STATE_IDLE, 3 is STATE_READY and 4 is
                    // STATE_ENDED. Ready marks the audio as playable and ended clears the playing
                    // flag that playPronunciation set.
                    when (playbackState) {
                        1 -> {
                            showPronunciationTooltip(0f)
                        }

                        3 -> {
                            brandTitleUiState.value?.copy(isAudioReady = true)?.let {
                                _brandTitleUiState.value = it
                            }
                        }

                        4 -> {
                            brandTitleUiState.value?.copy(isPlayingAudio = false)?.let {
                                _brandTitleUiState.value = it
                            }
                        }
                    }
                }
            })

            // Preparing starts loading without playback because playWhenReady is false. The player
            // is kept for playPronunciation and released in onCleared.
            exoPlayer.prepare()
            player = exoPlayer
        }
    }

    fun fetchBrandVideo(designCode: String) {
        // Only single-brand listings look up a video, since the search is limited to the given
        // brand code.
        if (!isDesignerPLP) return

        viewModelScope.launch(brandVideoExceptionHandler) {
            // Requests one video, on page 1, for this brand and the listing's gender, and shows
            // the first result if one exists.
            val listing = discoveryRepo.searchContentList(
                1,
                1,
                supportedSources = listOf(designCode),
                supportedContentTypes = listOf(SearchContentType.VIDEO),
                supportedGenders = listOf(currentGenderOrDefault)
            )
            val summary = listing.contents.firstOrNull()
            if (summary != null) {
                brandTitleUiState.value?.copy(brandVideo = BrandVideoUiState.fromContentSummary(summary))?.let {
                    _brandTitleUiState.value = it
                }
            }
        }
    }

    private fun parseBsfBrandProducts(productIds: String?) {
        viewModelScope.launch(bsfProductsExceptionHandler) {
            fetchBsfBrandProducts(productIds)
        }
    }

    /** The brand's own picks, shown as its header cards; a brand with some gets its products highlighted. */
    private suspend fun fetchBsfBrandProducts(productIds: String?) {
        // Example: "12, 34,,56 " becomes the set {12, 34, 56}. A null or blank value returns
        // without a request.
        val ids = productIds?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
        if (ids.isNullOrEmpty()) return
        val products = searchRepo.fetchProductsByParameters(BSF_IMAGE_SIZE, currentGenderOrDefault, productIds = ids)
        if (products.isEmpty()) return
        val cards = products.map {
            BrandCardUiState(categoryId = "", lable = it.shortDescription, imageUrl = it.getCoverImage(), productId = it.id)
        }
        // Setting hasBrandProducts lets arrangeListingItems move the first highlighted product,
        // and updateListingItems reruns that arrangement. Nothing happens if the brand header has
        // not been set up.
        brandTitleUiState.value?.copy(brandCards = cards, hasBrandProducts = true)?.let {
            _brandTitleUiState.value = it
            updateListingItems()
        }
    }

    /** The newest articles for the listing's gender, shown as a carousel among the products. */
    private suspend fun fetchBillboardBanner(searchFilter: SearchFilter) {
        try {
            val contents = discoveryRepo.searchContentList(
                1,
                BILLBOARD_SIZE,
                supportedContentTypes = listOf(SearchContentType.ARTICLE),
                supportedGenders = listOf(searchFilter.currentGender ?: currentGenderOrDefault)
            ).contents
            // An empty article list leaves the model null, so no carousel is inserted.
            billboardBannerModel = contents.map {
                BannerItem(it.title, it.media.imageSet.image?.url, it.deeplink?.let(Uri::parse), it.code)
            }.takeIf { it.isNotEmpty() }?.let(::BillboardBannerCollectionModel)
            updateListingItems()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error("Fetch billboard banner in PLP error.", e)
        }
    }

    /**
     * Loads [page] and appends it to [products]. The first page also fixes the listing's base
     * filter and facets, its quick filters and its title. A failure with nothing shown fails the
     * listing; a failed later page only stops.
     */
    private suspend fun loadListingPage(
        isReload: Boolean,
        page: Int,
        products: List<ProductListingProductModel>,
        onLoaded: ((SearchFilter, SearchResult) -> Unit)?,
    ) {
        try {
            // The data source's filter is fetched only when no filter is set, and is then kept as
            // searchFilter for later pages.
            val filter = searchFilter ?: searchRepo.fetchSearchFilter(dataSource).also { searchFilter = it }
            val result = productListingRepo.searchProducts(
                filter, page, sortModel.value, null, FacetQuery.empty(), FieldQuery.empty()
            ) ?: throw IllegalStateException("No listing result for page $page")
            // Only the first successful load sets the base filter and facets. Reloads after filter
            // changes keep the original ones.
            if (baseSearchFilter == null) {
                baseSearchFilter = filter
                baseFacets = result.facets
            }
            facets = result.facets
            totalCount = result.page.totalItems
            currentPage = page
            hasMore = !result.page.isLastPage
            // Appends to the products passed in rather than to productModels, so a reload with an
            // empty list starts over.
            productModels = products + result.page.entries.map {
                ProductListingProductModel(ProductItemUiModel.fromProductSummary(it, shouldGenerateLabels = true))
            }
            if (page == 1) {
                // Only page 1 updates quick filters, refine bar visibility and the title. The
                // promotion result is stored before updateQuickFilters reads it.
                updateQuickFilters(fetchHasPromotion().also { isPromotionEnabled = it })
                showRefineBar.value = productModels.isNotEmpty() || hasFilterChanged()
                applyListingTitle(result)
            }
            // The flag is true for page 1 and for reloads, and false for appended pages.
            listingResult.value = Result.Success(ProductListingUIModel(arrangeListingItems(productModels), isReload || page == 1))
            onLoaded?.invoke(filter, result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error("Fail to load page $page of the listing.", e)
            // A failed later page only stops paging, keeping the shown products and hasMore as
            // they were. Only a failure with no products shown becomes a Failure state.
            if (products.isEmpty()) listingResult.value = Result.Failure(e.message, e)
        }
    }

    /** A single-brand listing is titled by its brand, any other by its [title]; the subtitle counts the products. */
    private fun applyListingTitle(result: SearchResult) {
        // Example: 128 total items give the subtitle "128 " followed by the localized items-found
        // text.
        val count = result.page.totalItems
        subtitle = "$count ${localizedString(R.string.listing_itemsFound)}"
        // Only a context filter with exactly one brand yields a brand id. For that brand, the name
        // and description come from its brand facet value, falling back to title.
        val brandId = baseSearchFilter?.toBuilder()?.contextFilter?.toBuilder()?.brandIds?.singleOrNull()
        val brand = brandId?.let { id -> facetValues(result.facets, SearchResult.Facet.Type.BRANDS).firstOrNull { it.id == id } }
        val titleModel = if (isDesignerPLP && brandId != null) {
            ProductListingBrandTitleModel(brandId, brand?.value ?: title.orEmpty(), brand?.description)
        } else {
            ProductListingRegularTitleModel(title.orEmpty())
        }
        val didYouMean = didYouMeanText
        // The did-you-mean text replaces the count subtitle only while its status is
        // SHOULD_SHOW_SUBTITLE. Later first pages get the count directly.
        if (subTitleStatus == SubTitleStatus.SHOULD_SHOW_SUBTITLE && didYouMean != null) {
            applyTitleModel(titleModel, didYouMean, count)
            switchToNormalSubtitleLater(titleModel, count)
        } else {
            applyTitleModel(titleModel, subtitle, count)
        }
    }

    fun openBrandVideo(code: String) {
        // The video page name contains a {code} placeholder that is filled with the content code.
        Navigator.current.navigate(
            getPageName(R.string.page_discovery_content_video).replace("{code}", code),
            DiscoveryDetailParameter(isVideo = true)
        )
    }

    fun onBrandCardClick(card: BrandCardUiState) {
        // A card's product id takes precedence over its deep link. A card with neither does
        // nothing.
        if (card.productId != null) {
            Navigator.current.navigate(
                getPageName(R.string.page_product_detail),
                ProductDetailParameter(card.productId)
            )
        } else if (!card.deepLink.isNullOrBlank()) {
            card.deepLink?.parseDeepLink(card.title, currentGenderOrDefault)
        }
    }

    /** Opens the brand header image's link; [trackingName] is read by the tracking aspect. */
    fun onBrandHeaderImageClick(deepLink: String?, trackingName: String?) {
        // Blank or null links are ignored. trackingName is not used in this method's body.
        deepLink?.takeIf { it.isNotBlank() }?.let { Navigator.openUri(Uri.parse(it)) }
    }

    fun onDeepLinkClick(
        title: String?,
        deepLink: String?
    ) {
        // Parsing and opening the link use the listing's gender, or the account's gender as a
        // fallback.
        deepLink?.parseDeepLink(title, currentGenderOrDefault)
    }

    fun onMenuClick(menuType: MenuType?) {
        // The finally block reports the menu click even if navigation throws or the menu type is
        // null.
        try {
            when (menuType) {
                MenuType.Home -> Navigator.current.popToRootAndGoto(NavItemName.HOME)
                MenuType.Category -> Navigator.current.popToRootAndGoto(NavItemName.CATEGORY)
                MenuType.Bag -> Navigator.current.navigate(getPageName(R.string.page_bag))
                MenuType.Me -> Navigator.current.popToRootAndGoto(NavItemName.ME)
                MenuType.Message -> {
                    // Query parameters are cleared from the message centre address before it opens
                    // behind a login check.
                    val uri = Uri.parse(localizedString(R.string.page_message_center))
                        .buildUpon().clearQuery().build()
                    Navigator.current.navigateEnsureLogin(uri)
                }

                MenuType.Share -> {
                    // Shares the current filter, the first product's image and the posted title.
                    // Any of them may be null.
                    val imageUrl = productModels.firstOrNull()?.item?.imageUrl
                    val parameter = productListingRepo.shareParameter(searchFilter, imageUrl, titleModel.value?.title)
                    Navigator.current.navigate(
                        getPageName(R.string.page_social_share),
                        mapOf(parameter.name to moshi.adapter(SocialShareParameter::class.java).toJson(parameter))
                    )
                }

                MenuType.WishList -> Navigator.current.navigate(getPageName(R.string.page_wishlist))
                MenuType.LiveChat -> LiveChatManager.startChat(LiveChatEntranceEnum.PLP)
                else -> Unit
            }
        } finally {
            ProductListingFragmentAspect.aspectOf().onMenuClick(menuType)
        }
    }

    fun playPronunciation(brandId: String) {
        try {
            // Without a prepared player, nothing plays, but the click is still reported in
            // finally.
            val currentPlayer: Player? = player
            if (currentPlayer != null) {
                // A muted device still plays the audio; the toast only tells the user it cannot be
                // heard.
                if (currentPlayer.deviceVolume == 0) {
                    _toastEvent.postValue(Event(localizedString(R.string.listing_plp_brand_pronunciation_toast)))
                }
                brandTitleUiState.value?.copy(isPlayingAudio = true)?.let {
                    _brandTitleUiState.value = it
                }
                // Seeking to 0 replays the file from the start on every tap, including after
                // STATE_ENDED.
                currentPlayer.seekTo(0L)
                currentPlayer.play()
            }
        } finally {
            ProductListingFragmentAspect.aspectOf().onPronunciationClick(brandId)
        }
    }

    fun onBrandHeaderExpand(brandId: String, expand: Boolean) {
        // Only a brand header that has header state can expand. The expand event is reported
        // either way.
        brandTitleUiState.value?.let { state ->
            state.headerUiState?.let { _brandTitleUiState.value = state.copy(headerUiState = it.copy(isOpen = expand)) }
        }
        ProductListingFragmentAspect.aspectOf().onBrandHeaderExpand(brandId, expand)
    }

    fun isBrandHeaderOpen(): Boolean = brandTitleUiState.value?.headerUiState?.isOpen == true
    /**
     * A subtitle shows when the brand header is open or the brand has a video.
     * updateTitleCollapsed uses this to decide the transparent background.
     */
    fun isSubtitleVisible(): Boolean =
        isBrandHeaderOpen() || brandTitleUiState.value?.hasVideo == true

    fun showPronunciationTooltip(offsetX: Float) {
        // Shown at most once per install, because the flag is stored in KeyValueStore, and only
        // after the audio reached the ready state.
        if (brandTitleUiState.value?.isAudioReady == true &&
            KeyValueStore.hasShownPronunciationHeader != true
        ) {
            KeyValueStore.hasShownPronunciationHeader = true
            _tooltipEvent.postValue(
                Event(
                    Tooltip(
                        offsetX, R.string.listing_plp_brand_pron_tooltip
                    )
                )
            )
        }
    }

    // endregion

    // region Quick Filter
    override fun onListingFiltered(searchFilter: SearchFilter, listingId: String) {
        // ignore what filtered by other screen
        if (listingId != this.listingId) return

        // Broadcasts carry the requesting listing's id, so several open listings can share the bus
        // without reloading each other.
        this.searchFilter = searchFilter
        refineTitleFlow.value = refineTitle()
        reloadData()
    }

    /**
     * Compares by equality, so a filter that was changed and then changed back counts as
     * unchanged.
     */
    fun hasFilterChanged(): Boolean = searchFilter != baseSearchFilter

    /**
     * Reads the data source's own filter, so a promotion added later through a quick filter does
     * not make this true.
     */
    fun isPromotionListing(): Boolean = dataSource.searchFilter.toBuilder().promotionId != null

    fun updateQuickFilters(hasPromo: Boolean) {
        // Creates chips on demand and updates their selection and visibility after each first-page
        // load. A chip is selected only while the current filter still carries its condition. It
        // is visible while selected or while the current results still offer its condition.
        val filterChanged = hasFilterChanged()
        val builder = searchFilter?.toBuilder()
        // The promotion chip depends on isPromotionEnabled, which loadListingPage sets just before
        // calling this method.
        if (isPromotionEnabled == true) {
            val campaign = cachedContentRepo.promotionCampaign
            if (campaign != null) {
                // getOrPut keeps the existing item, so its selection survives reloads and only its
                // flags are rewritten.
                val item = quickFilters.getOrPut(QuickFilterType.PROMOTION) {
                    QuickFilterItem(campaign.title ?: "", QuickFilterType.PROMOTION)
                }
                if (filterChanged) {
                    if (builder?.promotionId.isNullOrEmpty()) {
                        item.isSelected.value = false
                    }
                } else {
                    item.isSelected.value = false
                }
                item.isVisible.value = hasPromo || item.isSelected.value
            }
        }
        if (hasBrandFacets()) {
            val item = quickFilters.getOrPut(QuickFilterType.FAV_DESIGNER) {
                QuickFilterItem(
                    localizedString(R.string.listing_quick_filter_fav_designers),
                    QuickFilterType.FAV_DESIGNER
                )
            }
            // Selected when the current brand ids contain every favourite designer from the base
            // facets. A missing builder or missing brand ids count as not selected.
            item.isSelected.value = builder?.brandIds?.containsAll(baseFavoriteDesigners()) == true
            item.isVisible.value = item.isSelected.value || designerBrandCodesFor().isNotEmpty()
        }
        if (hasNewSeasonFacet()) {
            val item = quickFilters.getOrPut(QuickFilterType.NEW_SEASON) {
                QuickFilterItem(localizedString(R.string.listing_newSeason), QuickFilterType.NEW_SEASON)
            }
            if (filterChanged) {
                if (builder?.labelIds.isNullOrEmpty()) {
                    item.isSelected.value = false
                }
            } else {
                item.isSelected.value = false
            }
            item.isVisible.value = item.isSelected.value || hasNewSeasonInPending()
        }
        if (hasFullPriceFacet()) {
            val item = quickFilters.getOrPut(QuickFilterType.DISCOUNT) {
                QuickFilterItem(localizedString(R.string.listing_quickfilterDiscount), QuickFilterType.DISCOUNT)
            }
            val selectedPriceTypes = builder?.contextFilter?.toBuilder()?.priceTypes
            // Deselected when the filter is unchanged or its price types equal the account's
            // defaults. Otherwise the earlier click's selection stands.
            if (!filterChanged || selectedPriceTypes == accountRepo.defaultPriceTypes) {
                item.isSelected.value = false
            }
            item.isVisible.value = item.isSelected.value || hasDiscountPriceInPending()
        }
    }

    fun onQuickFilterItemClick(item: QuickFilterItem) {
        hideSortPopUp()
        // The new selection is set before the filter is rebuilt, so the chip reacts immediately,
        // even though no reload happens when no filter exists yet.
        val isSelected = !item.isSelected.value
        item.isSelected.value = isSelected
        val builder = searchFilter?.toBuilder()
        if (builder != null) {
            when (item.type) {
                QuickFilterType.PROMOTION -> {
                    // Selecting sets the campaign's promotion id; deselecting removes it.
                    builder.promotionId =
                        if (isSelected) cachedContentRepo.promotionCampaign?.promotionId else null
                }

                QuickFilterType.FAV_DESIGNER -> {
                    // Adds or removes only the base favourites, leaving brands chosen in the
                    // filter screen in place.
                    val brandIds = (builder.brandIds ?: emptySet()).toMutableSet()
                    if (isSelected) {
                        brandIds.addAll(baseFavoriteDesigners())
                    } else {
                        brandIds.removeAll(baseFavoriteDesigners())
                    }
                    builder.brandIds = brandIds
                }

                QuickFilterType.NEW_SEASON -> {
                    // Selecting restricts the listing to label 2303; deselecting removes every
                    // label restriction.
                    builder.labelIds = if (isSelected) setOf("2303") else null
                }

                QuickFilterType.DISCOUNT -> {
                    var contextFilter: SearchFilter? = null
                    val contextBuilder = builder.contextFilter?.toBuilder()
                    if (contextBuilder != null) {
                        // Deselecting restores the base filter's price types. Selecting with none
                        // set uses the account's sales price types, and otherwise drops FULL_PRICE
                        // from the current set. When no context filter exists, it stays null and
                        // nothing changes.
                        contextBuilder.priceTypes = if (!isSelected) {
                            baseSearchFilter?.toBuilder()?.contextFilter?.toBuilder()?.priceTypes
                        } else if (contextBuilder.priceTypes.isNullOrEmpty()) {
                            accountRepo.salesPriceTypes
                        } else {
                            contextBuilder.priceTypes?.filter { it != PriceType.FULL_PRICE }?.toSet()
                        }
                        contextFilter = contextBuilder.build()
                    }
                    builder.contextFilter = contextFilter
                }

                else -> Unit
            }
            // Sent through onListingFiltered with this listing's id, so it passes the id check and
            // reloads exactly like a filter-screen result.
            builder.build()?.let {
                onListingFiltered(it, listingId)
            }
        }
        // Only selections are reported; deselecting a chip sends nothing.
        if (item.isSelected.value) {
            analytics_onQuickFilterItemClick(item)
        }
    }

    fun hasNewSeasonFacet(): Boolean {
        val values = facetValues(baseFacets, SearchResult.Facet.Type.LABELS)
        // Needs label 2303 alongside at least one other label in the base facets, so the chip
        // always narrows the listing.
        return values.any { it.id == "2303" } && values.any { it.id != "2303" }
    }

    fun hasDiscountFacets(): Boolean {
        // A value counts when its numeric id or its count is above zero. Non-numeric ids and
        // missing counts are treated as 0.
        return facetValues(baseFacets, SearchResult.Facet.Type.DISCOUNT).any {
            (it.id.toIntOrNull() ?: 0) > 0 || (it.count ?: 0) > 0
        }
    }

    fun hasFullPriceFacet(): Boolean {
        val values = facetValues(baseFacets, SearchResult.Facet.Type.PRICE_TYPE)
        // Facet ids are compared with FULL_PRICE's ordinal. Both full-price and other price types
        // must be present, and an id that is not a number counts as another type.
        return values.any { it.id.toIntOrNull() == PriceType.FULL_PRICE.ordinal } &&
            values.any { it.id.toIntOrNull() != PriceType.FULL_PRICE.ordinal }
    }

    fun hasNewSeasonInPending(): Boolean {
        // Checks the latest facets, so the chip only stays visible while the current results still
        // include label 2303.
        return facetValues(facets, SearchResult.Facet.Type.LABELS).any {
            it.id == "2303"
        }
    }

    fun hasDiscountPriceInPending(): Boolean {
        // True when any latest price-type value is not full price. A non-numeric id also counts.
        return facetValues(facets, SearchResult.Facet.Type.PRICE_TYPE).any {
            it.id.toIntOrNull() != PriceType.FULL_PRICE.ordinal
        }
    }

    fun quickFilterUiState(
        gradientSpanStyle: GradientSpanStyle
    ): QuickFilterUiState {
        // Returns existing chips in the declaration order of QuickFilterType, skipping types that
        // were never created.
        val quickFilterItems = QuickFilterType.entries.mapNotNull { quickFilters[it] }

        // set font color
        quickFilterItems.forEach {
            // Sets the text colour on the shared item objects themselves, so the colour persists
            // after this call.
            it.setTextColor(Color(gradientSpanStyle.textColor))
        }

        return QuickFilterUiState(
            quickFilterItems,
            listOf(
                Color(gradientSpanStyle.startColor),
                Color(gradientSpanStyle.endColor)
            )
        )
    }
    // endregion

    // region Filter
    val filterNavDirections: NavDirections?
        get() {
            val requestKey = listingId
            // No directions exist until a page has reported its total count.
            val count = totalCount ?: return null
            return object : NavDirections {
                override val actionId: Int = R.id.action_plpFragment_to_filterFragment

                override val arguments: Bundle
                    get() {
                        // Each read of arguments writes the current filters and facets under this
                        // listing's id. The filter screen reads them with the key, and onCleared
                        // removes the entry.
                        filterParamRepo.filterParameters[requestKey] = FilterParameters(
                            baseSearchFilter,
                            searchFilter,
                            baseFacets,
                            facets,
                            facets?.brandValues,
                            listingParameter?.parentId
                        )
                        return FilterFragmentArgs(requestKey, count).toBundle()
                    }
            }
        }

    private fun refineTitle(): String {
        // Example: the filter differs from the base in 2 ways and the promotion chip is visible
        // and selected, giving the suffix "(3)". An unchanged filter never shows a count. The
        // favourite-designer chip is left out of the count.
        val filterCount = if (hasFilterChanged()) {
            val selectedQuickFilterCount = quickFilters.filter { entry ->
                entry.key != QuickFilterType.FAV_DESIGNER &&
                    entry.value.isVisible.value && entry.value.isSelected.value
            }.size
            val filter = searchFilter
            val baseFilter = baseSearchFilter
            val diffCount = if (filter != null && baseFilter != null) filter.diffCountWith(baseFilter) else null
            (diffCount ?: 0) + selectedQuickFilterCount
        } else {
            0
        }
        val numberText = if (filterCount > 0) "($filterCount)" else ""

        return localizedString(R.string.listing_refineTitle) + numberText
    }
    // endregion

    fun subscribePushMacroTopics(requestCode: Int) {
        // Only results with the join or opt-in request code lead to a subscription.
        if (!PushNotificationUtils.isJoinOrOptInRequestCode(requestCode)) return
        viewModelScope.launch {
            try {
                subscriptionRepository.subscribeMacroTopics(SubscribeAction.PUSH)
                analytics_onOptInClicked(false)
            } catch (e: Exception) {
                Logger.error("Failed to subscribe push macro topics on listing page", e)
                // A NoInternetException reports its own message. Other errors report the generic
                // message while the device has a network, and the no-internet message when it has
                // none.
                val errorMessage = if (e is NoInternetException) {
                    e.message
                } else if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
                    CommonException.Generic().message
                } else {
                    NoInternetException().message
                }
                analytics_onOptInClicked(true, errorMessage)
            }
        }
    }

    fun showOptIn(map: Map<GenderType, List<String>>) {
        viewModelScope.launch {
            // The opt-in is offered only for single-brand listings with a gender, to users not yet
            // opted in, at most once per day, and only when that brand is among the user's
            // favourites for the listing's gender.
            val filter = baseSearchFilter ?: return@launch
            val brandIds = filter.toBuilder().contextFilter?.toBuilder()?.brandIds ?: emptySet()
            val singleBrandId = if (brandIds.size == 1) brandIds.firstOrNull() else null
            val gender = filter.currentGender

            if (singleBrandId == null || gender == null || PushNotificationUtils.isOptedInPush()) {
                return@launch
            }

            val displayDate = KeyValueStore.plpOptInDisplayDate
            // Compares with today's date, so a prompt shown yesterday allows another one today.
            val isDisplayedToday = displayDate != null && displayDate.isSameDay(DateTime.now())
            if (isDisplayedToday) {
                return@launch
            }

            val selectedFavBrandsByGender = map[gender] ?: emptyList()
            if (singleBrandId !in selectedFavBrandsByGender) {
                return@launch
            }

            // The display date is stored before posting, so a second call on the same day returns
            // early.
            KeyValueStore.plpOptInDisplayDate = DateTime.now()
            _showOptInEvent.postValue(Event(true))
        }
    }

    /** The favourite-designers chip shows only when the user follows brands in the listing's gender. */
    fun updateGenderCategories(genders: List<GenderType>) {
        // Does nothing until updateQuickFilters has created the chip. A selected chip always stays
        // visible.
        val item = quickFilters[QuickFilterType.FAV_DESIGNER] ?: return
        item.isVisible.value = item.isSelected.value ||
            currentGenderOrDefault in genders && designerBrandCodesFor().isNotEmpty()
    }

    /** Whether the add-to-wishlist tip was already shown on a listing. */
    fun isProductListingEnabled(): Boolean = KeyValueStore.hasShownPlpWishlistTip == true

    /**
     * Writes the same stored flag that isProductListingEnabled reads.
     */
    fun setIncludeFavorites(shown: Boolean) {
        KeyValueStore.hasShownPlpWishlistTip = shown
    }

    /**
     * Derived from the latest page's facets, so it is null before the first load.
     */
    val priceTypes: Set<PriceType>? get() = facets?.priceTypes
    /**
     * Prefers the gender of the base filter, and falls back to the account's selected gender
     * before the first load or when the filter has none.
     */
    val currentGenderOrDefault: GenderType
        get() = baseSearchFilter?.currentGender ?: accountRepo.selectedGender

    fun switchToNormalSubtitleLater(titleModel: ProductListingTitleModel, productCount: Int) {
        viewModelScope.launch {
            // The status leaves SHOULD_SHOW_SUBTITLE at once, so another first-page load does not
            // start a second timer. After five seconds, the subtitle current at that time replaces
            // the did-you-mean text.
            subTitleStatus = SubTitleStatus.IS_SHOWING_SUBTITLE
            delay(5000L)
            applyTitleModel(titleModel, subtitle, productCount)
            subTitleStatus = SubTitleStatus.NORMAL
        }
    }
}
