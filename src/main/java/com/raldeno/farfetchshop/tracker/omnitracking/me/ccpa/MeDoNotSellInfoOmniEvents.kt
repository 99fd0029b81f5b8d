/*
 * Builds the do-not-sell-info page view and toggle action and hands them to the inherited
 * dispatch. @JvmStatic lets Java call both methods without the object instance.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.ccpa

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.me.DoNotSellInfoAction
import com.raldeno.tracking.omnitracking.events.me.MeDoNotSellInfoPageView
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
object MeDoNotSellInfoOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEvent(model: MeDoNotSellInfoTrackingModel) {
        // Null previousUniqueViewId and navigateAway are sent as empty strings, so these two
        // fields never reach the event as null.
        dispatch(
            MeDoNotSellInfoPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: "",
                exitInteraction = model.navigateAway ?: ""
            )
        )
    }

    @JvmStatic
    fun dispatchToggle(value: Boolean, uniqueViewId: String) {
        dispatch(DoNotSellInfoAction(value, uniqueViewId))
    }
}
