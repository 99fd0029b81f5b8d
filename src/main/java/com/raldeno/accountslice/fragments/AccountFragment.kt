/*
 * Hosts the account tab as a Compose tree and acts as the single handler for all the
 * navigation-bar and content-item actions that the tree raises. onViewCreated first builds the
 * Compose content and initializes view-model state, then starts the data load, then subscribes to
 * view-model events and the credit flow. Clicks arrive through the action overrides and become
 * navigator calls, login prompts or view-model requests. accountViewModel is scoped to this
 * fragment, while the wishlist and promo view models are scoped to the activity and so are shared
 * with other screens.
 */
package com.raldeno.accountslice.fragments

import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.FragmentAccountBinding
import com.raldeno.accountslice.fragments.country.CountryListFragmentArgs
import com.raldeno.accountslice.models.AccessMessageModel
import com.raldeno.accountslice.models.AccessOperationMessage
import com.raldeno.accountslice.models.Campaign
import com.raldeno.accountslice.models.ContentReminderManager
import com.raldeno.accountslice.models.RewardItemModel
import com.raldeno.accountslice.models.SocialCommerceItem
import com.raldeno.accountslice.models.UserCVWL
import com.raldeno.accountslice.models.Wallet
import com.raldeno.accountslice.models.hasLoggedIn
import com.raldeno.accountslice.viewmodels.AccountViewModel
import com.raldeno.accountslice.viewmodels.toOrderListParameter
import com.raldeno.accountslice.views.newme.AccountContentItemActions
import com.raldeno.accountslice.views.newme.AccountNavigationBarActions
import com.raldeno.accountslice.views.newme.AccountRootView
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.bubble.Bubble
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.order.OrderItems
import com.raldeno.appservice.order.OrderType
import com.raldeno.pandakit.analytics.LoginOccasion
import com.raldeno.pandakit.content.models.isAvailable
import com.raldeno.pandakit.content.models.openAccessVideoPage
import com.raldeno.pandakit.fragments.openPandaWeb
import com.raldeno.pandakit.inappmessage.InAppMessagePage
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.navigations.FittingFeedbackParameter
import com.raldeno.pandakit.navigations.OrderDetailParameter
import com.raldeno.pandakit.navigations.OrderListParameter
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.RecentlyViewedParameter
import com.raldeno.pandakit.navigations.SpendLevelParameter
import com.raldeno.pandakit.navigations.pageName
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.repos.willShowOnboarding
import com.raldeno.pandakit.ui.DoubleBackPressToExit
import com.raldeno.pandakit.uimodel.isInAccessOnboarding
import com.raldeno.pandakit.utils.BubbleProvider
import com.raldeno.pandakit.utils.hasBirthday
import com.raldeno.pandakit.utils.isAccessUser
import com.raldeno.pandakit.utils.login
import com.raldeno.pandakit.utils.meTabData
import com.raldeno.pandakit.utils.navigateEnsureLogin
import com.raldeno.pandakit.utils.socialPartnerCommissionUrl
import com.raldeno.pandakit.utils.socialPartnerUrl
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tags the screen with the in-app message page key "mepage".
 */
