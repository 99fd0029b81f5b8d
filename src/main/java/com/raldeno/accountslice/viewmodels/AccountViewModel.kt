/*
 * Holds the account page's state and drives its loading. initStates resets the loyalty card and
 * the wallet head from the signed-in user. The refresh methods then fetch orders and run
 * AccountHeadDataLoader or the credit and coupon fetches in viewModelScope. Credit and coupon data
 * live in two StateFlows, and headItemsFor turns them into headData filtered by the tab HeadTab
 * holds. Requests for the page, such as login, the order list, the message center and operation
 * results, go out as Event-wrapped LiveData so each is handled once. Recommendations page through
 * RecommendationPagingSource, cached in viewModelScope.
 */
package com.raldeno.accountslice.viewmodels

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.raldeno.accountslice.models.AccessOperationMessage
import com.raldeno.accountslice.models.CampaignModel
import com.raldeno.accountslice.models.FloatingWindow
import com.raldeno.accountslice.models.RewardItemModel
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.order.OrderItems
import com.raldeno.appservice.order.OrderService
import com.raldeno.appservice.order.OrderSummary
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.repos.RecommendationRepository
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.skin.AppSkinRepository
import com.raldeno.pandakit.utils.socialPartnerUrl
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.accountslice.models.LoyaltyCardModel
import com.raldeno.accountslice.models.Wallet
import com.raldeno.accountslice.repos.CreditRepository
import com.raldeno.accountslice.repos.MeRepository
import com.raldeno.accountslice.R
import com.raldeno.accountslice.models.AccessMessageModel
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.affiliate.AffiliateProfile
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.AccessVideoModel
import com.raldeno.pandakit.content.models.isAvailable
import com.raldeno.pandakit.repos.PromoRepository
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.order.OrderType
import com.raldeno.pandakit.navigations.OrderListParameter
import com.raldeno.pandakit.utils.ListState
import com.raldeno.pandakit.utils.isAccessUser
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** State of the account page: the wallet head (credit and coupon counts) and the loyalty card. */
class AccountViewModel(
    internal val meRepository: MeRepository = MeRepository(),
    internal val creditRepository: CreditRepository = CreditRepository(),
) : ViewModel() {

    /**
     * Starts on the credit tab. headData is rebuilt for the selected tab by selectHeadTab,
     * initStates and a successful refreshOrderAndWallet.
     */
    internal val headTab = HeadTab(Wallet.HeadItem.Type.CREDIT)
    val headData = MutableLiveData<List<Wallet.HeadItem>>()

    /**
     * Stays null until a loader fills it. Loaders get mutable access through creditHeadState and
     * couponHeadState, and readers use walletHeadItem and couponHeadItem.
     */
    private val creditHead = MutableStateFlow<Wallet.HeadItem.Data?>(null)
    private val couponHead = MutableStateFlow<Wallet.HeadItem.Data?>(null)
    internal fun creditHeadState(): MutableStateFlow<Wallet.HeadItem.Data?> = creditHead
    internal fun couponHeadState(): MutableStateFlow<Wallet.HeadItem.Data?> = couponHead

    val walletHeadItem: Wallet.HeadItem.Data? get() = creditHead.value
    val couponHeadItem: Wallet.HeadItem.Data? get() = couponHead.value

    val isAccessUser: Boolean get() = accountRepo.user.isAccessUser

    /** The page's modules as last composed, in display order. */
    val contentItems = mutableListOf<Any>()
    val savedListStates = mutableMapOf<String, ListState>()
    /**
     * Null until the page passes its grid state to updateGridState, the only place it is set.
     */
    var lazyState: LazyGridState? = null
        private set
    val scrollToTopEvent = MutableLiveData<Event<Unit>>()

    private val _loginRequest = MutableLiveData<Event<Boolean>>()
    /** Asks the page to log in; true when the request came from the bottom of the page. */
    val loginRequest: LiveData<Event<Boolean>> = _loginRequest

    private val _showOrderListEvent = MutableLiveData<Event<OrderListParameter.Type>>()
    val showOrderListEvent: LiveData<Event<OrderListParameter.Type>> = _showOrderListEvent

    private val _operationResult = MutableLiveData<Event<Result<Unit>>>()
    val operationResult: LiveData<Event<Result<Unit>>> = _operationResult

    private val _claimBenefitResult = MutableLiveData<Event<Result<Unit>>>()
    val claimBenefitResult: LiveData<Event<Result<Unit>>> = _claimBenefitResult

    private val _showInAppMessageCenterPage = MutableLiveData<Event<Unit>>()
    val showInAppMessageCenterPage: LiveData<Event<Unit>> = _showInAppMessageCenterPage

    val isSocialCommerceEnabled = MutableLiveData<Boolean>()

    /**
     * Has no replay or buffer, so an emission reaches only collectors active at that moment.
     */
    private val _pfsCredit = MutableSharedFlow<String?>()
    /** The credit amount, each time it changes after it was first loaded. */
    val pfsCredit: SharedFlow<String?> = _pfsCredit

    val accessVideoModel: AccessVideoModel? get() = CachedContentRepository.cachedAccessVideo
    val shouldShowAccessVideo: Boolean get() = accessVideoModel.isAvailable

    val loyaltyCardItems = MutableLiveData<List<RewardItemModel>>()
    val campaignItems = MutableLiveData<List<AccessOperationMessage>>()
    val isLoyaltyCardExpanded = mutableStateOf(false)
    val isLoyaltyEnabled: Boolean get() = isAccessUser
    val campaignModel = mutableStateOf<CampaignModel?>(null)
    val floatingWindow = mutableStateOf<FloatingWindow?>(null)
    val walletBanners = mutableListOf<Wallet.BannerItem>()
    val socialCommerceLink: String get() = socialPartnerUrl.toString()
    val appSkin: StateFlow<AppSkin?> = AppSkinRepository().skin
    val orderSummary = MutableLiveData<List<OrderSummary>>()
    val orderItems = MutableLiveData<List<OrderItems.Item>>()

    private val _refreshEvent = MutableLiveData<Event<Result<Unit>>>()
    val refreshEvent: LiveData<Event<Result<Unit>>> = _refreshEvent

    /** The "me page" recommendations, page by page. */
    val recommendations = Pager(PagingConfig(pageSize = RECOMMENDATION_PAGE_SIZE)) { RecommendationPagingSource() }
        .flow.cachedIn(viewModelScope)

    /** Pull to refresh: reloads the page's data and the latest orders. */
    fun onRefresh() {
        // Loading is posted before the launch, so the indicator shows at once.
        _refreshEvent.value = Event(Result.Loading())
        viewModelScope.launch {
            // Runs first, so the card and head match the current user even if a later fetch fails.
            initStates()
            // Launches its own coroutine, so the affiliate check neither delays nor affects the
            // refresh result.
            getPermissionInfo()
            // If fetchOrders throws, the head loader is skipped and the result becomes a Failure.
            val result = runCatching {
                fetchOrders()
                AccountHeadDataLoader(this@AccountViewModel).run(this)
            }
            // The failure keeps the throwable's message and the throwable itself.
            _refreshEvent.value = Event(result.fold({ Result.Success(Unit) }, { Result.Failure(it.message, it) }))
        }
    }

    private suspend fun fetchOrders() {
        // Asks for page 1 with ORDER_PAGE_SIZE (5) entries. Setting LiveData.value works here
        // because viewModelScope runs on the main dispatcher.
        orderSummary.value = ApiClient.retrofit.create(OrderService::class.java).fetchOrders(null, 1, ORDER_PAGE_SIZE).entries
    }

    /**
     * Internal and mutable for the loaders; the page reads it only through loyaltyCardModel.
     */
    internal val loyaltyCardState = MutableStateFlow(LoyaltyCardModel())
    val loyaltyCardModel: StateFlow<LoyaltyCardModel> = loyaltyCardState

    /** The head items of the [tab] shown: credit, or coupons where the region has them. */
    internal fun headItemsFor(tab: Wallet.HeadItem.Type): List<Wallet.HeadItem> = buildList {
        // The credit item is always added; the coupon item only where LocaleUtil.isCouponEnabled.
        // After filtering, the CREDIT tab yields one item, whose data is null before loading. The
        // COUPON tab yields an empty list where coupons are disabled.
        add(Wallet.HeadItem(creditHead.value))
        if (LocaleUtil.isCouponEnabled) add(Wallet.HeadItem(couponHead.value, Wallet.HeadItem.Type.COUPON))
    }.filter { it.type == tab }

    fun selectHeadTab(tab: Wallet.HeadItem.Type) {
        // The tab is selected before headData is set, so observers of both see a consistent pair.
        headTab.select(tab)
        headData.value = headItemsFor(tab)
    }

    fun updateGridState(state: LazyGridState) {
        lazyState = state
    }

    fun requestLogin(isFromBottom: Boolean = false) {
        _loginRequest.value = Event(isFromBottom)
    }

    fun getOrderList(type: OrderListParameter.Type) {
        _showOrderListEvent.value = Event(type)
    }

    /** Starts the page from the signed-in user's state, before anything is fetched. */
    fun initStates() {
        val optedIn = isAccessUser
        // An opted-in user gets card info taken from the signed-in user; otherwise info is
        // cleared. copy keeps spendLevel unchanged.
        loyaltyCardState.value = loyaltyCardState.value.let { it.copy(info = if (optedIn) it.cardInfo() else null, isOptedIn = optedIn) }
        // Uses the current credit and coupon flows, which may still hold null before the first
        // load.
        headData.value = headItemsFor(headTab.state().value)
    }

    /**
     * Unlike onRefresh, this posts no refreshEvent, and its loads run in separate coroutines.
     */
    fun refreshAllData() {
        initStates()
        loadAccountData()
        getPermissionInfo()
    }

    /**
     * Skips initStates and the affiliate check, so card info and the opt-in state are not reset.
     */
    fun refreshPage() = loadAccountData()

    /**
     * Orders are fetched, then credit and coupons. A failure in either skips the head update and
     * posts a Failure to operationResult, while data already set by the earlier step stays.
     */
    fun refreshOrderAndWallet() {
        viewModelScope.launch {
            runCatching {
                fetchOrders()
                fetchCreditAmountAndCouponCount()
            }
                .onSuccess { headData.value = headItemsFor(headTab.state().value) }
                .onFailure { _operationResult.value = Event(Result.Failure(it.message, it)) }
        }
    }

    fun requestWalletSummaryOnMeTabEnabled() = refreshOrderAndWallet()

    /** Loads whether the user is an active affiliate, which shows the social commerce module. */
    fun getPermissionInfo() {
        viewModelScope.launch {
            // A failed refresh is swallowed. The flag is then computed from the profile already on
            // the user, and a null user or profile gives false.
            runCatching { refreshAffiliate() }
            isSocialCommerceEnabled.value = accountRepo.user?.affiliateProfile?.status == AffiliateProfile.Status.ACTIVE
        }
    }

    /**
     * code is passed through unchanged, even when null. Success or failure is always posted.
     */
    fun claimBenefit(code: String?) {
        viewModelScope.launch {
            _claimBenefitResult.value = Event(
                runCatching { PromoRepository().claimPromoOffer(code) }
                    .fold({ Result.Success(Unit) }, { Result.Failure(it.message, it) })
            )
        }
    }

    fun openInAppMessageCenter() {
        _showInAppMessageCenterPage.value = Event(Unit)
    }

    fun navigateToLikedItems() = Navigator.openUri(Uri.parse(localizedString(R.string.page_discovery_liked_list)))

    /** Opens the spending criteria of the access message, or the access dashboard without a link. */
    fun showSpendingCriteriaPage(model: AccessMessageModel) {
        // A null or blank link falls back to the access dashboard page link.
        Navigator.openUri(Uri.parse(model.link?.takeIf { it.isNotBlank() } ?: localizedString(R.string.page_access_dashboard)))
    }

    fun loadAccountData() {
        // The head loader and the order fetch run concurrently. Errors from the order fetch are
        // discarded.
        viewModelScope.launch { AccountHeadDataLoader(this@AccountViewModel).run(this) }
        viewModelScope.launch { runCatching { fetchOrders() } }
    }

    internal suspend fun fetchCreditAmountAndCouponCount() {
        // The credit value before reloading, compared with the new one once the loader finishes.
        val previousCredit = creditHead.value?.value
        CreditHeadItemLoader(this).run()
        // Emits only when a previous value existed and changed. For example, "10" to "12" emits
        // "12", "10" to null emits null, and a first load from null to "10" emits nothing.
        creditHead.value?.value.let { if (previousCredit != null && it != previousCredit) _pfsCredit.emit(it) }
        // A null coupon count leaves the previous coupon head in place.
        meRepository.getCouponCount()?.let {
            couponHead.value = Wallet.HeadItem.Data(type = Wallet.HeadItem.Data.Type.COUPON, value = it.toString())
        }
    }

    internal suspend fun fetchCouponAndClaimableCounts() = CouponHeadItemLoader(this).run()

    fun onLoyaltyOptInChanged(optedIn: Boolean) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { LoyaltyOptInUpdater(this@AccountViewModel).invokeWithFlag(optedIn) }
    }
}

