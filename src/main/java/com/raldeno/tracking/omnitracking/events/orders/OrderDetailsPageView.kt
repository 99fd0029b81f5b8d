/*
 * Models the page-view tracking event for the order details screen, linking it to the previous
 * view and a parent by their ids.
 */
package com.raldeno.tracking.omnitracking.events.orders

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

class OrderDetailsPageView(
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.OrderInformation(
        OTFieldContract.ViewSubType.OrderInformationSubType.OrdersDetails
    ),
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val previousUniqueViewId: String?,
    override val uniqueViewId: String,
    override val parentId: String
) : GenericPageView()
