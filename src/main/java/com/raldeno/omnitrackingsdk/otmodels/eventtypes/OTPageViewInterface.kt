/*
 * Base for page-view events. Subclasses provide the view identity, navigation and exit fields. The
 * session flags are read from OmniTracking when the event is built. Referrer and internalRequest
 * start as null and false and can be set afterwards.
 */
package com.raldeno.omnitrackingsdk.otmodels.eventtypes

import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

abstract class OTPageViewInterface(
    @Transient open override val event: OTFieldContract.EventType
) : OTEvent(), IExternalInteractionObserver {
    override var referrer: String? = null
    override var internalRequest: Boolean = false
    abstract val uniqueViewId: String
    abstract val viewType: OTFieldContract.ViewType
    abstract val parentId: String
    abstract val exitInteraction: String
    abstract val previousUniqueViewId: String?
    abstract val navigatedFrom: String?
    val isCustomer: Boolean = OmniTracking.isCustomer()
    val isLogged: Boolean = OmniTracking.isLogged()
    val isBot = OmniTracking.isBot()
    val accessTier = OmniTracking.accessTier
}
