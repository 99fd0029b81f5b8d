/*
 * Builds banner dialog tap events and dispatches them through BaseOmniEvents. Both methods call
 * buildDidTapBannerDialogActionNew with the model's uniqueViewId and differ only in the following
 * event they report.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.banner

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.banner.InfoBannerActionAreas
import com.raldeno.tracking.omnitracking.events.banner.InfoBannerFollowingEvents
import com.raldeno.tracking.omnitracking.events.banner.buildDidTapBannerDialogActionNew

object BannerDialogTrackingOmniEvents : BaseOmniEvents() {

    /**
     * Reports a CTA tap as leading to a redirect.
     */
    fun dispatchCTAClick(model: BannerDialogTrackingModel, actionArea: InfoBannerActionAreas, messageId: String) {
        dispatch(buildDidTapBannerDialogActionNew(
            uniqueViewId = model.uniqueViewId,
            actionArea = actionArea,
            messageId = messageId,
            followingEvent = InfoBannerFollowingEvents.Redirect
        ))
    }

    /**
     * Reports a dismissal as leading to the dialog closing.
     */
    fun dispatchOnDismiss(model: BannerDialogTrackingModel, actionArea: InfoBannerActionAreas, messageId: String) {
        dispatch(buildDidTapBannerDialogActionNew(
            uniqueViewId = model.uniqueViewId,
            actionArea = actionArea,
            messageId = messageId,
            followingEvent = InfoBannerFollowingEvents.Close
        ))
    }

}