@InAppMessagePage("mepage")
class AccountFragment : BaseFragment<FragmentAccountBinding>(), AccountContentItemActions,
    AccountNavigationBarActions, DoubleBackPressToExit, BubbleProvider {

    /**
     * Starts as null, so no tooltip is held until one is shown.
     */
    override var bubble: Bubble? = null

    /**
     * Both flags are fixed constants for the DoubleBackPressToExit contract, so this screen's back
     * behavior never changes at runtime.
     */
    override val isExitEnabled: Boolean
        get() = true

    override val isBackPressEnabled: Boolean
        get() = false

    /**
     * Koin creates this lazily on first access and scopes it to this fragment.
     */
    val accountViewModel: AccountViewModel by viewModel()

    /**
     * Activity-scoped, so the same instance is shared with other fragments in the activity and
     * outlives this fragment's view.
     */
    private val wishlistSharedViewModel: WishlistSharedViewModel by activityViewModel()


    private val promoSharedViewModel: PromoSharedViewModel by activityViewModel()


    /**
     * Reloads everything, unlike onRefreshRequested, which only refreshes orders and wallet.
     */
    override fun onPullToRefresh() {
        accountViewModel.refreshAllData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so the full-screen style is already in place before any view is
        // created.
        presentationStyle = PresentationStyle(isFullScreen = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is installed before delegating to the base class, which produces the
        // returned view; attachToParent is false because the fragment manager attaches the view
        // itself.
        setBinding(FragmentAccountBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this tab asks for a content reminder again.
        ContentReminderManager.requestContentReminder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: Compose content and view-model states are initialized before the data
        // load starts and before observers subscribe.
        initView()
        loadAccountData()
        observeViewModel()
    }

    private fun initView() {
        binding.composeView.setContent {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
            // Passing the value as a lambda defers the read to the composables that use it.
            val spanStyle by promoSharedViewModel.spanStyle.collectAsStateWithLifecycle()
            AccountRootView(
                vm = accountViewModel,
                wishlistVm = wishlistSharedViewModel,
                promoStyle = { spanStyle },
                contentReminderManager = ContentReminderManager,
                navigationBarActions = this@AccountFragment,
                actions = this@AccountFragment,
                isMember = accountViewModel.isAccessUser
            )
        }

        // Initialize States in ViewModel
        accountViewModel.initStates()
    }

    private fun observeViewModel() {


        // Emits a Boolean: true attaches the ME_PAGE login occasion and false passes no occasion.
        accountViewModel.loginRequest.observe(viewLifecycleOwner, EventObserver { isFromBottom ->
            navigator.login(
                loginOccasion = if (isFromBottom) LoginOccasion.ME_PAGE else null
            )
        })

        /**
         * Handle order type click
         */
        accountViewModel.showOrderListEvent.observe(
            viewLifecycleOwner, EventObserver { type ->
                navigator.navigate(
                    R.string.page_order_list.pageName,
                    OrderListParameter(type)
                )
            })

        // Only failures are shown, as an error toast; successful operations stay silent.
        accountViewModel.operationResult.observe(viewLifecycleOwner, EventObserver { result ->
            if (result is Result.Failure) {
                showToast(result.message, R.drawable.ic_error_alert)
            }
        })

        // Failure shows the server message, and success shows the localized claim tip and calls
        // the tracking hook. Any other Result subtype is ignored.
        accountViewModel.claimBenefitResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Failure -> {
                    showToast(result.message, R.drawable.ic_error_alert)
                }

                is Result.Success -> {
                    showToast(R.string.pandakit_claimsuccess_tip.localizedString(), R.drawable.ic_tick_circle)
                    trackClaimSuccess()
                }

                else -> {}
            }
        })

        accountViewModel.showInAppMessageCenterPage.observe(
            viewLifecycleOwner, EventObserver {
                navigator.navigate(R.id.inAppMessageCenterFragment)
            })

        // meTabData is a top-level source rather than part of this view model. Only true values
        // trigger the wallet summary request.
        meTabData.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                accountViewModel.requestWalletSummaryOnMeTabEnabled()
            }
        })

        // repeatOnLifecycle cancels collection when the view stops and restarts it on start.
        // collectLatest drops handling of an older credit value when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                accountViewModel.pfsCredit.collectLatest {
                    // Scroll back to the top when the list is scrolled, otherwise refresh the page
                    if (accountViewModel.lazyState?.canScrollBackward == true) {
                        accountViewModel.scrollToTopEvent.postValue(Event(Unit))
                    } else {
                        accountViewModel.refreshPage()
                    }
                }
            }
        }
    }



    override fun onClickRecommendedProduct(index: Int, product: ProductDetail) {
        // Products without a summary id are ignored with no feedback.
        product.summary?.id?.let {
            navigator.navigate(
                R.string.page_product_detail.pageName,
                ProductDetailParameter(it)
            )
        }
    }

    override fun onOrderStatusClick(item: OrderItems.Item) {
        // Nothing happens when the order id is null.
        item.orderId?.let {
            navigator.navigate(
                R.string.page_order_detail.pageName,
                OrderDetailParameter(it, item.itemId)
            )
        }
    }

    override fun onOrderClick(type: OrderType?) {
        // Waiting-for-comment orders open the fitting feedback page from its localized URI with
        // the query removed, behind a login check. Every other type, including null, is mapped by
        // toOrderListParameter and passed to the view model.
        if (type == OrderType.WAITING_COMMENT) {
            val uri =
                R.string.page_fitting_feedback.localizedString().toUri().buildUpon().clearQuery().build()
            navigator.navigateEnsureLogin(uri)
        } else {
            accountViewModel.getOrderList(type.toOrderListParameter)
        }
    }


    override fun onRewardItemClicked(item: RewardItemModel) {
        // Video cards always log the click, but they open the video page only when the video model
        // is available. Non-video cards take the login-ensuring path.
        if (item.isVideoCard) {
            analytics_onNonAccessCardClick(item)
            if (accountViewModel.accessVideoModel.isAvailable) {
                openAccessVideoPage()
            } else {
                // Access video not available: Stay on the current page.
            }
        } else {
            onNonAccessEnsureLoginAction(item)
        }
    }

    private fun onNonAccessEnsureLoginAction(itemModel: RewardItemModel? = null) {
        // A null or blank user id counts as not logged in. A logged-in user logs the click and
        // goes straight to the non-access page.
        when (accountRepo.user?.id.isNullOrBlank()) {
            false -> {
                analytics_onNonAccessCardClick(itemModel)
                navigator.navigate(R.string.page_non_access.pageName)
            }

            true -> {
                // Guests are allowed. The trailing lambda runs after the login flow and decides
                // where to go based on the resulting user.
                navigator.login(
                    isAllowGuest = true,
                    loginOccasion = LoginOccasion.NON_ACCESS_LANDING
                ) {
                    // Access users go to the card's link, or to the access dashboard if there is
                    // none. Any other user lands on the non-access page.
                    if (accountRepo.user.isAccessUser) {
                        // Plain let rather than ?.let, so a null link and a blank link are both
                        // turned into null here.
                        val link = itemModel?.link.let {
                            if (it.isNullOrBlank()) {
                                null
                            } else it
                        }
                        // When either onboarding flag is set, nothing is opened at all.
                        if (!willShowOnboarding && !isInAccessOnboarding) {
                            if (link != null) {
                                Navigator.openUri(link.toUri())
                            } else {
                                Navigator.openUri(
                                    R.string.page_access_dashboard.localizedString()
                                        .toUri()
                                        .buildUpon()
                                        .clearQuery()
                                        .build()
                                )
                            }
                        }

                    } else {
                        navigator.navigate(R.string.page_non_access.pageName)
                    }
                }
            }
        }
    }

    override fun onClickChooseCountry() {
        navigator.navigate(
            R.id.countryListFragment,
            args = CountryListFragmentArgs("CHANGE_COUNTY").toBundle()
        )
    }

    override fun onClickChooseLanguage() {
        navigator.navigate(R.id.switchLanguageFragment)
    }

    override fun onClickLiveChat() {
        LiveChatManager.startChat(LiveChatEntranceEnum.ME_CONTACT_US)
    }

    override fun onBubbleHidden() {
        super.onBubbleHidden()
    }

    override fun onStarBubbleTrigger(anchor: View) {
        binding.root.apply {
            // post queues the call on the view's message queue, so the bubble is shown after the
            // current layout work has run.
            post {
                showBubble(
                    anchorView = anchor,
                    parentView = this,
                    text = R.string.pandakit_star_reskin_mepage_tooltip.localizedString(),
                    gravity = Bubble.Gravity.BOTTOM
                )
            }
        }
    }

    override fun hideStarBubble() {
        hideBubble()
    }

    override fun onSpendLevelClicked(spendLevel: SpendLevel?) {
        // Logged-in users with a spend level open the dashboard. Without a level, only non-access
        // users are sent to the login-ensuring path, and access users get no action. Logged-out
        // users trigger a login request in the view model.
        if (hasLoggedIn) {
            spendLevel?.let {
                openSpendLevelDashboard(it)
            } ?: kotlin.run {
                if (!accountViewModel.isAccessUser) {
                    onNonAccessEnsureLoginAction()
                }
            }
        } else {
            accountViewModel.requestLogin()
        }
    }

    /**
     * 采集Access Video页面打开事件
     */
    private fun trackAccessDashboardOpen() {
    }

    /**
     * 用来采集 Non-access experience 用户点击事件
     */
    fun analytics_onNonAccessCardClick(item: RewardItemModel?) {
    }

    /**
     * Access Dashboard 页面跳转采集事件
     */
    private fun trackDashboardNavigation() {
    }


    override fun onNonAccessLoginRequested() {
        onNonAccessEnsureLoginAction()
    }

    override fun openSpendLevelDashboard(spendLevel: SpendLevel) {
        // When the view model wants the access video, the video page opens with the dashboard as
        // its target. Otherwise the dashboard opens directly with the spend level.
        if (accountViewModel.shouldShowAccessVideo) {
            trackAccessDashboardOpen()
            openAccessVideoPage(
                R.string.page_access_dashboard.pageName,
                accessVideoModel = accountViewModel.accessVideoModel
            )
        } else {
            trackDashboardNavigation()
            navigator.navigate(
                R.string.page_access_dashboard.pageName,
                SpendLevelParameter(spendLevel = spendLevel)
            )
        }
    }

    /**
     * Opens the video page with only the current video model and no target page.
     */
    fun openAccessVideoPage() {
        openAccessVideoPage(accessVideoModel = accountViewModel.accessVideoModel)
    }

    override fun openSettings() {
        navigator.navigate(R.id.settingFragment)
    }

    override fun onClickCVWL(type: UserCVWL.Type) {
        when (type) {
            UserCVWL.Type.WISH_LIST -> {
                navigator.navigate(R.string.page_wishlist.pageName)
            }

            UserCVWL.Type.LIKES -> {
                navigator.navigate(R.string.page_discovery_liked_list.pageName)
            }

            UserCVWL.Type.COLLECTION -> {
                // Collections are delegated to the view model. Types not listed in the when are
                // ignored.
                accountViewModel.navigateToLikedItems()
            }

            UserCVWL.Type.HISTORY -> {
                // The parameter is serialized to JSON with Moshi and substituted for the
                // "{params}" placeholder in the localized recently-viewed page string.
                val parameter = RecentlyViewedParameter(true)
                val json = moshi.adapter(RecentlyViewedParameter::class.java).toJson(parameter)
                val uri = Uri.parse(R.string.page_recently_viewed.localizedString().replace("{params}", json))
                    ?: Uri.parse(R.string.page_recently_viewed.localizedString()).buildUpon().clearQuery().build()
                Navigator.openUri(uri)
            }

            else -> {}
        }
    }

    private fun loadAccountData() {
        // Both requests are fired back to back without waiting for each other.
        accountViewModel.getPermissionInfo()
        accountViewModel.loadAccountData()
    }

    private fun trackClaimSuccess() {
        // Tracked by AccountFragmentAspect.
    }

    override fun onAccessVideoClicked() {
        openAccessVideoPage()
    }

    override fun onAccessMessageClicked(messageModel: AccessOperationMessage) {
        (messageModel as? AccessMessageModel)?.let { model ->
            if (model.isSpendingCriteria) {
                accountViewModel.showSpendingCriteriaPage(model)
                return
            }
        }
        // Birthday messages are dropped when the user already has a birthday set.
        if ((messageModel as? AccessMessageModel)?.isBirthdayMessage == true && hasBirthday) {
            return
        }
        // Messages without a link do nothing. Otherwise the tracking hook runs before the URI is
        // opened.
        messageModel.link?.let { url ->
            url.toUri().let { uri ->
                onUriOpened(uri, messageModel.message)
                Navigator.openUri(uri)
            }
        }
    }

    fun onUriOpened(uri: Uri, message: String?) {
        // Tracked by AccountFragmentAspect.
    }

    override fun onRefreshRequested() {
        accountViewModel.refreshOrderAndWallet()
    }

    override fun onCampaignItemClick(item: Campaign.Item) {
        item.link?.let { url ->
            Navigator.openUri(url.toUri())
        }
    }

    override fun onClickSocialCommerce(item: SocialCommerceItem) {
        // Only the three affiliate items navigate. markClicked runs afterwards for every item,
        // whether or not it matched.
        when (item) {
            SocialCommerceItem.AFFILIATE_PLAN -> {
                navigator.openPandaWeb(socialPartnerUrl)
            }

            SocialCommerceItem.AFFILIATE_COUPON -> {
                navigator.navigate(R.id.socialCommerceCouponFragment)
            }

            SocialCommerceItem.AFFILIATE_INCOME -> {
                navigator.openPandaWeb(socialPartnerCommissionUrl)
            }

            else -> {}
        }
        item.markClicked()
    }

    override fun onLinkClicked(link: String) {
        Navigator.openUri(link.toUri())
    }

    override fun onOrderCommentClick(item: OrderItems.Item) {
        navigator.navigate(
            R.string.page_fitting_feedback.pageName,
            FittingFeedbackParameter(item.itemId)
        )
    }

    override fun onWalletCarouselItemInteracted() {
        super.onWalletCarouselItemInteracted()
    }

    override fun onWalletCarouselItemImpressed(index: Int) {
        super.onWalletCarouselItemImpressed(index)
    }

    fun analytics_onWalletItemViewClick(headItem: Wallet.HeadItem) {
        // Tracked by AccountFragmentAspect.
    }

    override fun onWalletHeadItemClicked(headItem: Wallet.HeadItem) {
        analytics_onWalletItemViewClick(headItem)
        // The analytics hook fires for every head item, but only coupon and credit navigate. Both
        // strip the query from their localized page URI and require login.
        when (headItem.type) {
            Wallet.HeadItem.Type.COUPON -> {
                val couponCenterLink =
                    Uri.parse(R.string.page_coupon_center.localizedString()).buildUpon().clearQuery().build()
                navigator.navigateEnsureLogin(couponCenterLink)
            }

            Wallet.HeadItem.Type.CREDIT -> {
                val creditCenterLink =
                    Uri.parse(R.string.page_credit_wallet.localizedString()).buildUpon()
                        .clearQuery().build()
                navigator.navigateEnsureLogin(creditCenterLink)
            }

            else -> {}
        }
    }

    override fun onOperationMessageImpressed(key: Int) {
        super.onOperationMessageImpressed(key)
    }

    fun analytics_onWalletBannerViewClick(item: Wallet.BannerItem) {
        // Tracked by AccountFragmentAspect.
    }

    override fun onWalletBannerClicked(item: Wallet.BannerItem) {
        // A null or blank link opens nothing and skips analytics as well.
        item.link?.let { action ->
            action.ifBlank { null }?.let {
                analytics_onWalletBannerViewClick(item)
                Navigator.openUri(Uri.parse(it))
            }
        }
    }

    override fun showBubble(
        anchorView: View,
        parentView: ViewGroup,
        text: CharSequence?,
        size: Bubble.Size,
        gravity: Bubble.Gravity,
        autoHideDuration: Long,
        iconRes: Int,
        arrowLocation: PointF?
    ) {
        // Forwards every argument unchanged to the default implementation.
        super.showBubble(
            anchorView,
            parentView,
            text,
            size,
            gravity,
            autoHideDuration,
            iconRes,
            arrowLocation
        )
    }
}
