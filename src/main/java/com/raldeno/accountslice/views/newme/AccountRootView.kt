/*
 * Builds the account screen from view model state and lays it out in a full-size box: a loyalty
 * card background, the scrolling content grid, a navigation bar and an optional floating window.
 * Each recomposition collects loyalty card, order, campaign, wallet, social commerce and skin
 * state, then assembles an ordered list of section models. That list is also copied into the view
 * model's content items. The grid state from rememberGridState is handed to the view model, and
 * the first item's scroll offset drives the card translation passed to both the loyalty card model
 * and the navigation bar. A scroll-to-top event from the view model is consumed in a
 * LaunchedEffect after the layout.
 */
package com.raldeno.accountslice.views.newme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.raldeno.accountslice.R
import com.raldeno.accountslice.meTabBadgeManager
import com.raldeno.accountslice.models.AccountItemModel
import com.raldeno.accountslice.models.ContentReminderManager
import com.raldeno.accountslice.models.ItemDivider
import com.raldeno.accountslice.models.LoyaltyCard
import com.raldeno.accountslice.models.MeRecommendation
import com.raldeno.accountslice.models.Order
import com.raldeno.accountslice.models.QuickSetting
import com.raldeno.accountslice.models.SocialCommerce
import com.raldeno.accountslice.models.UserCVWL
import com.raldeno.accountslice.models.Wallet
import com.raldeno.accountslice.models.getNonAccessBg
import com.raldeno.accountslice.models.getStarSkinBg
import com.raldeno.accountslice.models.tintColor
import com.raldeno.accountslice.viewmodels.AccountViewModel
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.px2dp
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.statusBarHeight
import com.raldeno.appservice.common.accountRepo
import com.raldeno.pandakit.utils.ListState
import com.raldeno.pandakit.utils.rememberAndSaveLazyGridState
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel

/**
 * Status bar height converted from pixels to dp, evaluated once when the file's top-level values
 * are initialised.
 */
val NAVIGATION_BAR_TOP_SPACE = px2dp(statusBarHeight)

/**
 * The status bar inset plus a fixed 44 dp for the bar itself.
 */
val NAVIGATION_BAR_HEIGHT = NAVIGATION_BAR_TOP_SPACE + 44

/**
 * The isMember flag goes only to the navigation bar model; every other input is read from the view
 * models, the content reminder manager or the action handlers.
 */
