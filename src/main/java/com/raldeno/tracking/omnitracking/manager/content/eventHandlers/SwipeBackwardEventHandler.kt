/*
 * Turns a backward scroll on a content module into a DidScrollContentModuleBackwardAction. The
 * action carries the module's id, version and publication date, each wrapped as a one-element
 * escaped JSON array.
 */
package com.raldeno.tracking.omnitracking.manager.content.eventHandlers

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.tracking.omnitracking.events.content.DidScrollContentModuleBackwardAction
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

internal class SwipeBackwardEventHandler : ContentTrackingEventHandler<ContentTrackingEvent.SwipeBackwardTrackingEvent>() {
    override fun castEvent(event: ContentTrackingEvent): ContentTrackingEvent.SwipeBackwardTrackingEvent? =
        event as? ContentTrackingEvent.SwipeBackwardTrackingEvent

    override fun isEvent(event: ContentTrackingEvent): Boolean = event is ContentTrackingEvent.SwipeBackwardTrackingEvent

    /**
     * Returns null when the module is not in the content model. Unlike the half-seen handler, it
     * checks no state or flag and changes nothing, so every backward swipe on a known module
     * yields an action.
     */
    override fun handle(
        event: ContentTrackingEvent.SwipeBackwardTrackingEvent,
        contentModel: ContentTrackingModel,
        uniqueViewId: String,
    ): PageAction? =
        contentModel.findModule(event.moduleIdentification)
            ?.let {
                // A missing version or publication date is sent as an empty string rather than
                // left out.
                DidScrollContentModuleBackwardAction(
                    uniqueViewId = uniqueViewId,
                    moduleId = it.moduleIdentification.moduleId.toJsonArrayStringEscaped(),
                    moduleVersion = it.moduleVersion.orEmpty().toJsonArrayStringEscaped(),
                    modulePublicationDate = it.modulePublicationDate.orEmpty().toJsonArrayStringEscaped(),
                )
            }
}
