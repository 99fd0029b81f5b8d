/*
 * Sends the delivery method screen's Omni events: the shipping options page view built from
 * DeliveryMethodTrackingModel, pre-order FAQ modal closes, delivery option selections and the
 * promotions action. Each method builds one action and passes it to the inherited dispatch method.
 * Selections come from either an ItemShippingOption or a DeliveryBundleDTO, and both go into
 * DeliveryOptionSelectedAction through its factory methods, with the merchant id turned into text.
 * The pre-order modal action is declared here as a nested PageAction.
 */
package com.raldeno.checkout.trackingv2.dispatcher.deliverymethod

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.checkoutSummary.HavePromotionsAction
import com.raldeno.checkout.trackingv2.events.shipping.ShippingOptionsPageView
import com.raldeno.checkout.ui.delivery.models.ItemShippingOption
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.tracking.models.values.CheckoutTotalLineItemsValue

@StabilityInferred(parameters = 0)
object DeliveryMethodOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchEvent(model: DeliveryMethodTrackingModel) {
        // No page view is sent until the model has an exit interaction or an order id. Once either
        // is present, the missing fields fall back to defaults. For example, navigateAway "back"
        // with no order id sends checkoutOrderId -1, plus an empty previousUniqueViewId if that is
        // unset.
        if (model.navigateAway == null && model.checkoutOrderId == null) return

        dispatch(
            ShippingOptionsPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: "",
                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom,
                checkoutStep = OTExtendedContract.CheckoutStep.DeliveryMethod,
                checkoutOrderId = model.checkoutOrderId ?: -1,
                productShippingOptions = model.productShippingOptions,
                lineItems = model.lineItems,
                tagList = model.tagList
            )
        )
    }

    /**
     * Both pre-order handlers share the DID_CLOSE_PRE_ORDER_FAQ tracker, so only actionArea, GotIt
     * or Close, tells them apart.
     */
    fun dispatchPreOrderGotItAction(uniqueViewId: String) {
        dispatch(
            PreOrderFAQModalAction(
                tid = OTActionTrackers.PageActionTracker.DID_CLOSE_PRE_ORDER_FAQ,
                uniqueViewId = uniqueViewId,
                actionArea = OTExtendedContract.PreOrderActionArea.GotIt
            )
        )
    }

    fun dispatchPreOrderCloseAction(uniqueViewId: String) {
        dispatch(
            PreOrderFAQModalAction(
                tid = OTActionTrackers.PageActionTracker.DID_CLOSE_PRE_ORDER_FAQ,
                uniqueViewId = uniqueViewId,
                actionArea = OTExtendedContract.PreOrderActionArea.Close
            )
        )
    }

    fun dispatchSelectedUpgrade(
        uniqueViewId: String,
        item: ItemShippingOption,
        merchantId: Int
    ) {
        dispatch(
            DeliveryOptionSelectedAction.fromShippingOption(
                item = item,
                viewId = uniqueViewId,
                merchantId = merchantId.toString()
            )
        )
    }

    fun dispatchSelectedBundle(
        uniqueViewId: String,
        item: DeliveryBundleDTO,
        merchantId: Int
    ) {
        dispatch(
            DeliveryOptionSelectedAction.fromDeliveryBundle(
                item = item,
                viewId = uniqueViewId,
                merchantId = merchantId.toString()
            )
        )
    }

    fun dispatchHavePromotion(
        uniqueViewId: String,
        valTrackingData: CheckoutTotalLineItemsValue
    ) {
        dispatch(
            HavePromotionsAction(
                uniqueViewId = uniqueViewId,
                value = valTrackingData.toValueString()
            )
        )
    }

    /**
     * Carries the tracker id, the view id and the pre-order action area, and is built by the two
     * pre-order methods above.
     */
    @StabilityInferred(parameters = 0)
    class PreOrderFAQModalAction(
        override val tid: OTActionTrackers.OTActionInterface,
        override var uniqueViewId: String,
        val actionArea: OTExtendedContract.PreOrderActionArea
    ) : PageAction()
}
