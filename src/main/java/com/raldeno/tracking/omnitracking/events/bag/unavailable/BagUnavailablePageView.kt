/*
 * Page view event for this bag screen, built on GenericPageView rather than PageAction, recording
 * parent, previous view, exit interaction and navigation origin.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * viewType defaults to ShoppingBag with the ShoppingBag subtype, so callers pass it only to report
 * another view type.
 */
class BagUnavailablePageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.ShoppingBag(
        OTFieldContract.ViewSubType.ShoppingBagSubType.ShoppingBag
    )
) : GenericPageView()
