/*
 * A base for page-view tracking events. The event name and event type both come from pageType(),
 * so each subclass picks its view through that one method. It also provides the view type,
 * subtype, navigation source and exit interaction.
 */
package com.raldeno.omnitrackingsdk.otmodels.events

import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

abstract class OTPageView: OTEvent() {

    override fun eventName(): String = pageType().name

    /**
     * The lookup is by name, so EventType needs a constant with the same name as the
     * ViewEventName. If there is none, valueOf throws IllegalArgumentException.
     */
    override val event: OTFieldContract.EventType
        get() = OTFieldContract.EventType.valueOf(pageType().name)

    abstract var viewSubType: OTFieldValues.ViewSubType?

    abstract var exitInteraction: String?

    abstract var navigatedFrom: String?

    abstract val viewType: OTFieldValues.ViewType

    abstract val uniqueViewId: String

    abstract fun pageType(): OTFieldValues.ViewEventName

}
