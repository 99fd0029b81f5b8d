/*
 * Base for checkout page-view events; the event type defaults to CheckoutPageVisited unless a
 * subclass passes another.
 */
package com.raldeno.omnitrackingsdk.otmodels.eventtypes

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

abstract class CheckoutPageView(
    override val event: OTFieldContract.EventType = OTFieldContract.EventType.CheckoutPageVisited
) : OTPageViewInterface(event)
