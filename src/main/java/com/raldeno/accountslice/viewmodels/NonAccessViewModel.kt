/*
 * Backs the loyalty page for users without membership access. It fetches content from
 * NonAccessRepository and builds an ordered list of page models: tier cards, two benefit sections,
 * a guide, an optional coupon, then recommendations and a footer. It publishes that list as a
 * Result through LiveData. User actions arrive through the NonAccessActions overrides, which log
 * an analytics click and emit one-shot Events that the event mediator merges into one stream. The
 * instance registers for account and wish-list bus events when it is built and unregisters in
 * onCleared. Wish-list changes flip the selected flag on matching recommendation rows, and picking
 * a tier card rebuilds both benefit sections for that tier before the list is republished.
 */
package com.raldeno.accountslice.viewmodels

import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.NonAccessActions
import com.raldeno.accountslice.adapters.NonAccessBenefitItem
import com.raldeno.accountslice.analytics.NonAccessFragmentAspect
import com.raldeno.accountslice.models.CardData
import com.raldeno.accountslice.models.NonAccessBenefitModel
import com.raldeno.accountslice.models.NonAccessCardItem
import com.raldeno.accountslice.models.NonAccessCardModel
import com.raldeno.accountslice.models.NonAccessCouponModel
import com.raldeno.accountslice.models.NonAccessDataBuilder
import com.raldeno.accountslice.models.NonAccessFooterModel
import com.raldeno.accountslice.models.NonAccessGuideModel
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.accountslice.models.NonAccessRecommendationTitleModel
import com.raldeno.accountslice.models.NonAccessWebData
import com.raldeno.accountslice.repos.NonAccessRepository
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.common.wishListRepo
import com.raldeno.appservice.marketing.RankingProduct
import com.raldeno.appservice.promo.Promotion
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.UserBenefit
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.UserType
import com.raldeno.appservice.user.tier
import com.raldeno.appservice.wishlist.WishList
import com.raldeno.appservice.wishlist.WishListEvent
import com.raldeno.appservice.wishlist.WishListItemAddRequest
import com.raldeno.pandakit.content.models.LoyaltyCenter
import com.raldeno.pandakit.content.models.NonAccessPromotion
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.loyaltyslice.viewmodels.NonAccessEventAction
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.isNonAccessUser

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory

/**
 * The coupon section is added only when exactly this many money-off offers come back for the
 * promotion.
 */
private const val NON_ACCESS_COUPON_SIZE = 3

/**
 * Address of the loyalty FAQ page that openNonAccessRule opens.
 */
const val NON_ACCESS_RULE = "https://shop.example/content/loyalty-faq"

