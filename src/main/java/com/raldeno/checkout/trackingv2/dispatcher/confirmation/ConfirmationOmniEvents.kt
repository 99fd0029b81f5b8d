/*
 * Sends Omniture events for the order confirmation page: one page view built from the tracking
 * model, plus single actions for subscription prompts, contact, non-returnable tags, terms links
 * and banners. Each method builds one event keyed by the page's unique view id, sets any extra
 * fields on it, and hands it to the base class's dispatch exactly once.
 */
package com.raldeno.checkout.trackingv2.dispatcher.confirmation

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.banner.BannerAction
import com.raldeno.checkout.trackingv2.events.confirmation.ContactUsAction
import com.raldeno.checkout.trackingv2.events.confirmation.DidTapNonReturnableTagAction
import com.raldeno.checkout.trackingv2.events.confirmation.OrderConfirmationPageView
import com.raldeno.checkout.trackingv2.events.creditsAndRewards.TapCreditTermsAndConditionsAction
import com.raldeno.checkout.trackingv2.events.orders.CheckoutOnOrderUpdatesLoadAction
import com.raldeno.checkout.trackingv2.events.orders.CheckoutOnOrdersSubscriptionsDismissAction
import com.raldeno.checkout.trackingv2.events.orders.CheckoutOrdersSubscriptionEnabledAction
import com.raldeno.checkout.trackingv2.events.payment.TapTermsAndConditionsAction

/**
 * Contains the available user interactions in Order Confirmation page
 * and sends their respective Omniture events
 */
@Suppress("unused")
object ConfirmationOmniEvents : BaseCheckoutOmniTrackingEvents() {

    /**
     * Dispatches the order confirmation page view
     */
    fun dispatchEvent(model: ConfirmationTrackingModel) {
        /**
         * Send event
         */
        val event = OrderConfirmationPageView(
            uniqueViewId = model.uniqueViewId,
            previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
            parentId = model.parentId,
            navigatedFrom = model.navigatedFrom,
            exitInteraction = model.navigateAway.orEmpty()
        )

        // Order details are copied field by field after construction, passed through without
        // defaults, unlike the previous view id and exit interaction, which fall back to empty
        // strings.
        event.orderId = model.orderId
        event.skuItemList = model.skuItemList
        event.productCount = model.quantity
        event.saleProductCount = model.saleProductCount

        event.orderCode = model.orderCode
        event.orderCurrency = model.currencyCode
        event.shippingTotalValue = model.shippingTotalValue
        event.orderValue = model.orderTotal
        event.tagList = model.tagList
        event.productShippingOptions = model.productShippingOptions

        event.lineItems = model.lineItems
        event.hasProductsEligibleCredit = model.hasProductsEligibleCredit

        dispatch(event)
    }

    /**
     * The load and dismiss actions carry only the view id.
     */
    fun dispatchOrdersSubscriptionLoad(uniqueViewId: String) {
        dispatch(CheckoutOnOrderUpdatesLoadAction(uniqueViewId = uniqueViewId))
    }

    fun dispatchOrdersSubscriptionDismissed(uniqueViewId: String) {
        dispatch(CheckoutOnOrdersSubscriptionsDismissAction(uniqueViewId = uniqueViewId))
    }

    /**
     * Only the enabled action sets interactionType, and it is always true.
     */
    fun dispatchOrdersSubscriptionEnabled(uniqueViewId: String) {
        dispatch(
            CheckoutOrdersSubscriptionEnabledAction(
                uniqueViewId = uniqueViewId,
                interactionType = true
            )
        )
    }

    /**
     * actionArea may be null and is set after construction, before the action is dispatched.
     */
    fun dispatchContactUs(uniqueViewId: String, actionArea: String?, buttonAction: String) {
        with(ContactUsAction(uniqueViewId, buttonAction)) {
            this.actionArea = actionArea
            dispatch(this)
        }
    }

    /**
     * Dispatched when the user taps a non-returnable tag
     */
    fun dispatchNonReturnableTag(uniqueViewId: String, productId: Int) {
        // The action area is fixed to "Click" here rather than passed in by the caller.
        with(DidTapNonReturnableTagAction(uniqueViewId, productId)) {
            this.actionArea = "Click"
            dispatch(this)
        }
    }

    /**
     * Dispatched when the user taps the PayBack terms and conditions
     */
    fun dispatchPaybackTermsAndConditions(
        uniqueViewId: String,
        actionArea: String,
        interactionType: String
    ) {
        // interactionType goes into the constructor while actionArea is set afterwards, both
        // before dispatch.
        with(TapTermsAndConditionsAction(uniqueViewId, interactionType)) {
            this.actionArea = actionArea
            dispatch(this)
        }
    }

    /**
     * Credit terms taps send only the view id, with no action area.
     */
    fun dispatchViewTermConditionCredit(uniqueViewId: String) {
        dispatch(TapCreditTermsAndConditionsAction(uniqueViewId))
    }

    /**
     * The payment method is reported as the banner's action area.
     */
    fun trackBannerAction(uniqueViewId: String, paymentMethod: String, interactionType: String) {
        with(BannerAction(uniqueViewId)) {
            actionArea = paymentMethod
            this.interactionType = interactionType
            dispatch(this)
        }
    }

}
