/*
 * Drives the loyalty centre screen. On construction it compares the user's tier with the tier
 * stored at the last visit to detect an upgrade, then starts fetchAccessData. That load publishes
 * two lists: access cards (spend level plus one benefit card) to accessStateLive, and bottom sheet
 * rows (coupons, brands header, brand rows, optional footer) to bottomSheetStateLive. Later user
 * actions and event-bus callbacks edit those same lists in place and post one-shot
 * LoyaltyCenterAction or brand change events so the view redraws. Coupons, benefit models and
 * brand rows are shared state for coroutines on viewModelScope, and onCleared unregisters the bus
 * handlers and video listeners.
 */
package com.raldeno.loyaltyslice.viewmodels

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.store.EncryptedKeyValueStore
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.brand.BrandPage
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.marketing.SpendLevelRepository
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.genderFilter
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.appservice.promo.Promotion
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserPreference
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.adapters.BenefitActions
import com.raldeno.loyaltyslice.models.AccessBenefitModel
import com.raldeno.loyaltyslice.models.AccessTierActions
import com.raldeno.loyaltyslice.models.AccessUIModel
import com.raldeno.loyaltyslice.models.AllTiersBenefitModel
import com.raldeno.loyaltyslice.models.AllTiersModel
import com.raldeno.accountslice.models.BaseCard
import com.raldeno.loyaltyslice.models.BenefitModel
import com.raldeno.loyaltyslice.models.BottomSheetActions
import com.raldeno.loyaltyslice.models.BottomSheetUIModel
import com.raldeno.loyaltyslice.models.BrandItemChanged
import com.raldeno.loyaltyslice.models.BrandItemUIModel
import com.raldeno.loyaltyslice.models.BrandRangeChanged
import com.raldeno.loyaltyslice.models.BrandsFooterUIModel
import com.raldeno.loyaltyslice.models.BrandsHeaderUIModel
import com.raldeno.loyaltyslice.models.CouponUIModel
import com.raldeno.loyaltyslice.models.EventItemModel
import com.raldeno.loyaltyslice.models.LoyaltyCenterTrackingType
import com.raldeno.loyaltyslice.models.PartnerItemModel
import com.raldeno.loyaltyslice.models.RewardDetailModel
import com.raldeno.loyaltyslice.models.SpendLevelUIModel
import com.raldeno.loyaltyslice.repos.LoyaltyCenterRepository
import com.raldeno.loyaltyslice.utils.getCouponsWithSource
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.AccessVideoModel
import com.raldeno.pandakit.content.models.CouponConfiguration
import com.raldeno.pandakit.content.models.LoyaltyCenter
import com.raldeno.pandakit.content.models.isAccessVideoEnable
import com.raldeno.pandakit.content.models.isDownloadCompleted
import com.raldeno.pandakit.content.models.openAccessVideoPage
import com.raldeno.pandakit.exoplayer.ExoPlayerUtils
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.repos.BrandRepository
import com.raldeno.pandakit.repos.PreferenceRepository
import com.raldeno.pandakit.sales.defaultPriceTypes
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.uimodel.CouponActions
import com.raldeno.pandakit.uimodel.CouponEvent
import com.raldeno.pandakit.uimodel.CouponType
import com.raldeno.pandakit.uimodel.CouponUiState
import com.raldeno.pandakit.utils.BronzeTierInfo
import com.raldeno.pandakit.utils.UserTierInfo
import com.raldeno.pandakit.utils.getTiers
import com.raldeno.pandakit.utils.getUserId
import com.raldeno.pandakit.utils.isAfterBirthday
import com.raldeno.pandakit.utils.isCurrentTier
import com.raldeno.pandakit.utils.isUpgradedFrom
import com.raldeno.pandakit.utils.userTierMap

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.DateTime

import kotlin.math.abs

/**
 * Implements the adapters' action interfaces and the bus event interfaces, so views and the event
 * bus call straight into it. When spendLevel is non-null it is used as given, and the first load
 * skips the spend level request.
 */
