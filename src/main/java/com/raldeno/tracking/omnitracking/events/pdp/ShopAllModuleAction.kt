/*
 * Describes an interaction with the shop-all sale-tag module as a PageAction, with LOAD and OPEN
 * as interaction type values.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class ShopAllModuleAction(
        override var uniqueViewId: String,
        val interactionType: String,
        val moduletype: String = MODULE_TYPE_SALE_TAG,
        override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.SHOP_ALL_SALE_TAG,
) : PageAction() {
    companion object {
        const val LOAD = "load"
        const val OPEN = "open"
        /**
         * Private, yet it works as the constructor default for moduletype because it belongs to
         * this class's companion.
         */
        private const val MODULE_TYPE_SALE_TAG = "sale tag"
    }
}