@Composable
fun AccountRootView(
    vm: AccountViewModel,
    wishlistVm: WishlistSharedViewModel,
    promoStyle: () -> GradientSpanStyle,
    contentReminderManager: ContentReminderManager,
    navigationBarActions: AccountNavigationBarActions,
    actions: AccountContentItemActions,
    isMember: Boolean
) {

    val loyaltyCardModel by vm.loyaltyCardModel.collectAsStateWithLifecycle()
    val loyaltyCardList by vm.loyaltyCardItems.observeAsState()
    val items = vm.recommendations.collectAsLazyPagingItems()
    // Holds the view model's scroll-to-top event, which the LaunchedEffect at the end of this
    // function consumes.
    val isGuest by vm.scrollToTopEvent.observeAsState()
    // Rebuilt on every recomposition; the coupon head is added only when coupons are enabled, so
    // the list holds one or two entries.
    val walletItems = buildList {
        add(Wallet.HeadItem(vm.walletHeadItem))
        if (LocaleUtil.isCouponEnabled) {
            add(Wallet.HeadItem(vm.couponHeadItem, Wallet.HeadItem.Type.COUPON))
        }
    }

    // Not unwrapped with by, so the State object itself is handed to the Order section.
    val campaignGuest = vm.orderSummary.observeAsState()
    val recommendCampaign by vm.campaignModel

    // The saved position is looked up in vm.savedListStates under this fixed key.
    val state = items.rememberGridState(
        key = "account-content",
        savedMap = vm.savedListStates
    )

    // Runs on every recomposition, so the view model always holds the grid state currently in use.
    vm.updateGridState(state)

    // Int.MAX_VALUE once the first item has scrolled out of view
    val cardTranslationY = remember(state) {
        // derivedStateOf makes readers recompose only when the result changes: index 0 with offset
        // 30 gives 30, and any later first index gives Int.MAX_VALUE.
        derivedStateOf {
            if (state.firstVisibleItemIndex != 0) Int.MAX_VALUE
            else state.firstVisibleItemScrollOffset
        }
    }

    // The same MutableIntState goes to SwipeUiModel as cardDp, and its current value is read for
    // the background and the navigation bar, so any change through the swipe model reaches both.
    val scrollOffset = remember { mutableIntStateOf(0) }

    val loyaltyCardVal = loyaltyCardModel

    // 114 dp when the loyalty card list is null or empty, otherwise 156 dp.
    val cardHeight =
        if (loyaltyCardList.isNullOrEmpty()) 114.dp else 156.dp

    val userDataExpand = remember {
        mutableStateOf(false)
    }

    val skin by vm.appSkin.collectAsStateWithLifecycle()

    // The card height less 20 dp, converted to pixels; 156 dp becomes 136 dp before conversion.
    val cardHeightPx = (cardHeight - 20.dp).dp2px.toInt()
    val tintColor =
        tintColor(skin, loyaltyCardVal.cardType)

    val refreshEventState by vm.refreshEvent.observeAsState()

    val loadingUIModel = SwipeUiModel(
        cardDp = scrollOffset,
        tintColor = tintColor,
        isRefreshing = refreshEventState?.peekContent() is Result.Loading<*>,
        onRefresh = {
            vm.onRefresh()
        }
    )

    // The order of the adds sets the order of the sections on screen, with ItemDivider entries
    // between them.
    val contentItems = ArrayList<Any>().also { list ->
        list.add(
            LoyaltyCard(
                loyaltyCardModel,
                vm.isLoyaltyCardExpanded,
                loyaltyCardList,
                vm.campaignItems.value,
                cardTranslationY.value,
                cardHeightPx,
                vm.isLoyaltyEnabled,
                remember {
                    mutableIntStateOf(0)
                }
            )
        )
        val userCvwlMap = contentReminderManager.exposeItemStates
        list.add(
            UserCVWL(
                isExpand = userDataExpand.value,
                map = userCvwlMap,
                expandMap = userCvwlMap.keys.associateWith {
                    remember { mutableStateOf(false) }
                }
            )
        )
        list.add(ItemDivider)
        list.add(
            Order(
                campaignGuest,
                vm.orderItems.value?.map { Order.OrderStatusItem.from(it) }
            )
        )
        list.add(ItemDivider)
        // The campaign section and its trailing divider appear only when a campaign model is
        // present.
        recommendCampaign?.let {
            list.add(it)
            list.add(ItemDivider)
        }
        list.add(Wallet(walletItems, vm.walletBanners))
        // The social commerce section and its divider are added only when the observed flag is
        // true; null or false adds nothing.
        vm.isSocialCommerceEnabled.observeAsState().value?.let {
            if (it) {
                list.add(ItemDivider)
                list.add(SocialCommerce(vm.socialCommerceLink))
            }
        }
        list.add(ItemDivider)
        list.add(QuickSetting())

        // Created with an empty list, because the paged recommendations reach the content view
        // separately as items.
        list.add(
            MeRecommendation(
                title = localizedString(R.string.account_me_recommendation),
                emptyList()
            )
        )

        // Cleared first so that the view model's list mirrors only the latest build instead of
        // growing.
        vm.contentItems.clear()
        vm.contentItems.addAll(list)
    }


    val floatingWindow = vm.floatingWindow.value
    // The first element holds the background colours and the second the mask resource; each falls
    // back when null, to the card's colours and to the default mask.
    val skinBG = getStarSkinBg(skin)
    val bgMaskResId = skinBG.second
    val bgColors = skinBG.first

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LoyaltyCardBGView(
            isStar = loyaltyCardVal.isStar,
            bgColor = bgColors ?: loyaltyCardVal.bgColors,
            scrollOffset = scrollOffset.intValue,
            cardDp = cardHeight,
            maskResId = bgMaskResId ?: R.drawable.access_bg_mask,
            nonAccessBgRes = getNonAccessBg(skin)
        )
        // Only entries that are AccountItemModel reach the content view.
        AccountContentView(
            itemModels = contentItems.filterIsInstance<AccountItemModel>(),
            isCVWLViewVisible = userDataExpand,
            listState = state,
            swipeUiModel = loadingUIModel,
            recommendations = items,
            actions = actions,
            wishlistFlow = wishlistVm.wishlistIds,
            promoStyle = promoStyle,
            updateItemInWishList = { isWishList, product ->
                product.getUiModel()?.let {
                    wishlistVm.updateWishlist(
                        landingCode = it.uuid,
                        merchantUuid = it.merchantId,
                        isAdd = isWishList,
                        price = it.price
                    )
                }
            }
        )
        val user = accountRepo.user
        // Counts as logged in only with a user whose name is neither null nor blank.
        val isLogin = user != null && !user.name.isNullOrBlank()

        AccountNavigationBar(
            uiModel = NavigationBarUIModel(
                isLogin = isLogin,
                spendLevel = loyaltyCardVal.spendLevel,
                cardTranslationY = cardTranslationY.value,
                cardHeightPx = cardHeightPx,
                scrollOffset = scrollOffset.intValue,
                isRefreshing = loadingUIModel.isRefreshing,
                badgeCount = meTabBadgeManager.badgeCount.observeAsState().value ?: 0,
                isMember = isMember,
                skin = skin
            ),
            actions = navigationBarActions
        )

        // Shown at the bottom end, lifted by the medium plus small spacing, only while the view
        // model has a floating window.
        floatingWindow?.let {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        bottom = spacing_M + spacing_S
                    )
            ) {
                FloatingWindowView(floatingWindow = it, panelActions = actions)
            }
        }
    }

    // Keyed on the event object, so it runs again when a new event arrives; it scrolls to the
    // first item only when the event is unhandled and yields content.
    LaunchedEffect(isGuest) {
        if (isGuest?.hasBeenHandled == false) {
            if (isGuest?.getContentIfNotHandled() != null) {
                state.scrollToItem(0)
            }
        }
    }
}

/**
 * While the paging list is empty, the state is built from the entry saved under key and remembered
 * per paging instance: a saved index of 5 and offset of 12 starts there, and no entry starts at 0,
 * 0. Once items exist, rememberAndSaveLazyGridState takes over.
 */
@Composable
fun <T : Any> LazyPagingItems<T>.rememberGridState(
    key: String,
    savedMap: MutableMap<String, ListState>
): LazyGridState {
    return if (itemCount == 0) {
        remember(this) {
            val listState = savedMap[key]
            LazyGridState(
                listState?.index ?: 0,
                listState?.offset ?: 0
            )
        }
    } else {
        rememberAndSaveLazyGridState(key = key, savedMap)
    }
}
