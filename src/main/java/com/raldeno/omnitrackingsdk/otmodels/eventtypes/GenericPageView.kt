/*
 * Base for generic page-view events, with the event type defaulting to GenericPageVisited.
 */
package com.raldeno.omnitrackingsdk.otmodels.eventtypes

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

abstract class GenericPageView(
    override val event: OTFieldContract.EventType = OTFieldContract.EventType.GenericPageVisited
) : OTPageViewInterface(event)
