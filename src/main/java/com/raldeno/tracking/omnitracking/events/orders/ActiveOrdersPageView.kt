/*
 * Page view event for the active orders screen, built on GenericPageView with view-chain
 * identifiers and an optional orders string.
 */
package com.raldeno.tracking.omnitracking.events.orders

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * viewType defaults to OrderInformation with the ActiveOrders subtype; ordersList may be null.
 */
data class ActiveOrdersPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.OrderInformation(OTFieldContract.ViewSubType.OrderInformationSubType.ActiveOrders),
    val ordersList: String?
) : GenericPageView()
