/*
 * Callbacks through which the account page's module views report taps, impressions, scrolling and
 * refresh requests to the page hosting them; the views in AccountModuleViews and
 * FloatingWindowView call these methods and hold no navigation of their own. Members with a body
 * are optional and do nothing by default.
 */
package com.raldeno.accountslice.views.newme

import com.raldeno.accountslice.models.AccessOperationMessage
import com.raldeno.accountslice.models.Campaign
import com.raldeno.accountslice.models.RewardItemModel
import com.raldeno.accountslice.models.SocialCommerceItem
import com.raldeno.accountslice.models.UserCVWL
import com.raldeno.accountslice.models.Wallet
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.order.OrderItems
import com.raldeno.appservice.order.OrderType
import com.raldeno.pandakit.recommendation.ProductDetail

/** What the modules of the account page can ask of their page. */
interface AccountContentItemActions {
    fun onPullToRefresh()

    fun onRefreshRequested()

    fun onScrollInProgress() {}

    fun onClickRecommendedProduct(index: Int, product: ProductDetail)

    /**
     * Forwards to onClickRecommendedProduct by default, so implementing that one method covers
     * both entry points.
     */
    fun onRecommendationClick(index: Int, product: ProductDetail) = onClickRecommendedProduct(index, product)

    /** Opens the orders of [type]; all orders when it is null. */
    fun onOrderClick(type: OrderType? = null)

    /**
     * OrderStatusView sends items of type WAITING_COMMENT to onOrderCommentClick instead of here.
     */
    fun onOrderStatusClick(item: OrderItems.Item)

    fun onOrderCommentClick(item: OrderItems.Item)

    fun onClickCVWL(type: UserCVWL.Type)

    fun onRewardItemClicked(item: RewardItemModel)

    fun onNonAccessLoginRequested()

    fun openSpendLevelDashboard(spendLevel: SpendLevel)

    fun onAccessVideoClicked()

    fun onAccessMessageClicked(messageModel: AccessOperationMessage)

    fun onOperationMessageImpressed(key: Int) {}

    fun onCampaignItemClick(item: Campaign.Item)

    fun onClickSocialCommerce(item: SocialCommerceItem)

    fun onLinkClicked(link: String)

    fun onWalletHeadItemClicked(headItem: Wallet.HeadItem)

    fun onWalletBannerClicked(item: Wallet.BannerItem)

    fun onWalletCarouselItemInteracted() {}

    fun onWalletCarouselItemImpressed(index: Int) {}
}
