/*
 * Sends promotion details tracking events: one view event for the promotion details page, and page
 * actions for closing the bottom sheet, copying the promo code and opening terms and conditions.
 * Each method reads the shared PromotionProductInfoTrackingModel and tags its event with the
 * model's uniqueViewId.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bottomsheet

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.omnitracking.events.promotions.PromotionDetailsEvent
import com.raldeno.tracking.omnitracking.events.promotions.PromotionDetailsPageAction
import java.util.UUID

object PromotionDetailsTrackingOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchPromotionDetailsEvent(model: PromotionProductInfoTrackingModel) {

        // Skips the view event when validate returns true for this model.
        if (validate(model)) return

        dispatch(
            PromotionDetailsEvent(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: UUID.randomUUID().toString(),
                exitInteraction = model.navigateAway ?: "",
                navigatedFrom = model.navigatedFrom,
                viewType = OTFieldContract.ViewType.PromotionDetails(
                    viewSubType = OTFieldContract.ViewSubType.PromotionDetailsSubType.PromotionDetails
                )
            )
        )
    }

    /**
     * Unlike the view event, the page actions are dispatched without the validate check.
     */
    fun dispatchClosedPromotionBottomSheet(model: PromotionProductInfoTrackingModel) {
        dispatch(
            PromotionDetailsPageAction(
                tid = OTActionTrackers.PageActionTracker.DID_TAP_BOTTOM_SHEET_CLOSE,
                uniqueViewId = model.uniqueViewId
            )
        )
    }

    /**
     * Sends the code last stored through setPromoCode, which is null if it was never set.
     */
    fun dispatchCopyPromotionCode(model: PromotionProductInfoTrackingModel) {
        dispatch(
            PromotionDetailsPageAction(
                tid = OTActionTrackers.PageActionTracker.DID_TAP_COPY_PROMO_CODE,
                uniqueViewId = model.uniqueViewId,
                promoCode = model.promocode
            )
        )
    }

    fun dispatchOpenTermsAndConditions(model: PromotionProductInfoTrackingModel) {
        dispatch(
            PromotionDetailsPageAction(
                tid = OTActionTrackers.PageActionTracker.TERMS_AND_CONDITIONS_TAP,
                uniqueViewId = model.uniqueViewId
            )
        )
    }
}
