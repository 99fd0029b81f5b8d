/*
 * Page action event subclass of FFGenericPageAction whose only change is to fix its tracker id to
 * the change-shop value.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class ChangeShopAction: FFGenericPageAction() {

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.CHANGE_SHOP_ACTION
}
