/*
 * Drives the shopping bag screen. Bag item lists that arrive from repository events are turned, on
 * the IO dispatcher, into a BagUIModel of rows, sticky headers and a price summary, after
 * promotions are fetched for the selected items. Recommendations load page by page into a separate
 * list, which getCurrentUIItems appends after the bag rows. Actions such as selecting, resizing,
 * deleting, moving to the wish list and checking out call the repositories and report their
 * progress as Event-wrapped Result values in LiveData. Selection and section toggles end by
 * reposting bagItemsLiveData, which rebuilds the model. The init block registers on EventBus, so
 * unregisterEvents must be called when the view model is discarded.
 */
package com.raldeno.bagslice.viewmodels

import android.os.Bundle
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.debounce
import com.raldeno.appkit.common.throttle
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.stringFromRawRes
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.bag.Bag
import com.raldeno.appservice.bag.BagEvent
import com.raldeno.appservice.bag.BagException
import com.raldeno.appservice.bag.BagItemUpdateRequest
import com.raldeno.appservice.bag.BagRepository
import com.raldeno.appservice.checkout.CheckoutOrder
import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.toResponseException
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserPreference
import com.raldeno.appservice.wishlist.WishListItemAddRequest
import com.raldeno.appservice.wishlist.WishListRepository
import com.raldeno.bagslice.R
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.fragments.BagSizeSelectFragmentArgs
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.BagRecommendationFooterWidget
import com.raldeno.bagslice.models.BagRecommendationTitleWidget
import com.raldeno.bagslice.models.BagRecommendationWidget
import com.raldeno.bagslice.models.BagSizeSelect
import com.raldeno.bagslice.models.BagUIModel
import com.raldeno.bagslice.models.Banner
import com.raldeno.bagslice.models.EmptyUiState
import com.raldeno.bagslice.models.ExpandAllUnavailableItem
import com.raldeno.bagslice.models.MerchantGroupHeader
import com.raldeno.bagslice.models.OfflineCoverItem
import com.raldeno.bagslice.models.ProductItem
import com.raldeno.bagslice.models.PromoTip
import com.raldeno.bagslice.models.ShippingNoteItem
import com.raldeno.bagslice.models.SummaryUIModel
import com.raldeno.bagslice.models.UnavailableItemGroupHeader
import com.raldeno.bagslice.models.UnavailableProductItem
import com.raldeno.bagslice.repos.ProductGenderRepository
import com.raldeno.pandakit.bottomnavigation.BottomNavRepository
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.PolicyConfig
import com.raldeno.pandakit.events.CheckoutEvent
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.fragments.TermsAndConditionsFragment
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.bagslice.repos.CurrencyRepository
import com.raldeno.pandakit.repos.RecommendationRepository
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.taskbanner.BannerUiState
import com.raldeno.pandakit.utils.CountryFlagUtil
import com.raldeno.pandakit.utils.addItemToWishListWithLogin
import com.raldeno.pandakit.utils.toPriceString
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Implements the item callbacks and the bag, setting and account event interfaces itself, so
 * EventBus delivers bag changes straight into the overrides below.
 */