/** The head tab selected on the account page. */
class HeadTab(initial: Wallet.HeadItem.Type) {
    /**
     * Exposed read-only through state; only select changes it.
     */
    private val selected = MutableStateFlow(initial)

    fun state(): StateFlow<Wallet.HeadItem.Type> = selected

    fun select(tab: Wallet.HeadItem.Type) {
        selected.value = tab
    }
}

/** The order list an order shortcut opens: returns for [OrderType.RETURN], else all orders. */
val OrderType?.toOrderListParameter: OrderListParameter.Type
    get() = if (this == OrderType.RETURN) OrderListParameter.Type.RETURN else OrderListParameter.Type.ALL

/**
 * Used for both PagingConfig and each request, so a page fetches as many items as Paging expects.
 */
private const val RECOMMENDATION_PAGE_SIZE = 20
private const val ORDER_PAGE_SIZE = 5

private class RecommendationPagingSource(
    private val repository: RecommendationRepository = RecommendationRepository(),
) : PagingSource<Int, ProductDetail>() {
    /**
     * A null key on the first load means page 1. prevKey is null on page 1 and page - 1 otherwise.
     * nextKey becomes null once a page comes back empty, which ends paging; for example, page 3
     * with 20 items gives prev 2 and next 4. Any exception becomes LoadResult.Error, which Paging
     * reports as a load error state.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductDetail> = runCatching {
        val page = params.key ?: 1
        val items = repository.fetchRecommendations(RecommendationStrategy.MeRecommendation, page, RECOMMENDATION_PAGE_SIZE)
        LoadResult.Page(items.map(::ProductDetail), if (page == 1) null else page - 1, if (items.isEmpty()) null else page + 1)
    }.getOrElse { LoadResult.Error(it) }

    /**
     * With no refresh key, every invalidation reloads from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ProductDetail>): Int? = null
}
