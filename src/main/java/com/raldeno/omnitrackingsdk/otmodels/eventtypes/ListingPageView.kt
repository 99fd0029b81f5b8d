/*
 * Base for listing page-view events; the event type defaults to ListingPageVisited unless a
 * subclass passes another.
 */
package com.raldeno.omnitrackingsdk.otmodels.eventtypes

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

abstract class ListingPageView(
    override val event: OTFieldContract.EventType = OTFieldContract.EventType.ListingPageVisited
) :
    OTPageViewInterface(event)