class LoyaltyCenterViewModel(
    spendLevel: SpendLevel?,
    private val loyaltyCenterRepository: LoyaltyCenterRepository,
    private val spendLevelRepository: SpendLevelRepository,
    private val brandRepo: BrandRepository,
    private val preferenceRepo: PreferenceRepository,
    private val cachedContentRepo: CachedContentRepository
) : ViewModel(),
    AccessTierActions, BenefitActions, CouponActions,
    CouponEvent, BottomSheetActions, AccountEvent {

    companion object {
        /**
         * The brand list collapses only with more than this many brands. For example, 5 brands
         * collapsed give 3 rows plus a footer, while 3 brands give 3 rows and no footer.
         */
        const val BRAND_LIST_COLLAPSE_COUNT = 3
    }

    //Coupon stuff
    private var promotion: Promotion? = null
    /**
     * Coupon code of the "free-shipping" centre for the current tier, set by findFreeShippingCode.
     * While it is null, fetchCoupons requests no promotion.
     */
    private var freeShippingCode: String? = null
    /**
     * Read by buildTierBenefits, which returns an empty list until a load has stored the centres
     * here.
     */
    private var loyaltyCenters: List<LoyaltyCenter>? = null
    /**
     * Set only in loadUserTier, from userTier.isUpgradedFrom(fetchedTier). When true, the previous
     * tier's benefit card and colour are shown first.
     */
    private var isUpgraded: Boolean = false
    /**
     * Tier stored for this user in EncryptedKeyValueStore before loadUserTier overwrites the entry
     * with the current tier.
     */
    private var fetchedTier: UserTier? = null
    /**
     * Non-null only after a detected upgrade. It wins over defaultTierInfo in getCurrentTierColor,
     * and updateTierData clears it.
     */
    private var upgradedTierInfo: UserTierInfo? = null
    /**
     * Kept so fetchAccessData can await the coupons after the brand request has also been started.
     */
    private var couponsDeferred: Deferred<List<CouponUIModel>>? = null

    //brand stuff
    private var brandPageDeferred: Deferred<BrandPage>? = null
    /**
     * Stays null until a favourite fetch returns an entry for genderType. While it is null,
     * modifyFavoriteBrand reports failure without sending a request.
     */
    private var favoriteBrandIds: List<String>? = null
    /**
     * Reset to collapsed at every fetchAccessData, flipped only by toggleBrandListExpand.
     */
    private var isBrandListExpanded = false
    /**
     * Every listener handed to the download tracker, so onCleared can remove each one.
     */
    private val videoDownloadListeners = mutableListOf<(String) -> Unit>()

    /**
     * Set by onPageResumed and read by isLoaded; nothing sets it back to false.
     */
    private var isResumed = false
    /**
     * Only one rotation job runs at a time: getNextScrollingTips cancels this job before starting
     * the next.
     */
    private var scrollingTipsJob: Job? = null
    /**
     * Index of the tip last posted. The next index is (pendingIndex + 1) modulo the tip count, so
     * with 3 tips the sequence from 0 is 1, 2, 0, 1.
     */
    private var pendingIndex: Int = 0

    /**
     * Access related properties
     */
    private var accessItems: MutableList<AccessUIModel>? = null
    /**
     * Benefit card for the previous tier, non-null only while an upgrade is shown. It replaces
     * cachedBenefit in the access list until updateTierData.
     */
    private var accessBenefit: AccessBenefitModel? = null
    /**
     * Benefit card for the current tier. bindCouponStates and updateBenefitModule mutate this
     * object after it has been posted.
     */
    private var cachedBenefit: AccessBenefitModel? = null
    /**
     * The same list object that is posted to bottomSheetStateLive. Later methods edit it in place
     * and post UpdateBottomSheet or range events instead of posting a new list.
     */
    var bottomSheetItems: MutableList<BottomSheetUIModel>? = null
    /**
     * Loyalty coupon configuration, passed to every coupon and reward mapper. It is null until
     * fetchAccessData fetches it.
     */
    private var couponConfigs: List<CouponConfiguration>? = null

    /**
     * Set to Loading at the start of each fetchAccessData and to Success once the cards are built.
     * A failed load is only logged, so the state then stays Loading.
     */
    private val _accessState = MutableLiveData<Result<List<AccessUIModel>>>()
    val accessStateLive: LiveData<Result<List<AccessUIModel>>> = _accessState

    private val _bottomSheetState = MutableLiveData<Result<List<BottomSheetUIModel>>>()
    val bottomSheetStateLive: LiveData<Result<List<BottomSheetUIModel>>> = _bottomSheetState

    /**
     * Result of updateBirthday, exposed under both birthdayResult and requestResult. A failed
     * update arrives as Success(false), not as an error result.
     */
    private val _birthdayResult = MutableLiveData<Event<Result<Boolean>>>()
    val birthdayResult = _birthdayResult
    val requestResult: LiveData<Event<Result<Boolean>>> get() = _birthdayResult

    /** Ids of the brands whose favourite state the user changed on this page. */
    val changedBrandItems = ArrayList<String>()

    /**
     * Carries one-shot UI commands for the fragment, each wrapped in Event.
     */
    private val _actions = MutableLiveData<Event<LoyaltyCenterAction>>()
    val actions = _actions

    private val coupons: MutableList<CouponUIModel> = mutableListOf()
    /**
     * Read once at construction, so account updates later in the page's life do not change it.
     */
    private val userTier = getAccountRepo().user?.tier
    /**
     * May be null. getCurrentTierColor then falls back to BronzeTierInfo.
     */
    private val defaultTierInfo = UserTierInfo.from(userTier)
    private val genderType: GenderType = getAccountRepo().genderType
    private val brandItems: MutableList<BrandItemUIModel> = mutableListOf()

    private val _brandRangeChanged = MutableLiveData<Event<BrandRangeChanged>>()
    val brandRangeChanges: LiveData<Event<BrandRangeChanged>> = _brandRangeChanged

    private val _brandItemChanged = MutableLiveData<Event<BrandItemChanged>>()
    val brandItemChanges: LiveData<Event<BrandItemChanged>> = _brandItemChanged

    /**
     * The constructor parameter with the same name is read only in init. From then on this field
     * holds the spend level in use.
     */
    private var spendLevel: SpendLevel? = null
    var spendLevelUiModel: SpendLevelUIModel? = null

    /**
     * Order matters here: loadUserTier must run before the colour is posted and before
     * SpendLevelUIModel.from, because both read isUpgraded and upgradedTierInfo.
     */
    init {
        EventBus.register(AccountEvent::class, this)
        EventBus.register(CouponEvent::class, this)

        loadUserTier()
        // After an upgrade this first colour is the upgraded tier's colour; otherwise it is the
        // current tier's colour, or bronze.
        actions.postValue(
            Event(
                LoyaltyCenterAction.ColorAnimCallback(
                    getCurrentTierColor()
                )
            )
        )

        // With a given spend level, the model is built here and fetchAccessData(false) skips the
        // request; otherwise the spend level is fetched as part of the load.
        spendLevel?.let {
            this.spendLevel = it
            this.spendLevelUiModel =
                SpendLevelUIModel.from(it, isUpgraded, upgradedTierInfo, defaultTierInfo)
            fetchAccessData(false)
        } ?: run {
            fetchAccessData(true)
        }
    }

    /**
     * Full screen height in pixels from the system resources, minus the tier view height
     * dimension. Property initialisers below init run after it, and init does not read this value.
     */
    val tierViewHeight = Resources.getSystem().displayMetrics.heightPixels -
            dimen(R.dimen.view_tier_height)

    var tierIndex = 4

    /**
     * True only while tierIndex still holds its initial value.
     */
    val isTierIndexDefault: Boolean
        get() = tierIndex == 4

    /**
     * Index of userTier in getTiers(), or -1 when userTier is null or not listed. With -1,
     * buildAllTiersModels marks every tier as locked, since no index is below or equal to -1.
     */
    val currentTierIndex: Int by lazy {
        getTiers().indexOf(userTier)
    }

    fun trackPageLoaded() {
        // Tracked by LoyaltyCenterFragmentAspect
    }

    fun analyticLoad() = trackPageLoaded()

    /** Runs once the bottom sheet shows its first items. */
    fun afterInit() {
        observeVideoDownload()
        checkBirthdayPopup()
    }

    override fun onCouponCTAClick(couponUiState: CouponUiState) {
        trackAction()
    }

    override fun onPromotionClick(promotionId: String?) {
        trackAction()
    }

    override fun onPageResumed() {
        isResumed = true
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.unregister(AccountEvent::class, this)
        EventBus.unregister(CouponEvent::class, this)
        videoDownloadListeners.forEach(ExoPlayerUtils.downloadTracker::removeListener)
    }

    override fun onTierColorChanged(color: Int) {
        _actions.postValue(Event(LoyaltyCenterAction.ColorAnimCallback(color)))
    }

    /**
     * Posts Loading, then sends the date in year-month-day form. The result reaches the view
     * through birthdayResult.
     */
    override fun updateBirthday(birthday: DateTime) {
        _birthdayResult.postValue(Event(Result.Loading()))
        viewModelScope.launch {
            try {
                getAccountRepo().updateUser(birthday = birthday.toString("yyyy-MM-dd"))
                _birthdayResult.postValue(Event(Result.Success(true)))
            } catch (ex: Exception) {
                _birthdayResult.postValue(Event(Result.Success(false)))
            }
        }
    }

    /**
     * Only refreshes favoriteBrandIds; brand rows are not redrawn from here.
     */
    override fun onUserPreferenceDidUpdate(preference: UserPreference) {
        viewModelScope.launch {
            fetchFavoriteBrands()
        }
    }

    override fun onUserDidUpdate(user: User) {
        updateBenefitModule(user)
    }

    override fun onEventListReady(recyclerView: RecyclerView) {
        // Impressions are tracked by LoyaltyCenterImpressionAspect
    }

    override fun onPartnerListScroll(recyclerView: RecyclerView) {
        // Impressions are tracked by LoyaltyCenterImpressionAspect
    }

    /**
     * On success it re-fetches the subscription coupon through updateCoupons. On failure it shows
     * the API error toast and logs the exception.
     */
    override fun createBenefitSubscription(subscriptionCode: String) {
        trackAction()
        viewModelScope.launch {
            try {
                loyaltyCenterRepository.createBenefitSubscription(subscriptionCode)
                trackPageLoaded()
                updateCoupons()
            } catch (ex: Exception) {
                _actions.postValue(
                    Event(
                        LoyaltyCenterAction.ShowToast(
                            localizedString(R.string.pandakit_access_api_error_toast)
                        )
                    )
                )
                Logger.error("Failed to send benefit subscription in loyalty center page ", ex)
            }
        }
    }

    override fun onCouponSubscribed() {
        viewModelScope.launch {
            updateCoupons()
        }
    }

    /**
     * Does nothing when fetchBenefitSubscription returns null, whether there is no subscription or
     * the request failed. Otherwise every birthday-gift coupon is removed and the fetched coupon
     * is appended, whatever its type.
     */
    suspend fun updateCoupons() {
        fetchBenefitSubscription()?.let {
            coupons.removeAll { item -> item.couponUiState?.couponType == CouponType.BIRTHDAY_GIFT }
            coupons.add(it)
            val sheetItems = bottomSheetItems
            // Before the sheet is first built, only coupons changes; fetchAccessData puts coupons
            // into the sheet later.
            if (sheetItems != null) {
                sheetItems.removeAll { item -> item is CouponUIModel }
                // Index 0 puts the coupons back before the brands header, keeping the sheet order.
                sheetItems.addAll(0, coupons)
            }
            bindCouponStates()
            _actions.postValue(Event(LoyaltyCenterAction.UpdateBottomSheet))
        }
    }

    /**
     * Gives each reward in cachedBenefit the first coupon state whose type code equals the reward
     * id. Rewards with no match get null, which clears any earlier state. The previous-tier card
     * in accessBenefit is not touched.
     */
    fun bindCouponStates() {
        val couponStates = coupons.mapNotNull {
            it.couponUiState
        }
        cachedBenefit?.rewardDetailModels?.forEach { model ->
            val rewardDetailModel = model.rewardDetailModel ?: return@forEach
            rewardDetailModel.couponUiState = couponStates.firstOrNull { uiState ->
                uiState.couponType?.code == model.id
            }
        }
    }

    /**
     * Refreshes only the birthday flag of the current-tier card and asks the view to redraw. It
     * does nothing until cachedBenefit exists.
     */
    fun updateBenefitModule(user: User? = getAccountRepo().user) {
        val benefit = cachedBenefit ?: return
        benefit.isBirthdayEmpty = isBirthdayEmpty(user)

        _actions.postValue(
            Event(LoyaltyCenterAction.UpdateLoyaltyCenter(1))
        )
    }

    /**
     * True only when the user has no birthday and no birthday-gift coupon is loaded. A null user
     * with no such coupon also gives true.
     */
    fun isBirthdayEmpty(user: User? = getAccountRepo().user): Boolean {
        return user?.birthday == null &&
                findBirthdayCoupon() == null
    }

    fun isLoaded() = isResumed

    /**
     * Loads spend level (optional), coupon configs and centres in that order, because both the
     * coupon mapping and the free-shipping lookup need them. It then builds the access cards and
     * the bottom sheet. Brand expansion is reset so the rebuilt list starts collapsed.
     */
    fun fetchAccessData(shouldFetchSpendLevel: Boolean = true) {
        _accessState.postValue(Result.Loading())
        isBrandListExpanded = false
        viewModelScope.launch {
            try {
                if (shouldFetchSpendLevel) {
                    spendLevel = spendLevelRepository.fetchSpendLevel()
                    spendLevelUiModel = spendLevel?.let {
                        SpendLevelUIModel.from(it, isUpgraded, upgradedTierInfo, defaultTierInfo)
                    }
                }
                couponConfigs = CouponConfiguration.getLoyaltyCouponConfiguration()

                val centers = loyaltyCenterRepository.getLoyaltyCenters().orEmpty()
                loyaltyCenters = centers
                // Must run before fetchCoupons starts, because the promotion and subscription
                // coupon read freeShippingCode.
                findFreeShippingCode(centers)

                // Coupons and brands load concurrently as children of this coroutine, while
                // favourites are fetched meanwhile on this coroutine.
                couponsDeferred = async { fetchCoupons() }
                brandPageDeferred = async { fetchExclusiveBrands() }
                fetchFavoriteBrands()

                // Cleared only after the await, so during fetchCoupons the list still holds the
                // previous load's coupons.
                coupons.clear()
                coupons.addAll(couponsDeferred?.await().orEmpty())
                // Built after the coupons are in place because generateBenefitData calls
                // isBirthdayEmpty, which looks for a birthday-gift coupon.
                cachedBenefit = generateBenefitData(centers)
                // While an upgrade is shown, the benefits of the previous tier come first
                accessBenefit = if (isUpgraded) generateBenefitData(centers, fetchedTier) else null
                bindCouponStates()

                val allAccessItems = mutableListOf<AccessUIModel>()
                // Access list order is the spend level card, if any, then one benefit card. After
                // an upgrade the list is [spend level, previous-tier card].
                spendLevelUiModel?.let { allAccessItems.add(it) }
                (accessBenefit ?: cachedBenefit)?.let { allAccessItems.add(it) }
                accessItems = allAccessItems
                _accessState.postValue(Result.Success(allAccessItems))

                // A failed brand request yields a BrandPage with null entries, so the sheet then
                // has a header and no brand rows.
                brandItems.clear()
                brandPageDeferred?.await()?.entries?.forEach { brand ->
                    brandItems.add(BrandItemUIModel.from(brand))
                }
                // Sheet order is coupons, header, brand rows, then the footer if any.
                // updateCoupons inserts at index 0 and toggleBrandListExpand searches for the
                // header, and both rely on this order.
                val sheetItems = mutableListOf<BottomSheetUIModel>()
                sheetItems.addAll(coupons)
                sheetItems.add(BrandsHeaderUIModel())
                sheetItems.addAll(buildBrandSheetItems())
                bottomSheetItems = sheetItems
                _bottomSheetState.postValue(Result.Success(sheetItems))
            } catch (ex: Exception) {
                Logger.error("Failed to fetch access data", ex)
            }
        }
    }

    /**
     * Each stage catches its own failure. A failed promotions request still returns the
     * subscription coupon, and a failed subscription request still returns the promo coupons.
     * Returns an empty list only when every stage yields nothing.
     */
    suspend fun fetchCoupons(): List<CouponUIModel> {
        val couponUIModels: MutableList<CouponUIModel> = mutableListOf()
        try {
            val promotions = loyaltyCenterRepository.fetchMyPromotions()
            val bornToRunCoupons = promotions.getCouponsWithSource(PromoCode.Source.BR_ACCESS, spendLevel)
            val wellnessCoupons = promotions.getCouponsWithSource(PromoCode.Source.WG_ACCESS, spendLevel)
            val models = (bornToRunCoupons + wellnessCoupons)
                .map { couponEntry ->
                    CouponUIModel.map(couponEntry, couponConfigs).also { uiModel ->
                        uiModel.couponUiState?.themeColor = getCurrentTierColor()
                    }
                }
            couponUIModels.addAll(models)
        } catch (ex: Exception) {
            Logger.error("Failed to fetch promo code in loyalty center page ", ex)
        }
        // On the first load cachedBenefit is still null, so this is a no-op. On later loads it
        // refreshes the previous card's birthday flag.
        updateBenefitModule()

        try {
            // The promotion must be fetched before fetchBenefitSubscription, which passes it to
            // CouponUIModel.from.
            freeShippingCode?.let { code ->
                promotion = loyaltyCenterRepository.getPromotion(code)
            }
        } catch (ex: Exception) {
            Logger.error("Failed to fetch promotion in loyalty center page ", ex)
        }

        fetchBenefitSubscription()?.let { couponUiModel ->
            couponUIModels.add(couponUiModel)
        }

        return couponUIModels
    }

    /**
     * Returns null both when there is no subscription and when the request fails, and callers
     * handle the two cases the same way.
     */
    suspend fun fetchBenefitSubscription(): CouponUIModel? {
        var couponUiModel: CouponUIModel? = null
        try {
            val subscription = loyaltyCenterRepository.fetchBenefitSubscription()
            if (subscription != null) {
                val model = CouponUIModel.from(
                    subscription,
                    spendLevel,
                    freeShippingCode,
                    promotion,
                    couponConfigs
                )
                model.couponUiState?.themeColor = getCurrentTierColor()
                couponUiModel = model
            }
        } catch (ex: Exception) {
            Logger.error("Failed to fetch benefit subscription in loyalty center page ", ex)
        }
        return couponUiModel
    }

    suspend fun fetchExclusiveBrands(): BrandPage {
        return try {
            // A null page or a failed request is turned into an empty BrandPage with zero counts,
            // so callers never receive an exception from here.
            brandRepo.fetchBrandsByGender(genderType, true, true) ?: BrandPage(null, 0, 0, 0)
        } catch (ex: Exception) {
            Logger.error("Fetch exclusive brands error", ex)
            BrandPage(null, 0, 0, 0)
        }
    }

    /**
     * Keeps the previous ids when the map has no entry for genderType or when the request fails.
     */
    suspend fun fetchFavoriteBrands() {
        try {
            preferenceRepo.fetchFavoriteBrandIds()[genderType]?.let {
                favoriteBrandIds = it
            }
        } catch (ex: Exception) {
            Logger.error("Fail to fetch favorite brands", ex)
        }
    }

    /**
     * Posts one event for each sheet row whose id matches, carrying that row's index in
     * bottomSheetItems. No event is posted when the brand is absent or the sheet is not built.
     */
    fun updateBrandItemChanged(isSuccessful: Boolean, brandId: String, isAddToFav: Boolean) {
        bottomSheetItems?.forEachIndexed { index, bottomSheetUIModel ->
            if (bottomSheetUIModel is BrandItemUIModel) {
                if (bottomSheetUIModel.id == brandId) {
                    _brandItemChanged.postValue(
                        Event(
                            BrandItemChanged(
                                isSuccessful,
                                isAddToFav,
                                index
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * The direction is decided from the current favourites before any request: a favourite brand
     * is removed and any other brand is added. The ids are re-fetched after the update, so
     * isFavoriteBrand reflects the server.
     */
    override fun modifyFavoriteBrand(brandId: String) {
        val isAddToFav = !isFavoriteBrand(brandId)
        if (favoriteBrandIds == null) {
            updateBrandItemChanged(false, brandId, isAddToFav)
        } else {
            viewModelScope.launch {
                try {
                    preferenceRepo.updateFavoriteBrand(brandId, isAddToFav)
                    fetchFavoriteBrands()
                    updateBrandItemChanged(true, brandId, isAddToFav)
                    // Toggles membership. Changing the same brand twice puts it back to its first
                    // state and drops it from the list.
                    if (!changedBrandItems.remove(brandId)) changedBrandItems.add(brandId)
                } catch (ex: Exception) {
                    updateBrandItemChanged(false, brandId, isAddToFav)
                }
            }
        }
    }

    override fun isFavoriteBrand(brandId: String): Boolean {
        return favoriteBrandIds?.contains(brandId) ?: false
    }

    override fun onAccessVideoClick() {
        analytic_onModuleClicked(LoyaltyCenterTrackingType.ACCESS_VIDEO)
        openAccessVideoPage(
            isPrivateClient = false,
            accessVideoModel = cachedContentRepo.getAccessVideo()
        )
    }

    /**
     * Adds a listener on every call, removed in onCleared. Each completed download of the access
     * video URL triggers a bottom-sheet refresh.
     */
    fun observeVideoDownload() {
        // Listens only when the video feature is on and the video is not yet downloaded. A video
        // without a URL adds no listener.
        if (isAccessVideoEnable() && !isDownloadCompleted(cachedContentRepo.getAccessVideo())) {
            cachedContentRepo.getAccessVideo()?.videoUrl?.let { videoUrl ->
                val listener: (String) -> Unit = { downloadedUrl ->
                    if (downloadedUrl == videoUrl) {
                        _actions.postValue(Event(LoyaltyCenterAction.UpdateBottomSheet))
                    }
                }
                videoDownloadListeners.add(listener)
                ExoPlayerUtils.downloadTracker.addListener(listener)
            }
        }
    }

    /**
     * No tips means nothing happens. A single tip is posted directly without touching
     * pendingIndex. Several tips are rotated one step per call in a coroutine. An empty list falls
     * into that branch and returns without posting.
     */
    override fun getNextScrollingTips() {
        val currentSpendLevel = spendLevelUiModel ?: return
        val nextScrollingTips = currentSpendLevel.getNextScrollingTips()

        when {
            nextScrollingTips == null -> Unit
            nextScrollingTips.size == 1 -> _actions.postValue(
                Event(LoyaltyCenterAction.NextLifecycleLabel(nextScrollingTips.first()))
            )
            else -> {
                scrollingTipsJob?.cancel()
                scrollingTipsJob = viewModelScope.launch {
                    if (nextScrollingTips.isEmpty()) return@launch
                    val nextIndex = (pendingIndex + 1) % nextScrollingTips.size
                    _actions.postValue(
                        Event(
                            LoyaltyCenterAction.NextLifecycleLabel(nextScrollingTips[nextIndex])
                        )
                    )
                    pendingIndex = nextIndex
                }
            }
        }
    }

    fun hasMultipleScrollingTips(): Boolean {
        return (spendLevelUiModel?.getNextScrollingTips() ?: emptyList()).size > 1
    }

    /**
     * Labels each tier by its index compared with currentTierIndex. With current index 1, tier 0
     * reads unlocked, tier 1 current, and tiers 2 and up locked. The current tier's card gets the
     * tier colour on top, and a border too unless it is the private client tier.
     */
    fun buildAllTiersModels(): List<AllTiersModel> {
        return getTiers().mapIndexed { index, tier ->
            val isPrivate = tier == UserTier.PRIVATE_CLIENT
            val tierInfo = UserTierInfo.from(tier)
            AllTiersModel(
                tier,
                tierInfo?.imageRes,
                localizedString(
                    when {
                        index < currentTierIndex ->
                            R.string.loyalty_access_landing_all_tiers_page_unlock_tier
                        index == currentTierIndex ->
                            R.string.loyalty_access_landing_all_tiers_page_current_tier
                        else ->
                            R.string.loyalty_access_landing_all_tiers_page_lock_tier
                    }
                ),
                colorInt(R.color.text2),
                colorInt(R.color.fill5),
                colorInt(R.color.fill6),
                null,
                buildTierBenefits(
                    tier,
                    false,
                    isPrivate,
                    tierInfo?.colorRes,
                    R.color.text1
                ),
                emptyList()
            ).also { model ->
                if (index == currentTierIndex) {
                    model.bgTopColor = tierInfo?.let { colorInt(it.colorRes) }
                    if (!isPrivate) {
                        model.borderColor = tierInfo?.let { colorInt(it.colorRes) }
                    }
                }
                // The private client card gets its own header and background colours plus a second
                // list, pcBenefits, holding the centres that only private clients get.
                if (isPrivate) {
                    model.headerColor = colorInt(R.color.fill1)
                    val fillBackground = R.color.fill_background
                    model.bgColor = colorInt(fillBackground)
                    model.pcBenefits = buildTierBenefits(
                        tier,
                        true,
                        true,
                        fillBackground,
                        R.color.text3
                    )
                }
            }
        }
    }

    /**
     * For the private client list it keeps centres whose only tier is PRIVATE_CLIENT. For the
     * PRIVATE_CLIENT tier's regular list it keeps centres that list PRIVATE_CLIENT among at least
     * two tiers, so private-only centres appear only in pcBenefits. For any other tier it keeps
     * every centre that lists that tier. The result is empty while loyaltyCenters is null.
     */
    fun buildTierBenefits(
        tier: UserTier?,
        isPCBenefit: Boolean,
        isPCTier: Boolean,
        tierColor: Int?,
        labelColor: Int?
    ): List<AllTiersBenefitModel> {
        val benefits = mutableListOf<AllTiersBenefitModel>()
        loyaltyCenters?.filter { loyaltyCenter ->
            if (isPCBenefit) {
                loyaltyCenter.tiers?.singleOrNull()?.tier == UserTier.PRIVATE_CLIENT
            } else {
                if (tier == UserTier.PRIVATE_CLIENT) {
                    if ((loyaltyCenter.tiers ?: emptyList()).size <= 1) {
                        false
                    } else loyaltyCenter.tiers?.any {
                        it.tier == tier
                    } ?: false
                } else loyaltyCenter.tiers?.any {
                    it.tier == tier
                } ?: false
            }
        }?.forEach { center ->
            val tierBenefit = AllTiersBenefitModel.from(center, tierColor, labelColor)
            // Private client colours replace the icon background and label colours set by from().
            if (isPCTier) {
                tierBenefit.iconBackgroundColor = colorInt(R.color.fill_background)
                tierBenefit.labelTextColor = colorInt(R.color.text3)
            }
            benefits.add(tierBenefit)
        }
        return benefits
    }

    /**
     * Keeps only centres with an entry for tier, in centre order, and uses that entry's image. A
     * centre listing exactly one tier also gets the private client icon.
     */
    fun generateBenefitData(
        loyaltyCenters: List<LoyaltyCenter>,
        tier: UserTier? = userTier
    ): AccessBenefitModel {
        val gradientDrawable = BaseCard.from(tier)
        val rewardDetails = loyaltyCenters.mapNotNull { center ->
            center.tiers?.firstOrNull { it.tier == tier }?.let {
                val rewardDetailModel = RewardDetailModel.from(center, couponConfigs, tier)
                BenefitModel(
                    center.image?.assets?.firstOrNull()?.source,
                    center.title,
                    center.id,
                    it.image,
                    if (center.tiers?.size == 1) drawable(R.drawable.ic_private_client_benefit) else null,
                    gradientDrawable?.startColor,
                    gradientDrawable?.endColor,
                    rewardDetailModel = rewardDetailModel
                )
            }
        }
        // Formatted with the card title and the reward count; for example, 4 matching centres pass
        // 4.
        val availableText = localizedString(
            R.string.loyalty_access_landing_reward_module_title,
            gradientDrawable?.title ?: "",
            rewardDetails.size
        )
        // Always checks the account user's birthday and the loaded coupons, whatever the tier
        // argument.
        val birthdayEmpty = isBirthdayEmpty()
        // Null when there is no spend level model or no expiry date. Otherwise the localized label
        // and the date are joined by one space.
        val expiredDate = spendLevelUiModel?.expiryDate?.let {
            localizedString(R.string.loyalty_access_landing_reward_module_expire_date) + " " + it
        }
        return AccessBenefitModel(availableText, birthdayEmpty, expiredDate, rewardDetails)
    }

    fun getCurrentTierColor(): Int {
        // Precedence is upgraded tier, then the current tier, then bronze.
        return colorInt((upgradedTierInfo ?: defaultTierInfo ?: BronzeTierInfo).colorRes)
    }

    /**
     * Reads the stored user-id to tier map, records the old tier and sets the upgrade flags, then
     * overwrites the entry with the current tier. The next ViewModel therefore compares against
     * this visit's tier. With a null userTier the store is not written.
     */
    fun loadUserTier() {
        val store = EncryptedKeyValueStore
        var map = store.userTierMap
        if (map == null) {
            map = mutableMapOf()
        }
        if (map.containsKey(getUserId())) {
            fetchedTier = UserTier.from(map[getUserId()])
            isUpgraded = userTier?.isUpgradedFrom(fetchedTier) ?: false
            if (isUpgraded) {
                upgradedTierInfo = UserTierInfo.from(fetchedTier)
            }
        }
        userTier?.let {
            map[getUserId()] = it.value
            store.userTierMap = map
        }
    }

    override fun onBenefitClick(model: BenefitModel) {
        val type = LoyaltyCenterTrackingType.REWARDS_DETAIL
        type.rewardId = model.id
        analytic_onModuleClicked(type)
    }

    override fun onGrowthDetailClick() {
        analytic_onModuleClicked(LoyaltyCenterTrackingType.GROWTH_DETAIL)
    }

    override fun toggleBrandListExpand() {
        // Does nothing with 3 brands or fewer, since there is then no footer to toggle.
        if (isBrandListCollapsible()) {
            isBrandListExpanded = !isBrandListExpanded
            bottomSheetItems?.let { items ->
                val header = items.firstOrNull { item -> item is BrandsHeaderUIModel }
                if (header != null) {
                    // Footer index before the rebuild. It is compared with the index after the
                    // rebuild to get the range that changed.
                    val endIndex = items.indexOfFirst { item -> item is BrandsFooterUIModel }

                    // Removes every brand row and the footer, then re-inserts them right after the
                    // header. If there is no header, only the flag and the tracking call change.
                    items.removeIf {
                        it is BrandItemUIModel || it is BrandsFooterUIModel
                    }

                    items.addAll(
                        items.indexOf(header) + 1,
                        buildBrandSheetItems()
                    )

                    val middleEndIndex = items.indexOfFirst { item -> item is BrandsFooterUIModel }
                    // Example: two coupons, header at 2, 7 brands. Collapsed, the footer sits at
                    // 6; expanded, rows fill 3 to 9 and the footer sits at 10. The event then
                    // carries start 6 and count 4, the rows added or removed.
                    _brandRangeChanged.postValue(
                        Event(
                            BrandRangeChanged(
                                isBrandListExpanded,
                                minOf(endIndex, middleEndIndex),
                                abs(endIndex - middleEndIndex)
                            )
                        )
                    )
                }
            }
            trackBrandListExpand(isBrandListExpanded)
        }
    }

    /**
     * Leaves the upgrade view. Colours revert to the current tier, and the benefit card in the
     * posted access list is swapped for the current-tier card. The redraw is requested through
     * updateBenefitModule, which posts only when cachedBenefit exists.
     */
    override fun updateTierData() {
        upgradedTierInfo = null
        accessBenefit = null
        accessItems?.removeAll { it is AccessBenefitModel }
        cachedBenefit?.let { benefit ->
            accessItems?.add(benefit)
        }
        updateBenefitModule()
        updateCouponColors()
    }

    fun updateCouponColors() {
        // With no coupons, no redraw is posted.
        if (coupons.isNotEmpty()) {
            coupons.forEach {
                it.couponUiState?.themeColor = getCurrentTierColor()
            }
            _actions.postValue(Event(LoyaltyCenterAction.UpdateBottomSheet))
        }
    }

    /**
     * Removes the last row equal to delete and shifts down every greater originalIndex so the
     * indices stay contiguous. Removing index 2 from rows 0 to 4 turns 3 and 4 into 2 and 3. If
     * nothing matches, the indices still shift.
     */
    fun removeBottomSheetItem(delete: BottomSheetUIModel) {
        var indexToRemove = -1
        bottomSheetItems?.forEachIndexed { index, bottomSheetUIModel ->
            if (delete == bottomSheetUIModel) indexToRemove = index
            if (bottomSheetUIModel.originalIndex > delete.originalIndex) {
                bottomSheetUIModel.originalIndex -= 1
            }
        }
        if (indexToRemove >= 0)
            bottomSheetItems?.removeAt(indexToRemove)
    }

    fun findBirthdayCoupon() =
        coupons.firstOrNull {
            it.couponUiState?.couponType == CouponType.BIRTHDAY_GIFT
        }

    /**
     * When there is no such centre, or it has no entry for the current tier, freeShippingCode
     * keeps its previous value.
     */
    fun findFreeShippingCode(loyaltyCenters: List<LoyaltyCenter>) {
        val freeShipping =
            loyaltyCenters.find { it.id == "free-shipping" }
        freeShipping
            ?.tiers
            ?.firstOrNull { it.tier.isCurrentTier() }
            ?.couponCode
            ?.let {
                freeShippingCode = it
            }
    }

    /**
     * Returns null before benefits load or when no reward holds a birthday-gift state.
     * OpenRewardDetail receives that null unchanged.
     */
    fun findBirthdayReward() =
        cachedBenefit
            ?.rewardDetailModels
            ?.mapNotNull { it.rewardDetailModel }
            ?.firstOrNull {
                it.couponUiState?.couponType == CouponType.BIRTHDAY_GIFT
            }

    /**
     * Shows the popup at most once per expiry date for each user: the date is stored under the
     * user id before showing, so a later visit with the same date shows nothing. The title depends
     * on isAfterBirthday.
     */
    fun checkBirthdayPopup() {
        val store = EncryptedKeyValueStore
        var deadlineMap = store.birthdayCouponDeadline
        if (deadlineMap == null) {
            deadlineMap = mutableMapOf()
        }
        findBirthdayCoupon()?.let {
            val uiState = it.couponUiState
            if (uiState?.isCountdownTimerVisible() == true &&
                deadlineMap[getUserId()] != uiState.getExpiredDate()
            ) {
                deadlineMap[getUserId()] = uiState.getExpiredDate()
                store.birthdayCouponDeadline = deadlineMap
                val titleRes = if (isAfterBirthday()) {
                    R.string.loyalty_access_landing_birthday_popup_title
                } else {
                    R.string.loyalty_access_landing_birthday_popup_title2
                }
                val textRes = R.string.loyalty_access_landing_birthday_popup_text
                val fragment = PromptFragment.create {
                    title = localizedString(titleRes)
                    message = localizedString(textRes)
                }
                fragment.setOnPrimaryClick {
                    _actions.postValue(Event(LoyaltyCenterAction.OpenRewardDetail(findBirthdayReward())))
                    fragment.dismissAllowingStateLoss()
                }
                fragment.show()
            }
        }
    }

    /**
     * Collapsed with 5 brands this gives the first 3 rows plus a footer; expanded, it gives all 5
     * plus a footer. The footer copies the first row's originalIndex, or 0 when there are no rows.
     */
    fun buildBrandSheetItems(): List<BottomSheetUIModel> {
        val items = mutableListOf<BottomSheetUIModel>()
        val collapseIndex = if (isBrandListCollapsible() && !isBrandListExpanded) {
            BRAND_LIST_COLLAPSE_COUNT
        } else {
            brandItems.size
        }
        items.addAll(brandItems.subList(0, collapseIndex))
        if (isBrandListCollapsible()) {
            val brandsFooterUIModel = BrandsFooterUIModel(
                isBrandListExpanded,
                brandItems.size
            )
            brandsFooterUIModel.originalIndex = items.firstOrNull()?.originalIndex ?: 0
            items.add(brandsFooterUIModel)
        }
        return items
    }

    /**
     * Analytics events
     */

    // Tracked by LoyaltyCenterFragmentAspect
    fun analytic_onModuleClicked(
        type: LoyaltyCenterTrackingType,
        source: String? = null,
        position: Int? = null,
        target: String? = null
    ) = Unit

    override fun onEventItemClick(model: EventItemModel, position: Int) {
        analytic_onModuleClicked(LoyaltyCenterTrackingType.EVENT, model.title, position)
    }

    override fun onPartnerItemClick(model: PartnerItemModel, position: Int) {
        analytic_onModuleClicked(LoyaltyCenterTrackingType.PARTNER, model.title, position)
    }

    override fun onContentItemClick(url: String) {
        // Tracked by LoyaltyCenterFragmentAspect
    }

    override fun onExclusiveBrandClick(
        brandId: String,
        brandName: String,
        position: Int
    ) {
        // Opens a product listing filtered to this brand only, with the user's gender filter and
        // the account's default price types.
        analytic_onModuleClicked(LoyaltyCenterTrackingType.EXCLUSIVE_BRANDS, brandName, position, brandId)
        val navigator = Navigator.current
        val pageName = getPageName(R.string.page_listing)
        val filter = SearchFilter.Builder().apply {
            contextFilter(
                SearchFilter.Builder().apply {
                    genders(genderType.genderFilter)
                    priceTypes(getAccountRepo().defaultPriceTypes)
                    brandIds(setOf(brandId))
                }.build()
            )
        }.build()
        val source = ProductListDataSource(ProductListDataSource.SourceType.SEARCH_FILER, filter)
        navigator.navigate(
            pageName,
            ProductListingParameter(source),
            ""
        )
    }

    fun trackPageExit() {
        // Tracked by LoyaltyCenterFragmentAspect
    }

    fun trackAction() {
        // Tracked by LoyaltyCenterFragmentAspect
    }

    fun trackBrandListExpand(expand: Boolean) {
        // Tracked by LoyaltyCenterFragmentAspect
    }

    fun isBrandListCollapsible(): Boolean {
        return brandItems.size > BRAND_LIST_COLLAPSE_COUNT
    }

    fun getCurrentSpendLevelIndex(): Int {
        val model = spendLevelUiModel ?: return -1
        // Position of the spend level card in the last posted access list. It is 0 when present,
        // since that card goes first, and -1 when there is no model or the state is not Success.
        return ((accessStateLive.value as? Result.Success<*>)?.data as? List<*>)?.indexOf(model) ?: -1
    }

    fun getAccessVideo(): AccessVideoModel? = cachedContentRepo.getAccessVideo()
}