class NonAccessViewModel(private val nonAccessRepository: NonAccessRepository) : ViewModel(),
    NonAccessActions, AccountEvent, WishListEvent {
    /**
     * The running content fetch; fetchNonAccessData returns at once while it is still active, so
     * repeated calls never start a second fetch alongside it.
     */
    private var nonAccessJob: Job? = null
    /**
     * Promotion taken from the last fetch that passed the currency, tier and returning-user
     * checks; showCouponInstruction emits nothing while this is null.
     */
    private var promotion: NonAccessPromotion? = null

    /**
     * Each fetch publishes Loading first, then Success with the assembled list, or Failure when
     * nothing beyond the card model was added.
     */
    private val _nonAccessData = MutableLiveData<Result<List<NonAccessModel>>>()
    val nonAccessData: LiveData<Result<List<NonAccessModel>>> =
        _nonAccessData

    private val _navigateToLogin = MutableLiveData<Event<Unit>>()
    val navigateToLogin: LiveData<Event<Unit>> = _navigateToLogin

    private val _cardSelected = MutableLiveData<Int>()
    val cardSelected: LiveData<Int> = _cardSelected

    private val _onUserLoggedIn = MutableLiveData<Event<Unit>>()
    val onUserLoggedIn: LiveData<Event<Unit>> = _onUserLoggedIn

    private val _showCouponInstruction =
        MutableLiveData<Event<NonAccessPromotion>>()
    val showCouponInstruction: LiveData<Event<NonAccessPromotion>> =
        _showCouponInstruction

    private val _showGetCouponError = MutableLiveData<Event<String>>()
    val showGetCouponError: LiveData<Event<String>> = _showGetCouponError

    private val _copyPromotionCode = MutableLiveData<Event<String>>()
    val copyPromotionCode: LiveData<Event<String>> = _copyPromotionCode

    private val _openProductDetail = MutableLiveData<Event<RankingProduct>>()
    val openProductDetail: LiveData<Event<RankingProduct>> = _openProductDetail

    private val _openPandaWeb = MutableLiveData<Event<NonAccessWebData>>()
    val openPandaWeb: LiveData<Event<NonAccessWebData>> = _openPandaWeb

    val scrollUpVisibility = MutableLiveData<Boolean>()

    // region Members of the loyalty non-access page

    /** Every one-shot action of the page as one stream. */
    val event: LiveData<Event<NonAccessEventAction>> = MediatorLiveData<Event<NonAccessEventAction>>().apply {
        // Each value from a source is read with peekContent, mapped by action and re-wrapped in a
        // fresh Event on the merged stream.
        fun <T> on(source: LiveData<Event<T>>, action: (T) -> NonAccessEventAction) =
            addSource(source) { value = Event(action(it.peekContent())) }
        on(navigateToLogin) { NonAccessEventAction.LoginAction }
        on(onUserLoggedIn) { NonAccessEventAction.UserLoggedIn }
        on(copyPromotionCode) { NonAccessEventAction.CopyPromotionCode(it) }
        // Only the product id travels on the merged stream, not the whole ranking product.
        on(openProductDetail) { NonAccessEventAction.OpenProductDetail(it.productId) }
        on(openPandaWeb) { NonAccessEventAction.OpenPandaWeb(NonAccessEventAction.OpenPandaWebUrlData(it.uri, it.title)) }
    }

    val nonAccessContentData: LiveData<Result<List<NonAccessModel>>> get() = nonAccessData

    private val _addToWishListResult = MutableLiveData<Event<Result<Unit>>>()
    val addToWishListResult: LiveData<Event<Result<Unit>>> = _addToWishListResult

    /** The selected card, whose light sweeps once. */
    val bannerOffset: LiveData<Int> get() = cardSelected
    /**
     * The card model is added first in every fetch, so this is 0 once a fetch has begun and -1
     * only when the list lacks it.
     */
    val nonAccessSectionIndex: Int get() = cardIndex
    /**
     * Positions of the general and private-client benefit sections; an entry is -1 when the last
     * fetch had no benefit data and did not add that section.
     */
    val autoScrollResetBannerIndexList: List<Int> get() = notifyItems.toList()

    /**
     * Both delegate to the light flag on the card items; an out-of-range index reads null and
     * marks nothing.
     */
    fun isAutoLoopAnimationCompleted(index: Int) = isCurrentCardShowed(index)
    fun markAutoLoopAnimationCompleted(index: Int) = setCurrentCardShowed(index)

    /** Summed vertical scroll of the list; the enroll bar shows once the list has left the top. */
    var scrollOffset = 0
        private set

    val enrollAccessBarImpressionModel: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Any positive offset shows the enroll bar and 0 hides it, so an offset of 12 sets the flag
     * true and 0 sets it false.
     */
    fun updateScrollOffset(offset: Int) {
        scrollOffset = offset
        enrollAccessBarImpressionModel.value = offset > 0
    }

    val isFastScrollerAllow: MutableLiveData<Boolean> get() = scrollUpVisibility
    val fastScrollerMargin = FastScrollerMargin(spacing_M, 152.dp)

    /** Bottom margins of the back-to-top button, raised above the enroll bar. */
    data class FastScrollerMargin(val marginBottomNormal: Dp, val marginBottomRaised: Dp)

    /**
     * The trailing space is counted in the length that onAccessRewardTipsClick uses as the
     * boundary between plain text and the underlined FAQ part.
     */
    private val enrollText by lazy { localizedString(R.string.account_nonaccess_landing_access_enroll_text) + " " }

    /** The enroll bar text; its FAQ part opens the rules. */
    val accessEnrollBarData: AnnotatedString by lazy {
        buildAnnotatedString {
            append(enrollText)
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(localizedString(R.string.account_nonaccess_landing_access_faqs))
            }
        }
    }

    /**
     * The offset is a character position in accessEnrollBarData. If the enroll text plus its space
     * is 20 characters, taps at 0 to 19 do nothing and taps from 20 onward open the FAQ page.
     */
    fun onAccessRewardTipsClick(offset: Int) {
        if (offset >= enrollText.length) openNonAccessRule(NonAccessGuideModel())
    }

    fun onEnrollAccess() = onRegisterAction()

    fun fetchData() = fetchNonAccessData()

    // endregion

    internal var currentGuideIndex = 0

    /**
     * A new list replaces this one at the start of every fetch. Success values hold it by
     * reference, so later in-place changes, such as selection flags, appear in the list that was
     * already published.
     */
    private var nonAccessList = mutableListOf<NonAccessModel>()
    /**
     * Raw benefit entries from the last fetch that returned any; a later fetch with none leaves
     * them in place but adds no benefit sections.
     */
    private val nonAccessBenefitList = mutableListOf<LoyaltyCenter>()

    /**
     * Tier whose values fill the benefit sections; it stays BRONZE until a card selection sets
     * another.
     */
    private var currentTier = UserTier.BRONZE
    val cardIndex: Int get() = nonAccessList.indexOf(cardModel)

    /**
     * These section models are reused across fetches. generateBenefitData fills them in place, and
     * indexOf finds them by identity.
     */
    private val cardModel = NonAccessCardModel(NonAccessDataBuilder.buildCardData())
    private val normalBenefitModel = NonAccessBenefitModel()
    private val privateClientBenefitModel =
        NonAccessBenefitModel(isPrivateClient = true)
    private val recommendationTitleModel = NonAccessRecommendationTitleModel()
    private val footModel = NonAccessFooterModel()
    val notifyItems: Array<Int>
        get() {
            val normalIndex =
                nonAccessList.indexOf(normalBenefitModel)
            val pcIndex =
                nonAccessList.indexOf(privateClientBenefitModel)
            return arrayOf(normalIndex, pcIndex)
        }

    /**
     * Registering before the first fetch lets the benefit and wish-list callbacks reach this
     * instance from the start.
     */
    init {
        EventBus.register(AccountEvent::class, this)
        EventBus.register(WishListEvent::class, this)
        fetchNonAccessData()
    }

    /**
     * Fills one benefit model for currentTier. True builds the general section, titled with the
     * tier card label or an empty string. False builds the private-client exclusive section with a
     * localized title. The two filters split the entries without overlap: an entry with exactly
     * one item whose tier is PRIVATE_CLIENT goes to the exclusive section, and every other entry
     * goes to the general one, including entries with no items.
     */
    private fun generateBenefitData(normalTier: Boolean) {
        val cardData = CardData.getInstance(currentTier)
        val tier = if (normalTier) cardData?.cardLabel ?: "" else localizedString(
            R.string.account_nonaccess_landing_access_pc_exclusive
        )
        val filteredList: List<LoyaltyCenter> = if (normalTier) {
            // Elvis binds tighter than the comparison here, so a null items list counts as size 0
            // and then falls through to the tier test on a null first item, which passes.
            nonAccessBenefitList.filter { it.items?.size ?: 0 > 1 || it.items?.firstOrNull()?.userTier != UserTier.PRIVATE_CLIENT }.toList()
        } else {
            nonAccessBenefitList.filter { it.items?.size == 1 && it.items?.firstOrNull()?.userTier == UserTier.PRIVATE_CLIENT }.toList()

        }
        // Say currentTier is GOLD. An entry with SILVER and GOLD items goes to the general
        // section, takes its description and tag from the GOLD item and is available. An entry
        // holding only a PRIVATE_CLIENT item goes to the exclusive section, takes its tag from
        // that item, gets the arrow and is not available.
        val list = filteredList.map {
            val firstItem = it.items?.firstOrNull()
            val item = it.items?.firstOrNull {
                it.userTier == currentTier
            }
            val icon = it.icon?.image?.firstOrNull()?.source
            val title = it.title
            val type = it.type
            val description = item?.tier
            val tag = if (normalTier) item?.tag else firstItem?.tag
            val arrow = if (!normalTier) drawable(R.drawable.ic_private_client_benefit) else null
            val backgroundColor = cardData?.benefitColor
            val logoColor = cardData?.benefitDarkColor
            val hasArrow = !normalTier
            val available = if (normalTier) item != null else currentTier == UserTier.PRIVATE_CLIENT
            NonAccessBenefitItem(icon, title, type, description, tag, arrow, backgroundColor, logoColor, hasArrow, available)
        }
        if (normalTier) {
            normalBenefitModel.title = tier
            normalBenefitModel.list = list
        } else {
            privateClientBenefitModel.title = tier
            privateClientBenefitModel.list = list
        }
    }

    /**
     * Marks the first recommendation row whose product matches, then republishes the whole list
     * even when no row matched.
     */
    private fun refreshItemStatus(item: WishList.Item, shouldSelect: Boolean) {
        nonAccessList.filterIsInstance(NonAccessRecommendationModel::class.java)
                .find { it.rankingProduct?.productId == item.productId }
                ?.also { it.isSelected = shouldSelect }
        _nonAccessData.value = Result.Success(nonAccessList)
    }

    // Hands the module click to the analytics aspect together with its join point.
    override fun analytic_onModuleClicked(clickedUIModel: NonAccessModel, clickedPosition: Int) {
        // The join point carries this instance, the clicked model and the boxed position; callers
        // pass -1 for clicks that are not list rows.
        val joinPoint = Factory.makeJP(
            moduleClickedPart, this, this, clickedUIModel, Conversions.intObject(clickedPosition)
        )
        NonAccessFragmentAspect.aspectOf().onModuleClicked(joinPoint, clickedUIModel, clickedPosition)
    }

    // region Actions
    override fun openBenefitDetail(
        tier: String?,
        reward: String?
    ) {
        // The click is logged with a throwaway benefit model that carries the reward label, before
        // validation, so clicks rejected below are still recorded.
        NonAccessBenefitModel().also { it.clickedLabel = reward }
            .let { analytic_onModuleClicked(it, -1) }
        if (reward.isNullOrBlank() || tier.isNullOrBlank()) {
            Logger.error("open openBenefitDetail error : $tier, $reward")
            return
        }
        // The private-client raw value is matched ignoring case and becomes "Private-Client";
        // other tiers get a capital first letter. For example, "gold" with reward R yields
        // "/benefitDetail?tier=FFACCESS-Gold&reward=R".
        val tagRewardName =
            if (tier.equals(UserType.PRIVATE_CLIENT.rawValue, true)) {
                "Private-Client"
            } else {
                tier.capitalize()
            }
        val params =
            "/benefitDetail?tier=FFACCESS-$tagRewardName&reward=${reward}"
        // The query is appended to WebUriUtil.loyaltyUrl, and no page title is passed, unlike the
        // rules page.
        Uri.parse(WebUriUtil.loyaltyUrl + params).also {
            _openPandaWeb.value = Event(NonAccessWebData(it))
        }
    }

    override fun openNonAccessRule(uiModel: NonAccessModel) {
        analytic_onModuleClicked(uiModel, -1)
        val uri = Uri.parse(NON_ACCESS_RULE)
        val title = localizedString(R.string.account_nonaccess_landing_access_faqs)
        _openPandaWeb.value = Event(NonAccessWebData(uri, title))
    }

    override fun onLoginAction(uiModel: NonAccessModel) {
        analytic_onModuleClicked(uiModel, -1)
        _navigateToLogin.value = Event(Unit)
    }

    /**
     * Registration goes through the same login navigation; with no model supplied, a fresh guide
     * model is logged as the clicked module.
     */
    override fun onRegisterAction() {
        analytic_onModuleClicked(NonAccessGuideModel(), -1)
        _navigateToLogin.value = Event(Unit)
    }

    override fun onProductClick(uiModel: NonAccessRecommendationModel) {
        // Gives a 1-based position among recommendation rows. If the first recommendation sits at
        // index 5 and the clicked one at 7, the position is 7 - 5 + 1 = 3. Any result below 1,
        // such as for a model missing from the list, is logged as 1.
        val firstIndex = nonAccessList.indexOfFirst { it is NonAccessRecommendationModel }
        val index = nonAccessList.indexOf(uiModel) - firstIndex + 1
        analytic_onModuleClicked(uiModel, if (index >= 1) index else 1)
        uiModel.rankingProduct?.also { _openProductDetail.value = Event(it) }
    }

    fun analytics_onUseCoupon() {
        NonAccessFragmentAspect.aspectOf().onUseCoupon()
    }

    override fun copyPromotionCode(code: String) {
        analytics_onUseCoupon()
        _copyPromotionCode.value = Event(code)
    }

    override fun onCardSelected(
        position: Int,
        item: NonAccessCardItem?
    ) {
        // A null item or a null tier is ignored: nothing is rebuilt, published or selected.
        item?.userTier?.also {
            currentTier = it

            // rebuild both benefit lists for the selected tier
            generateBenefitData(true)
            generateBenefitData(false)

            // The list is republished so the rebuilt sections are redrawn, and only then is the
            // selected position emitted.
            _nonAccessData.value = Result.Success(nonAccessList)
            _cardSelected.value = position
        }
    }

    override fun onProductAddToWishList(productId: String) {
        // Emits Loading, then Success or Failure carrying the exception message, in that order.
        // This method leaves row flags alone; they change only through onItemDidAdd.
        viewModelScope.launch {
            try {
                analytics_onAddToWishList(productId)

                _addToWishListResult.value = Event(Result.Loading())
                wishListRepo.addItemToWishList(WishListItemAddRequest(productId))
                _addToWishListResult.value = Event(Result.Success(Unit))
            } catch (ex: Exception) {
                Logger.error("onProductAddToWishList error", ex)
                _addToWishListResult.value = Event(Result.Failure(ex.message))
            }
        }
    }

    override fun onProductRemoveFromWishList(productId: String) {
        viewModelScope.launch {
            try {
                // The wish-list entry id, not the product id, is needed for deletion. If the
                // product is not in the wish list, nothing is deleted, and a failure is only
                // logged, with no result event.
                val wishListProduct =
                    wishListRepo.items?.firstOrNull { productId == it.productId }
                if (wishListProduct == null) {
                    return@launch
                }

                wishListRepo.deleteWishListItem(wishListProduct.id)
            } catch (ex: Exception) {
                Logger.error("onProductRemoveFromWishList error", ex)
            }
        }
    }

    override fun showCouponInstruction() {
        promotion?.also { _showCouponInstruction.value = Event(it) }
    }

    override fun onUserBenefitsDidFetch(benefits: List<UserBenefit>) {
        // After benefits load, a user who is still non-access gets the page reloaded; any other
        // user causes UserLoggedIn to be emitted on the merged stream.
        if (accountRepo.user.isNonAccessUser) {
            fetchNonAccessData()
        } else {
            _onUserLoggedIn.value = Event(Unit)
        }
    }

    //endregion
    fun fetchNonAccessData() {
        if (nonAccessJob?.isActive == true) return
        // Loading is published synchronously, before the coroutine begins assembling the new list.
        _nonAccessData.value = Result.Loading()
        nonAccessJob = viewModelScope.launch {
            nonAccessList = mutableListOf()
            // The card model is always first, so a list of size 1 means no other section made it
            // in.
            nonAccessList.add(cardModel)

            try {
                nonAccessRepository.fetchNonAccessData().also {
                    val loyaltyCenterList = it.loyaltyCenterList
                    // Benefit sections are added only for non-empty benefit data; both are added
                    // together and filled right away.
                    if (!loyaltyCenterList.isNullOrEmpty()) {
                        nonAccessBenefitList.clear()
                        nonAccessBenefitList.addAll(loyaltyCenterList)
                        nonAccessList.add(normalBenefitModel)
                        nonAccessList.add(privateClientBenefitModel)
                        generateBenefitData(true)
                        generateBenefitData(false)

                    }
                    // The guide follows the benefits whenever the repository call succeeds; if
                    // that call throws, neither the guide nor the coupon is added.
                    nonAccessList.add(NonAccessGuideModel(NonAccessDataBuilder.buildGuideData()))

                    // The coupon is offered only when the currency code is CNY, TWD or HKD, the
                    // user's tier is NONE and the user is not returning. Each failed check ends
                    // this block without a coupon while the recommendations are still fetched.
                    if (!listOf("CNY", "TWD", "HKD").contains(jurisdiction.currencyCode)) {
                        return@also
                    }
                    if (accountRepo.user?.tier != UserTier.NONE)
                        return@also
                    if (accountRepo.user?.isReturnUser == true)
                        return@also

                    val couponModel = NonAccessCouponModel()
                    // The promotion is stored before its id is checked, so showCouponInstruction
                    // can emit it even when no coupon section is added.
                    promotion = it.promotion
                    val promotionId = promotion?.promotionID ?: return@also
                    val promotionResult = nonAccessRepository.fetchPromotion(promotionId)
                    // keep money-off offers, sorted by their minimum value
                    val couponList = promotionResult?.offers?.filter {
                        it.type == Promotion.OfferType.OFFER_MONEY_OFF && it.offerMoneyOff != null
                    }?.sortedBy { it.offerMoneyOff?.threshold }

                    // A coupon needs a non-empty code and exactly NON_ACCESS_COUPON_SIZE offers;
                    // two or four qualifying offers leave the section out.
                    if (promotion?.code.isNullOrEmpty() || couponList?.size != NON_ACCESS_COUPON_SIZE)
                        return@also

                    couponModel.code = promotion?.code
                    couponModel.couponList = couponList
                    nonAccessList.add(couponModel)
                }
            } catch (exception: Exception) {
                Logger.error("fetch NonAccessData error", exception)
            }

            // A separate try lets recommendation failures leave the earlier sections intact, just
            // as content failures do not stop this step.
            try {
                // Only the first ranking slot is used. Its title row is added before the products
                // are checked, while the footer is added only when a product list exists.
                nonAccessRepository.fetchRecommendationList()?.firstOrNull()?.also { rankingSlot ->
                    nonAccessList.add(recommendationTitleModel)
                    val recommendationModelList = rankingSlot.products?.map {
                        // Each row starts selected when the product is already in the wish list.
                        NonAccessRecommendationModel(it, wishListRepo.isProductInWishList(it.productId))
                    }
                    recommendationModelList?.apply {
                        nonAccessList.addAll(recommendationModelList)
                        nonAccessList.add(footModel)
                    }
                }
            } catch (exception: Exception) {
                Logger.error("fetch RecommendationList error", exception)
            }

            // With only the card model present, the page reports Failure instead of showing a lone
            // carousel.
            if (nonAccessList.size <= 1) {
                _nonAccessData.value = Result.Failure("nonAccessList empty")
            } else {
                _nonAccessData.value = Result.Success(nonAccessList)
            }

        }
    }

    fun analytics_onAddToWishList(productId: String) {
        NonAccessFragmentAspect.aspectOf().onAddToWishList(productId)
    }

    override fun onItemDidAdd(item: WishList.Item) {
        refreshItemStatus(item, true)
    }

    /**
     * A deletion event without an item cannot be matched to a row and is ignored.
     */
    override fun onItemDidDelete(itemId: String, item: WishList.Item?) {
        item?.also {
            refreshItemStatus(it, false)
        }
    }

    override fun onCleared() {
        // Unregistering stops bus callbacks from reaching this instance once it is cleared.
        EventBus.unregister(AccountEvent::class, this)
        EventBus.unregister(WishListEvent::class, this)
    }

    /**
     * Returns null for a position outside the card list, which the caller must treat as unknown.
     */
    fun isCurrentCardShowed(position: Int): Boolean? {
        return cardModel.list.getOrNull(position)?.isLightShowed
    }

    /**
     * A position outside the card list is ignored; otherwise the light flag stays set for that
     * card's later visits.
     */
    fun setCurrentCardShowed(position: Int) {
        val item = cardModel.list.getOrNull(position)
        item?.isLightShowed = true

    }

    fun getCurrentGuideIndex(): Int {
        return currentGuideIndex
    }

    fun setCurrentGuideIndex(currentGuideIndex: Int) {
        this.currentGuideIndex = currentGuideIndex
    }

    /**
     * The button shows once the first visible row is past the top, so index 0 hides it and 1 shows
     * it.
     */
    fun isScrollUpBtnVisible(firstVisibleItemIndex: Int): Boolean {
        return firstVisibleItemIndex > 0
    }

    /**
     * Reflects the current list only, so this is false after a fetch that dropped the coupon
     * section.
     */
    fun containsCouponModel(): Boolean {
        return nonAccessList.any {
            it is NonAccessCouponModel
        }
    }

    companion object {
        // Static join point describing analytic_onModuleClicked for the analytics aspect.
        private val moduleClickedPart: JoinPoint.StaticPart =
            Factory("NonAccessViewModel.kt", NonAccessViewModel::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1",
                        "analytic_onModuleClicked",
                        "com.raldeno.accountslice.viewmodels.NonAccessViewModel",
                        "com.raldeno.accountslice.models.NonAccessModel:int",
                        "clickedUIModel:clickedPosition",
                        "",
                        "void"
                    ),
                    0
                )
            }
    }
}
