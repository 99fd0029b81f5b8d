/*
 * Callbacks that the loyalty page's rows raise for card swipes, benefit and product taps, wish
 * list changes, login, registration, rules and coupon actions, and module-click analytics.
 * NonAccessAdapter hands one implementation to every row holder and to the guide pager and its
 * adapter, and NonAccessBenefitAdapter passes it on to each benefit item, so the rows report
 * events through it.
 */
package com.raldeno.accountslice.adapters

import com.raldeno.accountslice.models.NonAccessCardItem
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.models.NonAccessRecommendationModel

interface NonAccessActions {
    /**
     * The item is nullable, so implementations must handle a swipe that lands on no card.
     */
    fun onCardSelected(position: Int, item: NonAccessCardItem?)

    fun openBenefitDetail(tier: String?, reward: String?)

    fun onProductClick(uiModel: NonAccessRecommendationModel)

    fun onProductAddToWishList(productId: String)

    fun onProductRemoveFromWishList(productId: String)

    fun onLoginAction(uiModel: NonAccessModel)

    fun onRegisterAction()

    fun openNonAccessRule(uiModel: NonAccessModel)

    fun copyPromotionCode(code: String)

    fun showCouponInstruction()

    fun analytic_onModuleClicked(clickedUIModel: NonAccessModel, clickedPosition: Int)
}
