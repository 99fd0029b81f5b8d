/*
 * Drives a new-user landing screen that first shows an intro video journey and then a list of
 * content sections. `viewStatus` follows `isRunningJourney`, mapping either the journey's video
 * paths or `newUserZoneData` into one `Result<NewUserZoneViewStatus>` stream.
 * `fetchNewUserZoneData` loads a page, builds header, brand, KOL, billboard and tab sections into
 * `journeyItems`, then loads the selected tab's products into `productItems` and posts both lists
 * together. UI callbacks from the listener interfaces become one-shot `Event`s on `actions`. A
 * delayed brand rotation runs through `startBrandAnim` and `onBrandItemChanged`, and wish-list bus
 * events keep the products' selected flags current.
 */
package com.raldeno.campaign.newuserzone.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.common.wishListRepo
import com.raldeno.appservice.content.BWCustom
import com.raldeno.appservice.content.BWEntry
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.appservice.wishlist.WishList
import com.raldeno.appservice.wishlist.WishListEvent
import com.raldeno.appservice.wishlist.WishListItemAddRequest
import com.raldeno.appservice.wishlist.WishListItemDeleteRequest
import com.raldeno.appservice.wishlist.WishListItemState
import com.raldeno.campaign.newuserzone.fragments.NewUserZoneFragment
import com.raldeno.campaign.newuserzone.managers.NewUserZoneResourceManager
import com.raldeno.campaign.newuserzone.models.BillboardItem
import com.raldeno.campaign.newuserzone.models.BillboardListener
import com.raldeno.campaign.newuserzone.models.BillboardModel
import com.raldeno.campaign.newuserzone.models.BillboardUIModel
import com.raldeno.campaign.newuserzone.models.BrandListModel
import com.raldeno.campaign.newuserzone.models.BrandListener
import com.raldeno.campaign.newuserzone.models.BrandUIModel
import com.raldeno.campaign.newuserzone.models.GWPListModel
import com.raldeno.campaign.newuserzone.models.HeaderListener
import com.raldeno.campaign.newuserzone.models.HeaderUIModel
import com.raldeno.campaign.newuserzone.models.KOLCTAType
import com.raldeno.campaign.newuserzone.models.KOLItemModel
import com.raldeno.campaign.newuserzone.models.KOLListener
import com.raldeno.campaign.newuserzone.models.KOLModel
import com.raldeno.campaign.newuserzone.models.KOLUIModel
import com.raldeno.campaign.newuserzone.models.KVItem
import com.raldeno.campaign.newuserzone.models.NewUserZoneAction
import com.raldeno.campaign.newuserzone.models.NewUserZoneDataType
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.models.NewUserZoneViewStatus
import com.raldeno.campaign.newuserzone.models.ProductListener
import com.raldeno.campaign.newuserzone.models.ProductUIModel
import com.raldeno.campaign.newuserzone.models.TabListener
import com.raldeno.campaign.newuserzone.models.TabModel
import com.raldeno.campaign.newuserzone.models.TabUIModel
import com.raldeno.campaign.newuserzone.models.VideoModel
import com.raldeno.campaign.newuserzone.models.VideoTitleModel
import com.raldeno.campaign.newuserzone.repositories.NewUserZoneRepository
import com.raldeno.pandakit.content.models.BWPromotion
import com.raldeno.pandakit.exoplayer.ExoPlayerUtils
import com.raldeno.pandakit.exoplayer.service.MediaDownloadService
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.uimodel.PromotionUIModel
import com.raldeno.pandakit.utils.SearchFilterUtil
import com.raldeno.pandakit.utils.addItemToWishListWithLogin
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `genderType` picks the brand and KOL lists and stays fixed; only the tab section follows later
 * gender changes, through `selectedGender`.
 */
