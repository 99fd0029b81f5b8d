/*
 * Page view event for the do-not-sell-my-info screen. Callers pass only the unique view id, which
 * is forwarded to FFGenericPageView, while view type and sub-type default to OTHERS_ACCOUNT and
 * DO_NOT_SELL_MY_INFO.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewEventName
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewType

class MeDoNotSellInfoPageView(
    uniqueViewId: String,
    override val viewType: ViewType = ViewType.OTHERS_ACCOUNT,
    override var viewSubType: ViewSubType? = ViewSubType.DO_NOT_SELL_MY_INFO
) : FFGenericPageView(uniqueViewId) {

    /**
     * Returns a new GenericPageView name on each call.
     */
    override fun pageType(): ViewEventName =
        ViewEventName.GenericPageView()
}