class BagViewModel(
    val bagRepository: BagRepository,
    private val wishListRepo: WishListRepository,
    private val currencyRepo: CurrencyRepository,
    private val recommendationRepo: RecommendationRepository,
    private val productGenderRepo: ProductGenderRepository,
    private val cachedContentRepository: CachedContentRepository,
    bottomNavRepo: BottomNavRepository,
    val bannerLiveData: LiveData<List<BannerUiState>>
) :
    ViewModel(), BagItemActions, SettingEvent, BagEvent, AccountEvent {

    /**
     * Filled in the background by fetchCNYExchanges. It stays null until that call returns, and
     * SummaryUIModel.create receives it as it is.
     */
    private var cnyExchangeRate: Double? = null
    /**
     * Whether the out-of-stock section shows every item. onUnavailableSectionToggled flips it, and
     * displayOOSBagItems resets it to false once three or fewer such items remain.
     */
    private var isOosExpanded = false
    /**
     * Whether the offline section lists every item instead of the cover row.
     * onUnavailableSectionToggled flips it.
     */
    private var isOfflineExpanded = false
    /**
     * Product id from the last selection in onItemClicked. fetchBagItemPromos reads it to report a
     * failed partial selection, then clears it.
     */
    private var selectedProductId: String? = null
    /**
     * Id and on-screen bounds of the last item reported by onItemBoundsChanged; only one item is
     * kept. The id is compared inside ProductItem.fromBagItem when rows are built, and
     * scrollToPendingItem consumes it.
     */
    private var visibleItemRect: Pair<String, Rect>? = null
    /**
     * Lets findSimilarProducts start one lookup at a time. Only setSimilarRequestPending and
     * onPageLeave clear it; the lookup finishing does not.
     */
    private var isSimilarRequestPending = false
    private var pendingUpdatedItemId: Event<String>? = null
    /**
     * The running recommendation request. loadMoreRecommendations starts a new page only when this
     * is null or completed, and fetchBagRecommendation cancels it before replacing it.
     */
    private var recommendationJob: Job? = null

    /**
     * The debounced refresh after bag additions or removals sets this, and reloadBagRecommend
     * clears it. refreshIfNeeded reloads recommendations only while it is true.
     */
    private var isRefreshing = false
    /**
     * The current bag items and the only input of the model pipeline. Posting the same list again
     * is how selection and expansion changes force a rebuild.
     */
    val bagItemsLiveData = MutableLiveData<List<Bag.Item>>()
    /**
     * Fires when setRefreshFlag turns the refresh flag on.
     */
    private val loadingEvent = MutableLiveData<Event<Unit>>()

    /**
     * Merges bag items with banner updates so that the model is rebuilt when either one changes.
     */
    private val combinedBagItems = MediatorLiveData<List<Bag.Item>>().apply {
        addSource(bagItemsLiveData) { setValue(it) }
        addSource(bannerLiveData) {
            val bagItems = bagItemsLiveData.value
            // A banner update that comes before any bag items is ignored, because there is nothing
            // to build yet.
            if (null == bagItems) return@addSource
            setValue(bagItems)
            if (it.isNotEmpty()) {
                pendingUpdatedItemId = Event("")
            }
        }
    }

    /**
     * Each new item list replaces the previous builder, so observers only see the model of the
     * latest list. Building runs on IO because it awaits the promo and policy fetches.
     */
    val bagUIModelLiveData: LiveData<BagUIModel> = combinedBagItems.switchMap { items ->
        liveData(Dispatchers.IO) {
            // Only available items, grouped and ordered by makeMerchantGroups, become ProductItem
            // rows. Out-of-stock and offline rows come from the full list.
            val merchantGroups = items.makeMerchantGroups()
            val availableBagItems = merchantGroups.values.flatten()
            val productItems = availableBagItems.map {
                // Selection comes from the repository. The last argument is true only for the item
                // last reported by onItemBoundsChanged.
                ProductItem.fromBagItem(it, bagRepository.isItemSelected(it.id), visibleItemRect?.first == it.id)
            }
            emit(
                makeBagUIModel(
                    productItems,
                    availableBagItems,
                    merchantGroups,
                    items,
                    items.oosBagItems,
                    items.offlineBagItems
                )
            )
        }
    }

    /**
     * Posting Unit here re-runs reloadingStatus, which fetches the bag. Cached repository items
     * are posted first so the screen can show them before the fetch ends.
     */
    private val reloadTrigger = MutableLiveData<Unit>().apply {
        if (bagRepository.bagItems.isNotEmpty()) {
            bagItemsLiveData.postValue(bagRepository.bagItems)
        }
        postValue(Unit)
    }
    /**
     * Progress of bag actions. fetchBagItemPromos posts Success after every model build, including
     * when its promo request failed.
     */
    private val bagActionStatus = MutableLiveData<Event<Result<Unit>>>()
    private val promoTipLiveData = MutableLiveData<PromoTip>()
    private val recommendationItems = mutableListOf<BagItemUIModel>()
    /**
     * Page number sent with the recommendation request. It starts at 1 and reloadBagRecommend
     * resets it.
     */
    private var recommendationPage = 1
    /**
     * Turns false when a page returns no products or a request fails, which stops
     * loadMoreRecommendations.
     */
    private var hasMoreRecommendations = true
    /**
     * Public recommendation result. Success carries recommendationItems itself, including the
     * title and footer widgets.
     */
    val recommendationsResult = MutableLiveData<Event<Result<List<BagItemUIModel>>>>()
    val bottomNavEvents: SharedFlow<Unit> = bottomNavRepo.getEventsFlow()

    init {
        // listen to login and logout
        EventBus.register(AccountEvent::class, this)
        // listen to country/language change, used to refresh bag data
        EventBus.register(SettingEvent::class, this)
        // listen to bag changes
        EventBus.register(BagEvent::class, this)
        // Starts the first recommendation page and the exchange-rate fetch as soon as the view
        // model exists.
        reloadBagRecommend()
        fetchCNYExchanges()
    }

    /**
     * Runs once for each reloadTrigger post while observed: Loading, then Success, or a Failure
     * mapped by toFailureResult. The value returned by fetchBag is not read here; the BagEvent
     * overrides fill bagItemsLiveData.
     */
    val reloadingStatus: LiveData<Event<Result<Unit>>> = reloadTrigger.switchMap {
        liveData {
            emit(Event(Result.Loading()))
            try {
                bagRepository.fetchBag()
                emit(Event(Result.Success(Unit)))
            } catch (e: Exception) {
                emit(Event(toFailureResult("Reload bag failed", e)))
            }
            // Runs after both success and failure, so a silent refresh ends together with its
            // reload.
            isSilentLoading = false
        }
    }

    /**
     * Bag additions and removals call this. The calls pass through debounce with a two-second
     * window before the refresh flag is set.
     */
    private val debouncedRefresh = debounce<Unit>(2.toDuration(DurationUnit.SECONDS).inWholeMilliseconds, viewModelScope) {
        setRefreshFlag(true)
    }

    private val shippingFeeTip = MutableLiveData<Event<Result<String>>>()

    private val toastMessage = MutableLiveData<Event<String>>()

    private val productSelectionEvent = MutableLiveData<Event<Pair<Boolean, ProductItem>>>()

    private val sizeSelectDialogEvent = MutableLiveData<Event<Bundle>>()

    /**
     * Row position to scroll to, posted by scrollToPendingItem.
     */
    private val pendingScrollEvent = MutableLiveData<Event<Int>>()
    val pendingScroll: LiveData<Event<Int>> = pendingScrollEvent

    /**
     * Mutable checkout state. deleteItems also posts its failures here.
     */
    internal val checkoutResult = MutableLiveData<Event<Result<CheckoutOrder>>>()
    val checkoutResultLiveData: LiveData<Event<Result<CheckoutOrder>>> = checkoutResult

    /**
     * Progress of the find-similar lookup run by throttleFindSimilar.
     */
    private val similarProductsResult = MutableLiveData<Event<Result<ProductListDataSource>>>()

    /**
     * Created on first use. Calls pass through throttle, then the product's gender is fetched and
     * a look-alike data source is built from it.
     */
    private val throttleFindSimilar by lazy {
        throttle<String>(coroutineScope = viewModelScope) { productId ->
            similarProductsResult.postValue(Event(Result.Loading()))
            try {
                val gender = productGenderRepo.fetchProductGender(productId)
                similarProductsResult.postValue(Event(Result.Success(ProductListDataSource.forLookalikeInBag(productId, gender))))
            } catch (e: Exception) {
                similarProductsResult.postValue(Event(toFailureResult("Find similar failed", e)))
            }
        }
    }

    private val scrollRequest = MutableLiveData<Event<Int>>()
    val scrollRequestLiveData: LiveData<Event<Int>> = scrollRequest

    override fun onUserDidUpdate(user: User) {
        super<AccountEvent>.onUserDidUpdate(user)
    }

    /**
     * Builds the ordered rows: the first banner if there is one, then either an empty state or the
     * available, out-of-stock and offline sections, and always a shipping note last. Example: with
     * five out-of-stock and two offline items, both collapsed, the sections give three
     * out-of-stock rows, an out-of-stock toggle, one cover row and an offline toggle.
     */
    fun generateBagItemUIModels(
        productItems: List<ProductItem>,
        oosItems: List<UnavailableProductItem>,
        offlineItems: List<UnavailableProductItem>,
        policyConfig: PolicyConfig?
    ): List<BagItemUIModel> {
        // The empty state appears only when all three sections are empty; a banner may still come
        // before it.
        val shouldShowEmpty = productItems.isEmpty() && oosItems.isEmpty() && offlineItems.isEmpty()
        val displayItems = mutableListOf<BagItemUIModel>()
        bannerLiveData.value?.firstOrNull()?.let {
            displayItems.add(
                Banner(
                    it
                )
            )
        }
        if (shouldShowEmpty) {
            displayItems.add(
                EmptyUiState {}
            )
        } else {
            // Available items section
            displayItems.addAll(productItems)
            // OOS items section
            displayItems.addAll(oosItems.displayOOSBagItems())
            // Show All button for OOS items
            if (oosItems.shouldShowAllOOSBtn) {
                displayItems.add(
                    ExpandAllUnavailableItem(
                        UnavailableType.OOS,
                        isOosExpanded
                    )
                )
            }
            // Offline items section
            if (offlineItems.shouldShowAllOfflineBtn) {
                if (isOfflineExpanded) {
                    displayItems.addAll(offlineItems)
                } else {
                    // The collapsed cover previews at most the first four offline products.
                    val covers = offlineItems.take(4).map { it.productItem }
                    displayItems.add(OfflineCoverItem(covers))
                }
                displayItems.add(
                    ExpandAllUnavailableItem(
                        UnavailableType.OFFLINE,
                        isOfflineExpanded
                    )
                )
            } else {
                displayItems.addAll(offlineItems)
            }
        }
        // Shipping note section
        displayItems.add(ShippingNoteItem.create(bagRepository.bagItems, policyConfig?.shippingNote))
        return displayItems
    }

    // Shows at most three OOS items unless the section is expanded
    fun List<UnavailableProductItem>.displayOOSBagItems(): List<UnavailableProductItem> {
        var items = this
        if (items.shouldShowAllOOSBtn) {
            if (!isOosExpanded) {
                items = items.subList(0, 3)
            }
        } else {
            // With three or fewer items there is nothing to expand, so the flag is reset and a
            // later larger list starts collapsed. The last row gets a divider.
            isOosExpanded = false
            items.lastOrNull()?.showDivider = true
        }
        return items
    }

    /**
     * Gives each group a header built from its first item's merchant, domestic or overseas, with
     * the group's item count passed to the localized string. Groups that are empty, or whose first
     * item has no merchant, get null, and makeBagUIModel drops them.
     */
    fun makeMerchantGroupHeaders(merchantGroupMap: Map<String?, List<Bag.Item>>): Map<String?, MerchantGroupHeader?> {
        var headerItem: MerchantGroupHeader?
        return merchantGroupMap.mapValues { entry ->
            val bagItem = entry.value.firstOrNull()
            val merchant = bagItem?.merchant
            if (bagItem != null && merchant != null) {
                // A null isDomestic counts as overseas.
                val strId = if (merchant.isDomestic == true) {
                    R.string.pandakit_anonymous_domestic
                } else {
                    R.string.pandakit_anonymous_oversea
                }
                val title = localizedString(strId, entry.value.size)
                headerItem = MerchantGroupHeader(
                    CountryFlagUtil.getFlagDrawable(999),
                    title
                )
            } else {
                headerItem = null
            }
            headerItem
        }
    }

    /**
     * Promos for the selected ids are fetched first, because both the row prices and the summary
     * depend on the discounts they return.
     */
    suspend fun makeBagUIModel(
        productItems: List<ProductItem>,
        availableBagItems: List<Bag.Item>,
        merchantGroups: Map<String?, List<Bag.Item>>,
        originalBagItems: List<Bag.Item>,
        oosBagItems: List<UnavailableProductItem>,
        offlineBagItems: List<UnavailableProductItem>
    ): BagUIModel {
        val selectedItems = productItems.filter { it.isSelected }.map { it.id }
        val itemPromo = fetchBagItemPromos(selectedItems.toSet())
        val bagItems = itemPromo?.items ?: emptyList()
        val bagDiscount = itemPromo?.summary?.discountAmount ?: 0.0
        val policyConfig = cachedContentRepository.fetchPolicyConfig()
        // Rows are rebuilt from availableBagItems so that they carry the promo discount.
        val updatedProductItems = updateProductItemsWithDiscount(productItems, bagItems, availableBagItems)
        val displayItemUIModels = generateBagItemUIModels(updatedProductItems, oosBagItems, offlineBagItems, policyConfig)
        // Key of the item that carries the offline section header
        val bottomSectionTopMarkKey = if (displayItemUIModels.any { it is OfflineCoverItem }) {
            ITEM_OFFLINE_COVER_TAG
        } else {
            offlineBagItems.firstOrNull()?.bagItem?.id
        }
        val merchantGroupHeaders = makeMerchantGroupHeaders(merchantGroups)
        // Writes the promo discounts onto the original items in place before the summary reads
        // them.
        val applyPromoItems = applyDiscounts(originalBagItems, bagItems)
        val summaryUIModel = SummaryUIModel.create(
            selectedItems,
            applyPromoItems,
            bagRepository,
            cnyExchangeRate,
            policyConfig?.policy?.description,
            bagDiscount
        )
        val oosTopItemKey = oosBagItems.firstOrNull()?.bagItem?.id
        // Titles include counts; three out-of-stock items give the out-of-stock title followed by
        // " (3)".
        val oosTitle = "${localizedString(R.string.bag_bag_title_out_of_stock)} (${oosBagItems.size})"
        val offlineTitle = "${localizedString(R.string.bag_bag_title_offline)} (${offlineBagItems.size})"
        // Keys each unavailable header by the row that starts its section.
        val unavailableHeaderMap = mapOf(
            oosTopItemKey to UnavailableItemGroupHeader(oosTitle, UnavailableType.OOS),
            bottomSectionTopMarkKey to UnavailableItemGroupHeader(
                offlineTitle,
                UnavailableType.OFFLINE
            )
        )
        // Merchant groups whose header is null are left out of the map.
        return BagUIModel(
            displayItemUIModels,
            buildMap { merchantGroupHeaders.forEach { (key, header) -> header?.let { put(key, it) } } },
            summaryUIModel,
            unavailableHeaderMap
        )
    }

    /**
     * Asks the repository for the bag limited to the selected ids; with no selection no request is
     * made and null is returned. A failure is logged. If a selection just happened, the failure
     * goes to analytics with a message chosen by network state, and the selection id is cleared. A
     * promo tip and a Success status are posted afterwards in every case, including for a null
     * bag.
     */
    suspend fun fetchBagItemPromos(itemIds: Set<String>): Bag? {
        var bagPromo: Bag? = null
        try {
            if (itemIds.isNotEmpty()) {
                bagActionStatus.postValue(Event(Result.Loading()))
                bagPromo = bagRepository.fetchBagItem(itemIds)
            }
        } catch (e: Exception) {
            Logger.error("Failed to fetch bag promo", e)
            selectedProductId?.let {
                val errorMessage = when {
                    e is NoInternetException -> e.message
                    // A NoInternetException keeps its own message. A known network type other than
                    // NONE gives the generic message; otherwise the no-internet message is used.
                    Device.networkType != null && Device.networkType != NetworkType.NONE -> CommonException.Generic().message!!
                    else -> NoInternetException().message
                }
                analytics_onPartlySelection(it, true, errorMessage)
                selectedProductId = null
            }
        }
        viewModelScope.launch {
            promoTipLiveData.postValue(PromoTip.fromBag(bagPromo))
            bagActionStatus.postValue(Event(Result.Success(Unit)))
        }
        return bagPromo
    }

    /**
     * Each original item takes the discount of the promo item with the same id, or null when none
     * matches, so deselected items lose an earlier discount. The same list is returned, now
     * changed.
     */
    fun applyDiscounts(
        originalBagItems: List<Bag.Item>,
        selectedItems: List<Bag.Item>
    ): List<Bag.Item> {
        originalBagItems.forEach {
                bagItem -> val selectedItem = selectedItems.find { bagItem.id == it.id }
                bagItem.discount = selectedItem?.discount
        }
        return originalBagItems
    }

    /**
     * With no promo items the rows come back unchanged. Otherwise each available item's row is
     * rebuilt, and a positive discount is spread over max(quantity, 1) units with HALF_EVEN at the
     * discount's scale. That amount is taken off the unit price, and the result goes to
     * toPriceString with zero fraction digits, rounding up. Example: 10.0 over 3 units gives 3.3
     * each, so 99.0 becomes 95.7.
     */
    fun updateProductItemsWithDiscount(
        originalProductItems: List<ProductItem>,
        selectedItems: List<Bag.Item>,
        availableBagItems: List<Bag.Item>
    ): List<ProductItem> {
        if (selectedItems.isEmpty()) {
            return originalProductItems
        }
        val updatedProductItems = mutableListOf<ProductItem>()
        availableBagItems.forEach { bagItem ->
            val inventoryResult = bagRepository.isItemSelected(bagItem.id)
            val productItem = ProductItem.fromBagItem(bagItem, inventoryResult, visibleItemRect?.first == bagItem.id)
            val selectedItem = selectedItems.firstOrNull { productItem.id == it.id }

            selectedItem?.discount?.let { discount ->
                val discountAmount = discount.amount
                // A zero or negative discount clears the discounted price.
                productItem.discountedPrice = if (BigDecimal.valueOf(discountAmount).compareTo(BigDecimal.ZERO) <= 0) {
                    null
                } else {
                    // A missing price counts as 0.0.
                    val originalPrice = BigDecimal.valueOf(bagItem.price?.value ?: 0.0)
                    BigDecimal.valueOf(discountAmount).divide(
                        max(selectedItem.quantity, 1).toBigDecimal(), RoundingMode.HALF_EVEN
                    ).let { discountPerItem ->
                        originalPrice.subtract(discountPerItem).toDouble().toPriceString(
                            fractionDigits = FractionDigits.ZERO,
                            roundingMode = RoundingMode.UP
                        )
                    }
                }
            }
            updatedProductItems.add(productItem)
        }
        return updatedProductItems
    }

    fun getRefreshEvent(): LiveData<Event<Unit>> {
        return loadingEvent
    }

    fun getPromoTip(): LiveData<PromoTip> {
        return promoTipLiveData
    }

    fun getBagActionStatus(): LiveData<Event<Result<Unit>>> {
        return bagActionStatus
    }

    fun getShippingFeeTip(): LiveData<Event<Result<String>>> {
        return shippingFeeTip
    }

    /**
     * peekContent reads the latest checkout state without consuming the event.
     */
    fun isCheckoutLoading(): Boolean {
        return checkoutResult.value?.peekContent()?.isLoading == true
    }

    /**
     * Does nothing while a page request runs or once the end has been reached. The page number
     * goes up on every call except the first, when page 1 has produced no items yet, so page 1 is
     * requested again.
     */
    fun loadMoreRecommendations() {
        if ((recommendationJob == null || recommendationJob?.isCompleted == true) && hasMoreRecommendations) {
            if (recommendationPage != 1 || recommendationItems.isNotEmpty()) recommendationPage++
            fetchBagRecommendation()
        }
    }

    /**
     * Adds a footer only when recommendations exist. The previous footer is removed by equality
     * with a fresh footer widget. The new one shows failure, loading-more or all-loaded text, in
     * that order of priority.
     */
    fun addFooter(hasError: Boolean = false) {
        if (recommendationItems.isNotEmpty()) {
            if (recommendationItems.contains(BagRecommendationFooterWidget()))
                recommendationItems.remove(BagRecommendationFooterWidget())
            val loadingTip = localizedString(
                when {
                    hasError -> R.string.bag_bag_recommendation_loadingfail
                    hasMoreRecommendations -> R.string.bag_bag_recommendation_loading
                    else -> R.string.bag_bag_recommendation_loadingall
                }
            )
            val item = BagRecommendationFooterWidget(loadingTip)
            recommendationItems.add(item)
        }
    }

    /**
     * Returns null when there is no model or it is empty. Otherwise it returns a new mutable copy
     * of the bag rows with the current recommendations appended, matching the positions the list
     * uses.
     */
    fun getCurrentUIItems(): MutableList<BagItemUIModel>? {
        return bagUIModelLiveData.value?.takeUnless { it.isEmpty() }
            ?.displayItemUIModels?.toMutableList()?.apply {
                if (isNotEmpty()) {
                    addAll(recommendationItems)
                }
            }
    }

    /**
     * Fetches the content keyed "shippingfeetip", passing the raw default text to the repository,
     * and posts the result as a success.
     */
    fun loadShippingFeeTip() {
        viewModelScope.launch {
            val tip = cachedContentRepository.fetchContent(
                "shippingfeetip",
                stringFromRawRes(R.raw.default_shipping_fee_tip)
            )
            shippingFeeTip.postValue(Event(Result.Success(tip)))
        }
    }

    override fun onChangeLanguage(source: SettingEvent.Source, locale: Locale) {
        super<SettingEvent>.onChangeLanguage(source, locale)
    }

    /**
     * A country change refetches the bag, forces new recommendations and refreshes the exchange
     * rate.
     */
    override fun onChangeCountry(source: SettingEvent.Source, locale: Locale) {
        reload(true)
        fetchCNYExchanges()
    }

    override fun onBagClosed() {
        LiveChatManager.startChat(LiveChatEntranceEnum.BAG)
    }

    override fun openLiveChat() {
        LiveChatManager.startChat(LiveChatEntranceEnum.BAG)
    }

    /**
     * Posts the show flag with the item; itemChangedEvent maps it to the row position to redraw.
     */
    override fun toggleItemVisibility(item: ProductItem, needShow: Boolean) {
        productSelectionEvent.postValue(Event(Pair(needShow, item)))
    }

    private val deleteConfirmation = MutableLiveData<Event<Pair<Boolean, ProductItem>>>()

    /** A removal to confirm: (whether to ask first, the item). */
    val deleteConfirmationEvent: LiveData<Event<Pair<Boolean, ProductItem>>> = deleteConfirmation

    /**
     * Always asks for confirmation first.
     */
    override fun showDeleteDialog(item: ProductItem) {
        deleteConfirmation.postValue(Event(true to item))
    }

    override fun showMessageBar(message: String) {
        toastMessage.postValue(Event(message))
    }

    /**
     * Groups the available items by merchant; each group is keyed by the id of its first item.
     */
    fun List<Bag.Item>.makeMerchantGroups(): Map<String?, List<Bag.Item>> {
        val filteredItems = filter { item -> item.isAvailable == true }
        // Newest items come first, so each group's first item, and with it the group's key, is its
        // newest item. Groups keep the order of their newest items. Example: a (merchant M,
        // newest), b (N) and c (M) give a → [a, c] and b → [b].
        val sortedItems = filteredItems.sortedByDescending { it.dateCreated }
        val groupMap = LinkedHashMap<String?, MutableList<Bag.Item>>()
        sortedItems.forEach { bagItem ->
            val merchantId = bagItem.merchantId
            groupMap.getOrPut(merchantId) { ArrayList() }.add(bagItem)
        }
        val groups = LinkedHashMap<String?, List<Bag.Item>>()
        for (entry in groupMap.entries) {
            // Items with a null merchantId form a single group.
            groups[entry.value.firstOrNull()?.id] = entry.value
        }
        return groups
    }

    override fun onGenderChanged(source: SettingEvent.Source, genderType: GenderType) {
       reloadBagRecommend()
    }

    override fun onUpdateSubscribedPushTopics(subscribedPushTopics: Set<String>) {
        super<SettingEvent>.onUpdateSubscribedPushTopics(subscribedPushTopics)
    }

    override fun onUserPreferenceDidUpdate(preference: UserPreference) {
        reloadBagRecommend()
    }

    override fun onUserPreferencesDidFetch(preferences: List<UserPreference>) {
        super<AccountEvent>.onUserPreferencesDidFetch(preferences)
    }

    override fun onUserProfileAndBenefitsDidFetch() {
        reload(true)
    }

    override fun onUserDidLogout() {
        super<AccountEvent>.onUserDidLogout()
    }

    override fun onUserDidLogin(user: User) {
        pendingUpdatedItemId = Event("")
    }

    fun getSimilarProductsResult(): LiveData<Event<Result<ProductListDataSource>>> {
        return similarProductsResult
    }

    fun setSimilarRequestPending(pending: Boolean) {
        this.isSimilarRequestPending = pending
    }

    /**
     * Scans the inclusive range of positions over the combined rows and returns the product id of
     * the first recommendation it finds. Bag rows are skipped, and null is returned when no
     * recommendation is in range.
     */
    fun getFirstVisibleProductId(firstCompletelyVisibleItemPosition: Int, lastCompletelyVisibleItemPosition: Int): String? {
        (firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition).forEach {
            when (val item = getCurrentUIItems()?.getOrNull(it)) {
                is BagRecommendationWidget -> return item.productDetail.productSummary?.id
                else -> Unit
            }
        }
        return null
    }

    /**
     * Ignored while a lookup is pending.
     */
    override fun findSimilarProducts(productId: String) {
        if (!isSimilarRequestPending) {
            isSimilarRequestPending = true
            throttleFindSimilar.invoke(productId)
        }
    }

    override fun onProductClicked(productId: String) = findSimilarProducts(productId)

    override fun onItemUpdating(updatingItem: ProductItem) = updateItem(updatingItem)

    /** Opens the size choice for the item, from which the chosen size replaces it. */
    override fun onItemRemoved(itemId: String) = showSizeSelectDialog(itemId)

    override fun onShippingNoteClicked(item: ShippingNoteItem.ShippingNote) {
        Navigator.current.navigate(
            getPageName(R.string.page_terms_and_conditions),
            TermsAndConditionsFragment.buildParameters(item.title, item.desc)
        )
    }

    override fun showContextualMessage(message: Product.DragonLabel.ContextualMessage) {
        Navigator.current.navigate(
            getPageName(R.string.page_terms_and_conditions),
            TermsAndConditionsFragment.buildParameters(
                message.title,
                message.url,
                0.8f
            )
        )
    }

    /**
     * Joins the eight localized preorder term pairs, each as a title line and a message line
     * separated by blank lines, and opens them on the terms page.
     */
    override fun showTipsLearnMore() {
        val terms = listOf(
            R.string.ffcheckout_preorder_terms_title_1 to R.string.ffcheckout_preorder_terms_message_1,
            R.string.ffcheckout_preorder_terms_title_2 to R.string.ffcheckout_preorder_terms_message_2,
            R.string.ffcheckout_preorder_terms_title_3 to R.string.ffcheckout_preorder_terms_message_3,
            R.string.ffcheckout_preorder_terms_title_4 to R.string.ffcheckout_preorder_terms_message_4,
            R.string.ffcheckout_preorder_terms_title_5 to R.string.ffcheckout_preorder_terms_message_5,
            R.string.ffcheckout_preorder_terms_title_6 to R.string.ffcheckout_preorder_terms_message_6,
            R.string.ffcheckout_preorder_terms_title_7 to R.string.ffcheckout_preorder_terms_message_7,
            R.string.ffcheckout_preorder_terms_title_8 to R.string.ffcheckout_preorder_terms_message_8
        ).joinToString("\n\n") { (title, message) -> "${localizedString(title)}\n${localizedString(message)}" }
        Navigator.current.navigate(
            getPageName(R.string.page_terms_and_conditions),
            TermsAndConditionsFragment.buildParameters(localizedString(R.string.ffcheckout_preorder_terms_title), terms)
        )
    }

    fun trackProductClick(productId: String) {
        // Tracked by BagViewAspect
    }

    override fun analytic_onBagRecommendationItemClicked(
        clickedUIModel: BagRecommendationWidget,
        index: Int
    ) {
        // Tracked by BagViewAspect
    }

    /**
     * Drops the recommendation widgets for that product. The title and footer stay, and the
     * updated list is posted as a success.
     */
    fun removeRecommendationItem(productId: String) {
        recommendationItems.removeIf { item ->
            when (item) {
                is BagRecommendationWidget -> {
                    item.productDetail.productSummary?.id == productId
                }
                else -> {
                    false
                }
            }
        }
        recommendationsResult.postValue(Event(Result.Success(recommendationItems)))
    }

    /**
     * Scrolls to the remembered item only when a rect is known and the tap offset lies outside it.
     * Without a rect nothing happens.
     */
    fun checkPendingScroll(offset: Offset) {
        val itemRect = visibleItemRect?.second
        val insufficientSpace = itemRect?.contains(offset) == false
        if (insufficientSpace) {
            scrollToPendingItem()
        }
    }

    /**
     * Adds the product to the wish list only if it is not there yet, then removes it from the bag
     * without the delete metric. A wish-list failure skips the deletion. A failed deletion is
     * reported through deleteItemStatus instead, because deleteItem runs in its own coroutine
     * after Success is posted here.
     */
    fun moveItemToWishList(item: ProductItem) {
        viewModelScope.launch {
            try {
                moveToWishlistStatus.postValue(Event(Result.Loading()))
                // An item without a product id skips the wish-list step but is still deleted.
                item.productId?.let {
                    if (!wishListRepo.isInWishList(it)) {
                        wishListRepo.addItemToWishListWithLogin(
                            WishListItemAddRequest(
                                it,
                                item.merchantId.toString(),
                                item.sizeVariant?.sizeId
                            )
                        )
                        trackProductClick(it)
                    }
                }
                moveToWishlistStatus.postValue(Event(Result.Success(Unit)))
                deleteItem(item, true)
            } catch (e: Exception) {
                moveToWishlistStatus.postValue(Event(toFailureResult("Move to wish list failed", e)))
            }
        }
    }

    /**
     * ignoreMetric skips trackItemDeleted; moveItemToWishList passes true.
     */
    fun deleteItem(item: ProductItem, ignoreMetric: Boolean = false) {
        viewModelScope.launch {
            try {
                deleteItemStatus.postValue(Event(Result.Loading()))
                bagRepository.deleteBagItem(item.id)
                deleteItemStatus.postValue(Event(Result.Success(Unit)))
                if (!ignoreMetric) item.productId?.let { trackItemDeleted(it) }
            } catch (e: Exception) {
                deleteItemStatus.postValue(Event(toFailureResult("Delete bag item failed", e)))
            }
        }
    }

    fun trackItemDeleted(productId: String) {
        // Tracked by BagViewAspect
    }

    /**
     * Works as select-all: when the summary reports everything selected, all available items are
     * deselected, otherwise all of them are selected. Reposting the same list rebuilds the model.
     */
    fun syncSelectedItems() {
        val bagItems = bagItemsLiveData.value ?: return
        bagItems.forEach { item ->
            if (item.isAvailable == true) {
                if (isSummarySelected()) {
                    bagRepository.deselectItem(item.id)
                } else {
                    bagRepository.selectItem(item.id)
                }
            }
        }
        bagItemsLiveData.postValue(bagItems)
    }

    /**
     * Unavailable items not marked offline, with a null isOnline counting as online. The order is
     * reversed.
     */
    val List<Bag.Item>.oosBagItems: List<UnavailableProductItem>
        get() = filter { it.isAvailable != true && it.isOnline != false }
            .reversed().map { UnavailableProductItem.fromBagItem(it) }

    fun getToastMessage(): LiveData<Event<String>> = toastMessage

    override fun showMessage(stringRes: Int) {
        toastMessage.postValue(Event(localizedString(stringRes)))
    }

    /**
     * Refetches the bag. Recommendations reload only when forced or when none are loaded.
     */
    fun reload(forceRecommendationUpdate: Boolean = false) {
        reloadTrigger.postValue(Unit)
        if (forceRecommendationUpdate || recommendationItems.isEmpty()) {
            reloadBagRecommend()
        }
    }

    /**
     * True only for the last row; with 10 rows, position 9. False when there are no rows.
     */
    fun isLastItem(position: Int): Boolean {
        return (getCurrentUIItems()?.size?.minus(position) == 1)
    }

    /**
     * Only the offline header acts, and it clears the offline items.
     */
    fun onUnavailableHeaderClick(type: UnavailableType) {
        when (type) {
            UnavailableType.OFFLINE -> clearOfflineItems()
            else -> {
            }
        }
    }

    /**
     * Deletes every offline item in one request, and does nothing when no items are loaded. After
     * the Loading status, only a failure is posted here, with the localized offline error.
     */
    fun clearOfflineItems() {
        val allItems = bagItemsLiveData.value ?: return
        val offlineItemsToDelete = allItems.offlineBagItems.map { it.bagItem.id }.toSet()
        viewModelScope.launch {
            bagActionStatus.postValue(Event(Result.Loading()))
            try {
                bagRepository.deleteBagItems(offlineItemsToDelete)
            } catch (e: Exception) {
                bagActionStatus.postValue(Event(Result.Failure(localizedString(R.string.pandakit_error_offline))))
                Logger.error("Failed to clear offline items", e)
            }
        }
    }

    /**
     * Items with isOnline false, reversed in the same way; availability is not checked.
     */
    val List<Bag.Item>.offlineBagItems: List<UnavailableProductItem>
        get() = filter { it.isOnline == false }
            .reversed().map { UnavailableProductItem.fromBagItem(it) }

    /**
     * More than three out-of-stock items need a show-all toggle, matching the three shown when
     * collapsed.
     */
    val List<UnavailableProductItem>.shouldShowAllOOSBtn: Boolean
        get() = size > 3

    /**
     * Two or more offline items make the section collapsible.
     */
    val List<UnavailableProductItem>.shouldShowAllOfflineBtn: Boolean
        get() = size > 1

    fun getProductSelectionEvent(): LiveData<Event<Pair<Boolean, ProductItem>>> {
        return productSelectionEvent
    }

    fun getSizeSelectDialogEvent(): LiveData<Event<Bundle>> {
        return sizeSelectDialogEvent
    }

    /**
     * Updates cnyExchangeRate in the background. Models built before it returns use the previous
     * value.
     */
    fun fetchCNYExchanges() {
        viewModelScope.launch {
            cnyExchangeRate = currencyRepo.fetchCNYExchangeRate()
        }
    }

    /**
     * Toggles the selection in place and mirrors it in the repository. Reposting the same list
     * rebuilds the model, which fetches promos again.
     */
    override fun onItemClicked(item: ProductItem) {
        item.isSelected = item.isSelected.not()
        if (item.isSelected) {
            selectedProductId = item.productId
            bagRepository.selectItem(item.id)
        } else {
            bagRepository.deselectItem(item.id)
        }
        bagItemsLiveData.postValue(bagItemsLiveData.value)
    }

    /**
     * False until a model exists.
     */
    fun isSummarySelected(): Boolean {
        return bagUIModelLiveData.value?.summaryUIModel?.isAllSelected ?: false
    }

    fun findBagItemById(itemId: String): Bag.Item? {
        return bagItemsLiveData.value?.find { it.id == itemId }
    }

    override fun onItemBoundsChanged(item: ProductItem, rect: Rect) {
        visibleItemRect = item.id to rect
    }

    /**
     * Consumes the remembered item: the rect is cleared even when no row matches. Only a
     * ProductItem with the same id whose needScroll is still set is used. Its flag is reset so the
     * scroll happens once, and its row index is posted.
     */
    fun scrollToPendingItem() {
        val items = getCurrentUIItems() ?: return
        val id = visibleItemRect?.first ?: return
        visibleItemRect = null
        val targetProduct = items
            .filterIsInstance<ProductItem>()
            .firstOrNull { it.id == id && it.needScroll.value }
        targetProduct?.needScroll?.value = false
        targetProduct?.let {  pendingScrollEvent.postValue(Event(items.indexOf(it))) }
    }

    /**
     * Sends nothing without a size variant, and keeps the merchant selection of the current bag
     * item. On success it only sets the pending id and runs analytics; this method posts no
     * success status itself. On failure it posts the mapped failure, and analytics get a message
     * chosen by network state.
     */
    override fun updateItem(updatingItem: ProductItem) {
        val oldItem = findBagItemById(updatingItem.id)
        val productColorVariant = updatingItem.sizeVariant ?: return
        val request = BagItemUpdateRequest(
            updatingItem.merchantId,
            size = productColorVariant.sizeId,
            scale = productColorVariant.scaleId,
            quantity = updatingItem.quantity,
            merchantSelection = oldItem?.merchantSelection
        )
        viewModelScope.launch {
            try {
                bagActionStatus.postValue(Event(Result.Loading()))
                bagRepository.updateBagItem(updatingItem.id, request)
                oldItem?.let { analytics_onItemUpdated(old = it, item = updatingItem) }
                pendingUpdatedItemId = Event(updatingItem.id)// update the pending updated item
            } catch (e: Exception) {
                bagActionStatus.postValue(Event(toFailureResult("Updating bag item failed", e)))
                oldItem?.let {
                    val errorMessage = when {
                        e is NoInternetException -> e.message
                        Device.networkType != null && Device.networkType != NetworkType.NONE -> {
                            CommonException.Generic().message!!
                        }
                        else -> NoInternetException().message
                    }
                    analytics_onItemUpdated(old = it, hasError = true, errorMessage = errorMessage)
                }
            }
        }
    }

    fun analytics_onItemUpdated(old: Bag.Item, item: ProductItem? = null, hasError: Boolean = false, errorMessage: String? = null) {
        // Tracked by BagViewAspect
    }

    fun analytics_onPartlySelection(id: String, hasError: Boolean = false, errorMessage: String? = null, content: String? = null) {
        // Tracked by BagViewAspect
    }

    fun analytics_onClearOOSItems(confirm: Boolean, count: Int? = null) {
        // Tracked by BagViewAspect
    }

    /**
     * Lists sizes sorted by size id, skipping entries without a size variant. For an unavailable
     * item the current size is left out. Each entry's flag is true when that size's quantity is
     * exactly 1. The subtitle is the current size for an available item and a localized title
     * otherwise.
     */
    override fun showSizeSelectDialog(itemId: String) {
        val bagItem = findBagItemById(itemId) ?: return
        val sizeVariants = bagItem.sizeQuantities?.sortedBy { it.sizeVariant?.sizeId }?.mapNotNull { quantity ->
            val size = quantity.sizeVariant ?: return@mapNotNull null
            if (bagItem.isAvailable == true) {
                BagSizeSelect(size.description, quantity.quantity == 1)
            } else {
                if (size.sizeId == (bagItem.sizeVariant?.sizeId)) {
                    null
                } else {
                    BagSizeSelect(size.description, quantity.quantity == 1)
                }
            }
        }?.toTypedArray() ?: emptyArray()
        val subtitle = if (bagItem.isAvailable == true) {
            bagItem.sizeVariant?.description
        } else {
            localizedString(R.string.bag_shoppingBagSizeItemTitle)
        }
        sizeSelectDialogEvent.postValue(
            Event(
                BagSizeSelectFragmentArgs(sizeVariants, bagItem.id, subtitle).toBundle())
        )
    }

    /**
     * Republishes the repository's items at once and arms the debounced refresh.
     */
    override fun onItemsRemoved(itemIds: Set<String>) {
        bagItemsLiveData.postValue(bagRepository.bagItems)
        debouncedRefresh(Unit)
    }

    /**
     * Does nothing when the item is missing or the size is unchanged. The variant is found by
     * description; if none matches it is null and updateItem sends nothing. The quantity is reset
     * to 1.
     */
    fun changeItemSize(itemId: String, newSizeDescription: String) {
        val bagItem = findBagItemById(itemId) ?: return
        val variant = bagItem.sizeQuantities?.find { it.sizeVariant?.description == newSizeDescription }?.sizeVariant
        if (newSizeDescription == bagItem.sizeVariant?.description) return

        val newProductItem = ProductItem.fromBagItem(
            bagItem,
            bagRepository.isItemSelected(bagItem.id)
        ).copy(quantity = 1, sizeVariant = variant)

        updateItem(newProductItem)
    }

    /**
     * Failures are posted to checkoutResult with a message chosen by network state; success posts
     * nothing.
     */
    fun deleteItems(itemIds: Set<String>) {
        viewModelScope.launch {
            try {
                bagRepository.deleteBagItems(itemIds)
            } catch (e: Exception) {
                val errorMessage = when {
                    e is NoInternetException -> e.message
                    Device.networkType != null && Device.networkType != NetworkType.NONE -> {
                        CommonException.Generic().message!!
                    }
                    else -> NoInternetException().message
                }
                checkoutResult.postValue(Event(Result.Failure(errorMessage, e)))
            }
        }
    }

    /**
     * Shows the repository's items at once and arms the debounced refresh.
     */
    override fun onBagItemAdded(item: Bag.Item) {
        bagItemsLiveData.postValue(bagRepository.bagItems)
        pendingUpdatedItemId = Event("")
        debouncedRefresh(Unit)
    }

    override fun onBagFetched(bag: Bag) {
        bagItemsLiveData.postValue(bag.items)
    }

    override fun onBagUpdated(bag: Bag) {
        bagItemsLiveData.postValue(bag.items)
    }

    /**
     * Starts recommendations from scratch: clears the refresh flag, cancels any running request,
     * resets paging and the list, then fetches page 1.
     */
    fun reloadBagRecommend() {
        setRefreshFlag(false)
        recommendationJob?.cancel()
        recommendationJob = null
        recommendationPage = 1
        hasMoreRecommendations = true
        recommendationItems.clear()
        fetchBagRecommendation()
    }

    fun trackCheckoutResult(items: List<Bag.Item>, result: Result<CheckoutOrder>) {
        // Tracked by BagViewAspect
    }

    /**
     * Posts loadingEvent only when the flag changes from false to true; setting true again posts
     * nothing.
     */
    fun setRefreshFlag(isRefreshing: Boolean) {
        if (isRefreshing != this.isRefreshing) {
            this.isRefreshing = isRefreshing
            if (isRefreshing) {
                loadingEvent.postValue(Event(Unit))
            }
        }
    }

    fun refreshIfNeeded(force: Boolean = false) {
        if (force || isRefreshing) {
            reloadBagRecommend()
        }
    }

    /**
     * Logs the error, replacing a blank message with a placeholder, and maps known bag errors to
     * their localized texts. For any other error, a NoInternetException keeps its message, a
     * missing or NONE network type gives the no-internet message, and otherwise the generic
     * message is used.
     */
    fun toFailureResult(
        loggerMsg: String,
        exception: Exception
    ): Result.Failure<Nothing> {
        Logger.error(loggerMsg.ifBlank { "Unknown Message" }, exception)

        val errorResult = when (exception.toResponseException(BagException)) {
            BagException.ItemMaxReached -> {
                localizedString(R.string.bag_bag_error_item_max_reached)
            }
            BagException.InvalidQuantity -> {
                localizedString(R.string.bag_bag_error_invalid_quantity)
            }
            BagException.NoStockAvailable -> {
                localizedString(R.string.bag_bag_error_no_stock_available)
            }
            BagException.ItemAlreadyExist -> {
                localizedString(R.string.bag_bag_error_item_already_exist)
            }
            else -> {
                when (exception) {
                    is NoInternetException -> {
                        exception.message
                    }
                    else -> {
                        if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
                            NoInternetException().message
                        } else {
                            CommonException.Generic().message!!
                        }
                    }
                }
            }
        }

        return Result.Failure(
            errorResult,
            exception
        )
    }

    /**
     * hasExpand is the section's current state, so each flag becomes its opposite. Reposting the
     * list rebuilds the rows.
     */
    override fun onUnavailableSectionToggled(type: UnavailableType, hasExpand: Boolean) {
        when (type) {
            UnavailableType.OOS -> {
                isOosExpanded = !hasExpand
            }
            UnavailableType.OFFLINE -> {
                isOfflineExpanded = !hasExpand
            }
            else -> {
            }
        }
        bagItemsLiveData.postValue(bagItemsLiveData.value)
    }

    /**
     * Builds the request from the selected items only, dropping items that lack a product id,
     * merchant id or size variant. When resuming, the rebuilt list must equal resumingItems
     * exactly, in order, or checkout stops with a debug log. The result comes back through the
     * callback of the CheckoutEvent receiver on EventBus, which posts and tracks it.
     */
    fun doCheckout(resumingItems: List<CheckoutRequest.Item>? = null) {
        val bagItems = bagItemsLiveData.value ?: return
        val filteredItems = bagItems.filter { bagRepository.isItemSelected(it.id) }
        val requestItems = filteredItems.mapNotNull { bagItem ->
            val productId = bagItem.productId ?: return@mapNotNull null
            val merchantId = bagItem.merchantId ?: return@mapNotNull null

            bagItem.sizeVariant?.let {
                CheckoutRequest.Item(
                    productId,
                    merchantId,
                    bagItem.quantity,
                    it,
                    bagItem.merchantSelection
                )
            }
        }
        if (resumingItems != null && resumingItems != requestItems) {
            Logger.debug("Bag checkout resuming failed, $resumingItems || $requestItems")
            return
        }
        // A user id is sent only when every bag item is selected, so that the filtered list equals
        // the whole list.
        val userId = if (filteredItems == bagItems) {
            accountRepo.user?.id
        } else {
            null
        }
        checkoutResult.postValue(Event(Result.Loading()))
        EventBus.post(CheckoutEvent::class) {
            it.checkout(userId, requestItems) { result ->
                checkoutResult.postValue(Event(result))
                trackCheckoutResult(filteredItems, result)
            }
        }
    }

    /**
     * Replaces any running request. A page sets hasMoreRecommendations by whether it returned
     * products. Page 1 clears the list and adds a title only when products came back. Products are
     * appended, the footer is refreshed and the whole list is posted. Other failures stop paging,
     * add a failure footer and post a Failure.
     */
    fun fetchBagRecommendation() {
        recommendationJob?.cancel()
        recommendationJob = viewModelScope.launch {
            try {
                // Checked inside the coroutine, so a call after the end posts nothing at all.
                if (!hasMoreRecommendations) return@launch
                recommendationsResult.postValue(Event(Result.Loading()))
                val recommendation = recommendationRepo.fetchRecommendationV3(RecommendationStrategy.BagRecs, recommendationPage)
                hasMoreRecommendations = recommendation.products.isNullOrEmpty().not()
                if (recommendationPage == 1) {
                    recommendationItems.clear()
                    if (hasMoreRecommendations) {
                        recommendationItems.add(BagRecommendationTitleWidget())
                    }
                }
                recommendation.products?.forEach {
                    recommendationItems.add(BagRecommendationWidget(ProductDetail(it)))
                }
                addFooter()
                recommendationsResult.postValue(Event(Result.Success(recommendationItems)))
            } catch (e: Exception) {
                // Coroutine cancellation on the JVM throws this java.util.concurrent type, so a
                // replaced request adds no footer and posts nothing.
                if (e !is CancellationException) {
                    hasMoreRecommendations = false
                    addFooter(true)
                }
                val errorResult = when (e) {
                    is NoInternetException -> {
                        e.message
                    }
                    else -> {
                        if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
                            NoInternetException().message
                        } else {
                            CommonException.Generic().message!!
                        }
                    }
                }
                if (e !is CancellationException) {
                    recommendationsResult.postValue(Event(Result.Failure(errorResult)))
                }
            }
        }
    }

    /**
     * Undoes the three registrations made in init.
     */
    override fun unregisterEvents() {
        EventBus.unregister(AccountEvent::class,this)
        EventBus.unregister(SettingEvent::class,this)
        EventBus.unregister(BagEvent::class,this)
    }

    private val deleteItemStatus = MutableLiveData<Event<Result<Unit>>>()
    private val moveToWishlistStatus = MutableLiveData<Event<Result<Unit>>>()

    /** Whether the running reload was started by [refresh] and shows no loading. */
    var isSilentLoading = false
        private set

    /**
     * Read-only views over the mutable holders above, for observers.
     */
    val uiModel: LiveData<BagUIModel> get() = bagUIModelLiveData
    val bagItems: LiveData<List<Bag.Item>> get() = bagItemsLiveData
    val reloadResult: LiveData<Event<Result<Unit>>> get() = reloadingStatus
    val updateResult: LiveData<Event<Result<Unit>>> get() = bagActionStatus
    val deleteItemResult: LiveData<Event<Result<Unit>>> get() = deleteItemStatus
    val moveToWishlistResult: LiveData<Event<Result<Unit>>> get() = moveToWishlistStatus
    val itemsResult: LiveData<Event<Result<List<BagItemUIModel>>>> get() = recommendationsResult
    val bannerStates: LiveData<List<BannerUiState>> get() = bannerLiveData
    val errorMessageEvent: LiveData<Event<String>> get() = toastMessage
    val sizeSelectEvent: LiveData<Event<Bundle>> get() = sizeSelectDialogEvent
    val scrollToPositionEvent: LiveData<Event<Int>> get() = pendingScroll

    /**
     * The JVM name avoids a clash with the explicit getPromoTip method, which would otherwise
     * share the getter's name.
     */
    @get:JvmName("promoTip")
    val promoTip: LiveData<PromoTip> get() = promoTipLiveData

    /**
     * Same clash avoidance, here with getRefreshEvent.
     */
    @get:JvmName("refreshEvent")
    val refreshEvent: LiveData<Event<Unit>> get() = loadingEvent

    /** The position of an item whose row must be redrawn. */
    val itemChangedEvent: LiveData<Event<Int>> = productSelectionEvent.map { event ->
        Event(bagItemModels.indexOf(event.peekContent().second))
    }

    /** The bag rows followed by the recommendations, as the list shows them. */
    val bagItemModels: List<BagItemUIModel> get() = getCurrentUIItems().orEmpty()

    fun toggleSelectAll() = syncSelectedItems()

    fun moveToWishlist(item: ProductItem) = moveItemToWishList(item)

    fun on_BagRecyclerItemClicked(offset: Offset) = checkPendingScroll(offset)

    /** What a tap on the action of an unavailable group's sticky header does. */
    fun headerTagAt(type: UnavailableType) = onUnavailableHeaderClick(type)

    /** Reloads the bag and its recommendations without showing loading. */
    fun refresh() {
        // Set before the reload so that reloadingStatus clears it when that reload ends.
        isSilentLoading = true
        reload(true)
    }

    /**
     * Forgets the remembered item and releases the similar-lookup guard, so returning to the page
     * starts clean.
     */
    fun onPageLeave() {
        visibleItemRect = null
        isSimilarRequestPending = false
    }

    /** Opens the shipping fee rules. */
    fun showShippingInfo() {
        // Fetches the same shipping tip as loadShippingFeeTip and opens it on the terms page under
        // a localized title.
        viewModelScope.launch {
            val tip = cachedContentRepository.fetchContent("shippingfeetip", stringFromRawRes(R.raw.default_shipping_fee_tip))
            Navigator.current.navigate(
                getPageName(R.string.page_terms_and_conditions),
                TermsAndConditionsFragment.buildParameters(localizedString(R.string.bag_shipping_fee_tip_title), tip)
            )
        }
    }

    companion object {
        /**
         * Key under which the collapsed offline cover row carries the offline section header.
         */
        const val ITEM_OFFLINE_COVER_TAG = "ITEM_OFFLINE_COVER_TAG"
    }

}