internal class NewUserZoneViewModel(
    val skipJourney: Boolean,
    val genderType: GenderType,
    val newUserZoneRepo: NewUserZoneRepository,
    private val searchRepository: SearchRepository,
) : ViewModel(),
    WishListEvent,
    BrandListener,
    HeaderListener,
    TabListener,
    ProductListener,
    BillboardListener,
    KOLListener {
    /**
     * Set to true only by `resume`, after which `isJourneyRunning` returns false for the rest of
     * this instance.
     */
    private var journeyFinished: Boolean = false
    /**
     * Section models built by `buildUIModels` are kept here so listener callbacks can mutate them
     * in place and then post item updates.
     */
    private var header: HeaderUIModel? = null
    private var brand: BrandUIModel? = null
    private var kol: KOLUIModel? = null
    private var tabs: TabUIModel? = null
    /**
     * At most one pending brand animation; each start cancels the previous job first.
     */
    private var brandAnimJob: Job? = null
    /**
     * Slot from `nextRandomBrandIndex`, in 1..5. It starts at 0, so the first draw is always
     * accepted, and `onBrandItemChanged` inserts the incoming brand at `lastBrandIndex - 1`.
     */
    private var lastBrandIndex: Int = 0
    private var fetchJob: Job? = null
    /**
     * Lazy because `isRunningJourney` is declared further down; an eager initializer would run
     * before that field is set and read it as null.
     */
    internal val viewStatus: LiveData<Result<NewUserZoneViewStatus>> by lazy {
        // Each change of the flag swaps the source, and every `true` builds a fresh
        // `journeyData()` source.
        val statusLd = isRunningJourney.switchMap {
            if (it) {
                // Keeps the tag on failure and success; `Loading` is rebuilt without one.
                journeyData().map<Result<List<String>>, Result<NewUserZoneViewStatus>> { result ->
                    when (result) {
                        is Result.Loading -> Result.Loading()
                        is Result.Failure -> Result.Failure(result.message, result.tag)
                        is Result.Success -> Result.Success(
                            NewUserZoneViewStatus.Journey(result.data),
                            result.tag,
                        )
                    }
                }
            } else {
                newUserZoneData.map<Result<List<NewUserZoneUIModel>>, Result<NewUserZoneViewStatus>> { result ->
                    when (result) {
                        is Result.Loading -> Result.Loading()
                        is Result.Failure -> Result.Failure(result.message, result.tag)
                        is Result.Success -> Result.Success(
                            NewUserZoneViewStatus.NewUserZone(result.data),
                            result.tag,
                        )
                    }
                }
            }
        }
        // Drops consecutive values that compare equal, so re-emitting the same result does not
        // redraw the screen.
        statusLd.distinctUntilChanged()
    }
    val viewStatusLd: LiveData<Result<NewUserZoneViewStatus>> get() = viewStatus

    /**
     * Computed once at construction, so with `skipJourney` set the content list is shown from the
     * start.
     */
    private val isRunningJourney = MutableLiveData<Boolean>(isJourneyRunning())
    /**
     * Success always carries `getAllItems()`, the page sections followed by the products.
     */
    val newUserZoneData = MutableLiveData<Result<List<NewUserZoneUIModel>>>()
    val actions = MutableLiveData<Event<NewUserZoneAction>>()
    val brandAnimEvents = MutableLiveData<Event<Pair<Int, KVItem>>>()
    /**
     * Negative on purpose: 156 dp converted to pixels and negated.
     */
    val titleScrollHeight: Float by lazy { (-156).dp2px }
    /**
     * Page sections always come before products in `getAllItems`, so a section's index there is
     * the same as its index in this list.
     */
    private val journeyItems = mutableListOf<NewUserZoneUIModel>()
    private val productItems = mutableListOf<NewUserZoneUIModel>()
    private var selectedGender: GenderType = genderType
    /**
     * Keyed by the selected tab's value. Once a key is cached, later selections reuse the list and
     * only refresh the wish-list flags.
     */
    private val productCache = mutableMapOf<String, List<ProductUIModel>>()

    /**
     * The fetch starts while the journey may still be playing, so the content is usually ready by
     * the time `resume` is called.
     */
    init {
        EventBus.register(WishListEvent::class, this)
        fetchNewUserZoneData()
    }

    /**
     * Returns a new list on each call; its indices are the positions sent in `NotifyItemUpdate`.
     */
    fun getAllItems(): List<NewUserZoneUIModel> {
        return journeyItems + productItems
    }

    fun isJourneyRunning() = !skipJourney && !journeyFinished

    /**
     * If no items exist yet, because the fetch failed or has not finished, a new fetch starts and
     * cancels any running one; otherwise the brand rotation restarts.
     */
    fun resume() {
        journeyFinished = true
        isRunningJourney.postValue(false)
        if (getAllItems().isEmpty()) {
            fetchNewUserZoneData()
        } else {
            startBrandAnim()
        }
    }

    /**
     * Emits the already loaded paths once; otherwise it triggers a reload and mirrors the
     * manager's result stream.
     */
    private fun journeyData(): LiveData<Result<List<String>>> {
        return liveData {
            val paths = NewUserZoneResourceManager.videoPaths.value
            if (!paths.isNullOrEmpty()) {
                emit(Result.Success(paths))
                return@liveData
            }
            NewUserZoneResourceManager.reloadIfNeeded()
            emitSource(NewUserZoneResourceManager.videoResult)
        }
    }

    /**
     * A null URL does nothing. An uncached URL starts a background download so the header video
     * can play from cache later.
     */
    private fun checkVideoCache(url: String?) {
        url?.let {
            ExoPlayerUtils.isMediaInCache(
                uri = Uri.parse(it),
                onNotCached = {
                    MediaDownloadService.startDownload(Uri.parse(it))
                },
            )
        }
    }

    /**
     * Posts `Loading` before cancelling the old job, so only the newest fetch ever writes the item
     * lists.
     */
    internal fun fetchNewUserZoneData() {
        newUserZoneData.postValue(Result.Loading())
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            try {
                val page = newUserZoneRepo.fetchNewUserZonePage()
                journeyItems.clear()
                journeyItems.addAll(buildUIModels(page))
                // A promotion failure is only logged, and the page is still shown without it.
                // Cancellation is rethrown so the outer handler can end quietly.
                header?.let { headerModel ->
                    headerModel.bwPromotion?.promotionId?.let {
                        try {
                            headerModel.promotion = newUserZoneRepo.fetchPromotion(it)
                            headerModel.promotionUIModel = PromotionUIModel.from(
                                headerModel.bwPromotion,
                                headerModel.promotion,
                            )
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            Logger.error("fetch promotion in nuz error", e)
                        }
                    }
                }
                // Products from the previous page are cleared, so the sections are posted alone
                // first and products arrive in a second post.
                productItems.clear()
                newUserZoneData.postValue(Result.Success(getAllItems()))
                fetchRecommendProducts()
            } catch (e: Exception) {
                // A cancelled fetch has been replaced by a newer one, so nothing is posted for it.
                if (e is CancellationException) return@launch
                Logger.error("fetch new user zone data error", e)
                // A `NoInternetException` keeps its own message. Otherwise a missing or `NONE`
                // network type gives the no-internet message, and any other failure gives the
                // generic one.
                val message =
                    if (e is NoInternetException) {
                        e.message
                    } else {
                        if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
                            NoInternetException().message
                        } else {
                            CommonException.Generic().message!!
                        }
                    }
                newUserZoneData.postValue(Result.Failure(message))
            }
        }
    }

    /**
     * Returns without posting when there are no tabs, no selected tab value, or the value does not
     * parse as a search filter.
     */
    private suspend fun fetchRecommendProducts() {
        try {
            val selectedTabKey = tabs?.selectedTab?.value ?: return

            // Cached products can be stale about wish-list state, so each flag is re-read before
            // reuse.
            val items = productCache[selectedTabKey]?.onEach {
                it.selected = wishListRepo.isInWishList(it.productId)
            } ?: let {
                val filter = SearchFilterUtil.parseSearchFilter(selectedTabKey) ?: return
                val dataSource = ProductListDataSource.forSearchFilter(filter)
                val products = searchRepository.fetchProductsByDataSource(
                    dataSource,
                    400,
                    pageSize = 100,
                )
                products.map { summary ->
                    ProductUIModel.fromProductSummary(summary).apply {
                        selected = wishListRepo.isInWishList(productId)
                    }
                }
            }

            if (items != null) {
                productCache[selectedTabKey] = items
                // The user may have switched tabs during the fetch; the result is still cached but
                // only shown if its tab is still selected.
                if (tabs?.selectedTab?.value != selectedTabKey) return
                productItems.clear()
                productItems.addAll(items)
                newUserZoneData.postValue(Result.Success(getAllItems()))
            }
        } catch (e: Exception) {
            // Any failure is logged and the current list stays as it is.
            Logger.error("fetch recommend products in nuz page error", e)
        }
    }

    /**
     * Sections are added in this order: header, brand, KOL, billboard, tabs, and each appears only
     * when its data exists. The method also sets the `header`, `kol`, `brand` and `tabs` fields,
     * checks the video cache and may launch the KOL product batch.
     */
    private fun buildUIModels(page: Page<BWEntry>): MutableList<NewUserZoneUIModel> {
        // Each section below is the first custom component whose `customType` matches.
        val custom = page.pageToComponents("new-user-zone")?.filterIsInstance<BWCustom>()
        val giftCard = page.pageToComponents("giftcard")
            ?.firstOrNull()
            ?.convert<BWPromotion>()

        // The header video URL is the first asset of the simple-media resource whose key equals
        // `VIDEO_KEY`.
        val videoModels = page.pageToComponents("resource")
            ?.filterIsInstance<BWCustom>()
            ?.filter { it.customType == NewUserZoneDataType.SIMPLE_MEDIA.typeName }
            ?.mapNotNull { it.convert<VideoModel>() }
        val videoUrl = videoModels?.firstOrNull {
            it.key == NewUserZoneDataType.VIDEO_KEY.typeName
        }?.media?.assets?.firstOrNull()?.url
        checkVideoCache(videoUrl)

        val video = custom?.firstOrNull {
            it.customType == NewUserZoneDataType.VIDEO.typeName
        }?.convert<VideoTitleModel>()

        val gwpModel = custom?.firstOrNull {
            it.customType == NewUserZoneDataType.GWP_LIST.typeName
        }?.convert<GWPListModel>()

        // The header is always built, even from all-null parts, so the list always starts with it.
        header = HeaderUIModel(video?.title, videoUrl, gwpModel, giftCard)

        // Only `GenderType.MAN` selects the men's list; any other value selects the women's list.
        val brand = custom?.firstOrNull {
            it.customType == NewUserZoneDataType.BRAND_LIST.typeName
        }?.convert<BrandListModel>()?.let {
            if (genderType == GenderType.MAN) {
                it.brandListMen
            } else {
                it.brandListWomen
            }
        }

        val kol = custom?.firstOrNull {
            it.customType == NewUserZoneDataType.KOL_LIST.typeName
        }?.convert<KOLModel>()

        // Only KOL entries with at least one product id become items.
        this.kol = KOLUIModel(kol, genderType).apply {
            items = selectedKolList?.kolList
                ?.filter { !it.productIds.isNullOrEmpty() }
                ?.map { KOLItemModel.fromListItem(it, genderType) }
        }

        val billboard = custom?.firstOrNull {
            it.customType == NewUserZoneDataType.BILLBOARD.typeName
        }?.convert<BillboardModel>()

        val tabs = custom?.firstOrNull {
            it.customType == NewUserZoneDataType.TABS.typeName
        }?.convert<TabModel>()

        val list = mutableListOf<NewUserZoneUIModel>()
        header?.let {
            list.add(it)
        }

        // Needs more than five brands: the first five become the visible `secondaryPairs` and the
        // rest queue in `pairs`. For example, 8 brands gives 5 visible and 3 queued; with 5 or
        // fewer, no brand section is added.
        val count = brand?.pairs?.size ?: 0
        if (count > 5) {
            BrandUIModel(brand).apply {
                secondaryPairs.clear()
                pairs.clear()
                brand?.pairs?.let {
                    secondaryPairs.addAll(it.take(5))
                    pairs.addAll(it.drop(5))
                }
                gender = this@NewUserZoneViewModel.genderType
            }.let {
                this.brand = it
                list.add(it)
            }
        }

        // The KOL section is added only when it has items, and its products are then loaded in a
        // separate coroutine.
        if (!this.kol?.items.isNullOrEmpty()) {
            this.kol?.let { list.add(it) }
            fetchBatchProducts()
        }

        if (!billboard?.banners.isNullOrEmpty()) {
            list.add(BillboardUIModel(billboard))
        }

        // Tabs are shown if either gender has tabs, and they start on `selectedGender` rather than
        // the constructor gender.
        if (!tabs?.tabsMen.isNullOrEmpty() || !tabs?.tabsWomen.isNullOrEmpty()) {
            TabUIModel(tabs, selectedGender).apply {
                this@NewUserZoneViewModel.tabs = this
                list.add(this)
            }
        }

        return list
    }

    override fun onCodeClick(code: String) {
        // Tracked by NewUserZoneFragmentAspect
    }

    override fun onHeadLoginClick() {
        actions.postValue(Event(NewUserZoneAction.LoginAction))
    }

    override fun onCopyCode(code: String) {
        actions.postValue(Event(NewUserZoneAction.CopyCodeAction(code)))
    }

    override fun onGenderSelect() {
        actions.postValue(Event(NewUserZoneAction.GenderSelect(selectedGender)))
    }

    /**
     * Same action as `onGenderSelect`.
     */
    override fun onGenderClick() = onGenderSelect()

    override fun onGetCouponError() {
        actions.postValue(Event(NewUserZoneAction.GetCouponError))
    }

    /**
     * Draws from 1..5 and redraws until the value differs from the last one. For example, with
     * last = 3, a draw of 3 retries and a draw of 5 is stored and returned.
     */
    private fun nextRandomBrandIndex(): Int {
        val brandIndex = Random.nextInt(5) + 1
        if (lastBrandIndex != brandIndex) {
            lastBrandIndex = brandIndex
            return brandIndex
        }
        return nextRandomBrandIndex()
    }

    /**
     * Searches only `journeyItems`; because those lead `getAllItems`, the index also holds there.
     * Returns -1 when there is no brand section.
     */
    fun indexOfFirstBrand(): Int {
        for (index in journeyItems.indices) {
            if (journeyItems[index] is BrandUIModel) {
                return index
            }
        }
        return -1
    }

    /**
     * Swaps a brand in the visible row. With `lastBrandIndex` 3 and visible [A,B,C,D,E], old item
     * C goes to the end of the queue, leaving [A,B,D,E], and new item F is inserted at index 2,
     * giving [A,B,F,D,E]. The 5 and 4 size guards stop a swap from running twice.
     */
    override fun onBrandItemChanged(oldItem: KVItem?, newItem: KVItem?) {
        if (Navigator.currentFragment is NewUserZoneFragment) {
            brand?.let {
                oldItem?.let { old ->
                    if (it.secondaryPairs.size == 5) {
                        it.pairs.add(old)
                        it.secondaryPairs.remove(old)
                    }
                }
                newItem?.let { new ->
                    if (it.secondaryPairs.size == 4) {
                        // Since `lastBrandIndex` is at most 5, only 5 takes the else branch and
                        // appends at the end, which is index 4.
                        if (lastBrandIndex <= it.secondaryPairs.size) {
                            it.secondaryPairs.add(lastBrandIndex - 1, new)
                        } else {
                            it.secondaryPairs.add(new)
                        }
                        it.pairs.remove(new)
                    }
                }
            }
            // The rotation continues only while this screen is current; leaving the screen stops
            // it until `resume`.
            startBrandAnim()
        }
    }

    override fun onBrandItemClick(item: KVItem, position: Int) {
        // Tracked by NewUserZoneFragmentAspect
    }

    /**
     * After 4 seconds the head of the queue is posted with a fresh random slot. The UI's later
     * call to `onBrandItemChanged` restarts this, which keeps the loop going.
     */
    internal fun startBrandAnim() {
        brandAnimJob?.cancel()
        brandAnimJob = viewModelScope.launch {
            delay(4000)
            brand?.let {
                it.pairs?.firstOrNull()?.let { item ->
                    if (Navigator.currentFragment is NewUserZoneFragment) {
                        brandAnimEvents.postValue(
                            Event(
                                Pair(nextRandomBrandIndex(), item),
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Posts a play action for the header video instead of opening the URL.
     */
    override fun openUrl(url: String) {
        actions.postValue(Event(NewUserZoneAction.PlayHeadVideo(url)))
    }

    /**
     * A billboard item without a deep link does nothing.
     */
    override fun onBillboardItemClick(item: BillboardItem, position: Int) {
        item.deepLink?.let {
            Navigator.openUri(Uri.parse(it))
        }
    }

    override fun onItemClick(
        name: String?,
        product: ProductSummary,
        type: KOLCTAType,
        position: Int,
    ) {
        // Tracked by NewUserZoneFragmentAspect
    }

    override fun onProductClick(productId: String?) {
        // Tracked by NewUserZoneFragmentAspect
    }

    /**
     * Calls the tracking overload with the selected tab's key, then asks the UI to open the
     * product.
     */
    override fun onProductClick(uiModel: ProductUIModel, position: Int) {
        onProductClick(uiModel, tabs?.selectedTab?.key, position)
        actions.postValue(Event(NewUserZoneAction.OpenProductDetail(uiModel.productId)))
    }

    fun onProductClick(uiModel: ProductUIModel, tabName: String?, position: Int) {
        // Tracked by NewUserZoneFragmentAspect
    }

    fun trackTabClick(title: String?) {
        // Tracked by NewUserZoneFragmentAspect
    }

    /**
     * Overlapping product loads from fast tab switches are resolved by the selected-tab check in
     * `fetchRecommendProducts`.
     */
    override fun onTabSelected(position: Int) {
        tabs?.selectedIndex = position
        trackTabClick(tabs?.selectedTab?.key)
        viewModelScope.launch {
            fetchRecommendProducts()
        }
    }

    override fun onProductFavoriteClick(uiModel: ProductUIModel) {
        viewModelScope.launch {
            wishListRepo.addItemToWishListWithLogin(WishListItemAddRequest(uiModel.productId))
        }
    }

    /**
     * Nothing is removed when the repository has no wish-list item id for the product.
     */
    override fun onProductRemoveFavorite(uiModel: ProductUIModel) {
        wishListRepo.wishListItemId(uiModel.productId)?.let { itemId ->
            viewModelScope.launch {
                wishListRepo.removeItem(WishListItemDeleteRequest(uiModel.productId, itemId))
            }
        }
    }

    override fun onWishListItemChanged(state: WishListItemState) {
        updateWishListItem(state)
    }

    /**
     * Recomputes every product flag from the full list; a null item list clears all flags.
     * `Int.MIN_VALUE` is posted instead of a list position.
     */
    override fun onWishListUpdated(wishList: WishList) {
        productItems.forEach { model ->
            (model as? ProductUIModel)?.let { product ->
                product.selected = wishList.items?.any { it.productId == product.productId } ?: false
            }
        }
        actions.postValue(Event(NewUserZoneAction.NotifyItemUpdate(Int.MIN_VALUE)))
    }

    override fun onWishListStateChanged(state: WishListItemState) {
        updateWishListItem(state)
    }

    /**
     * Removes the registration made in `init`, so the bus stops calling this instance.
     */
    override fun onCleared() {
        EventBus.unregister(WishListEvent::class, this)
    }

    override fun onViewAllClick() {
        actions.postValue(Event(NewUserZoneAction.OpenKOLListPage))
    }

    /**
     * Only the first product with a matching id is updated, and its position is taken in the
     * combined list. With no match, nothing is posted.
     */
    private fun updateWishListItem(wishListItem: WishListItemState) {
        val target = productItems
            .filterIsInstance<ProductUIModel>()
            .firstOrNull {
                it.productId == wishListItem.productId
            }
        target?.let {
            target.selected = wishListItem.isInWishList
            actions.postValue(Event(NewUserZoneAction.NotifyItemUpdate(getAllItems().indexOf(target))))
        }
    }

    /**
     * The batch fetch receives this coroutine's scope; afterwards the KOL section's current
     * position is posted for a redraw.
     */
    private fun fetchBatchProducts() {
        viewModelScope.launch {
            kol?.let {
                it.items?.let { items ->
                    newUserZoneRepo.fetchBatchProducts(items, this)
                }
                actions.postValue(Event(NewUserZoneAction.NotifyItemUpdate(getAllItems().indexOf(it))))
            }
        }
    }

    /**
     * Does nothing when the gender is unchanged. Otherwise the tabs switch gender, reset to the
     * first tab and reload products; brand and KOL sections keep the constructor gender.
     */
    fun changeGender(genderType: GenderType) {
        if (selectedGender != genderType) {
            selectedGender = genderType
            tabs?.genderType = genderType
            onTabSelected(0)
            tabs?.let {
                actions.postValue(Event(NewUserZoneAction.NotifyItemUpdate(getAllItems().indexOf(it))))
            }
        }
    }
}
