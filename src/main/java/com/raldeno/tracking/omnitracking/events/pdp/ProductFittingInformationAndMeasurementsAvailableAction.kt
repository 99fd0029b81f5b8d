/*
 * Describes a page-action tracking event that carries only a view id and a tracker id, which
 * defaults to the product measurements or fitting information available action.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

/**
 * Being a data class, two instances are equal when uniqueViewId and tid both match.
 */
data class ProductFittingInformationAndMeasurementsAvailableAction
    (
    override var uniqueViewId: String,
    override val tid: OTActionInterface = PageActionTracker.PRODUCT_MEASUREMENTS_AND_OR_FITTING_INFORMATION_AVAILABLE
) : PageAction()
