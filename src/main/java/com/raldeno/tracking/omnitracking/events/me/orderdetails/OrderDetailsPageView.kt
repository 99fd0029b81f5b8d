/*
 * Tracking event for a page view of the order details screen, carrying view identifiers and
 * navigation context, with a view type that defaults to the orders-details subtype of order
 * information.
 */
package com.raldeno.tracking.omnitracking.events.me.orderdetails

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class OrderDetailsPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType =
        OTFieldContract.ViewType.OrderInformation(
            OTFieldContract.ViewSubType.OrderInformationSubType.OrdersDetails
        ),
) : GenericPageView() {
    /**
     * Declared outside the constructor, so it is null until set after creation and is left out of
     * equals, hashCode, copy and toString.
     */
    var ordersList: String? = null
}
