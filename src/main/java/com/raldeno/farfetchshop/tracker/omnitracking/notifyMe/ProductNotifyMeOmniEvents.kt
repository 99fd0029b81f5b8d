/*
 * Sends the notify-me page view and its interaction events by copying fields from one shared
 * ProductNotifyMeTrackingModel into tracking event objects and passing each to the inherited
 * dispatch. The page view carries the full model state, while each action event takes only the
 * fields it needs. Because every method reads the model at call time, the values set on it
 * beforehand decide what each event contains. Some fields are fixed here rather than read from the
 * model.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.notifyMe

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.omnitracking.events.notifyMe.ClickNotifyMeEmailToggleAction
import com.raldeno.tracking.omnitracking.events.notifyMe.ClickNotifyMePushNotificationToggleAction
import com.raldeno.tracking.omnitracking.events.notifyMe.ClickNotifyMeSizeSelectorAction
import com.raldeno.tracking.omnitracking.events.notifyMe.ProductNotifyMePageView
import com.raldeno.tracking.omnitracking.events.notifyMe.SelectSizeNotifyMeAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.TapGeneralTogglePageAction

object ProductNotifyMeOmniEvents : BaseOmniEvents() {

    /**
     * The view type is always ProductActions with the NotifyMe subtype, so any screen that
     * dispatches through here is reported as the notify-me product action view.
     */
    fun dispatchProductNotifyMeEvent(model: ProductNotifyMeTrackingModel) {
        // A null previousUniqueViewId or exitInteraction is sent as an empty string.
        // value carries model.value, the recommended-size JSON once that has been set.
        dispatch(
            ProductNotifyMePageView(
                viewType = OTFieldContract.ViewType.ProductActions(OTFieldContract.ViewSubType.ProductActionsSubType.NotifyMe),
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: "",
                navigatedFrom = model.navigatedFrom,
                exitInteraction = model.exitInteraction ?: "",
                productId = model.productId,
                itemSize = model.itemSize,
                value = model.value
            )
        )
    }

    /**
     * The action area is always sent as "dropdown", whatever model.actionArea holds, so values set
     * through setInitialTrackingInfo do not reach this event.
     */
    fun dispatchOpenSizeSelectorAction(model: ProductNotifyMeTrackingModel) {
        dispatch(
            ClickNotifyMeSizeSelectorAction(
                uniqueViewId = model.uniqueViewId,
                actionArea = "dropdown",
                hasError = model.hasError
            )
        )
    }

    /**
     * The size comes from the parameter, not from model.itemSize, so the event shows the size just
     * picked even when the model has not been updated yet.
     */
    fun dispatchSelectSizeNotifyMeAction(model: ProductNotifyMeTrackingModel, itemSize: String) {
        dispatch(
            SelectSizeNotifyMeAction(
                uniqueViewId = model.uniqueViewId,
                itemSize = itemSize,
                hasError = model.hasError
            )
        )
    }

    /**
     * The email and push events send the same five fields, and value is either null or the
     * recommended-size JSON stored on the model.
     */
    fun dispatchClickedEmailNotification(model: ProductNotifyMeTrackingModel) {
        dispatch(
            ClickNotifyMeEmailToggleAction(
                uniqueViewId = model.uniqueViewId,
                value = model.value,
                interactionType = model.interactionType,
                actionArea = model.actionArea,
                hasError = model.hasError
            )
        )
    }

    fun dispatchClickedPushNotification(model: ProductNotifyMeTrackingModel) {
        dispatch(
            ClickNotifyMePushNotificationToggleAction(
                uniqueViewId = model.uniqueViewId,
                value = model.value,
                interactionType = model.interactionType,
                actionArea = model.actionArea,
                hasError = model.hasError
            )
        )
    }

    /**
     * This uses the subscription banner's general toggle event and sends neither value nor
     * hasError, only the view id, toggle state and action area.
     */
    fun dispatchClickedGeneralNotification(model: ProductNotifyMeTrackingModel) {
        dispatch(
            TapGeneralTogglePageAction(
                uniqueViewId = model.uniqueViewId,
                interactionType = model.interactionType,
                actionArea = model.actionArea
            )
        )
    }
}
