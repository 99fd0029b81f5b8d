/*
 * Page action event for opening the size selector, with tid fixed to its tracker id. Its nullable
 * product id, currency, and sale and full unit prices start null for callers to fill after
 * construction.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class OpenSizeSelectorAction : FFGenericPageAction() {
    var productId: Int? = null
    var priceCurrency: String? = null
    var unitSalePrice: Double? = null
    var unitFullPrice: Double? = null

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.OPEN_SIZE_SELECTOR_ACTION
}
