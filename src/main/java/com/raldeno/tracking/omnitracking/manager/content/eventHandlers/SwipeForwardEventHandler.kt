/*
 * Turns a forward swipe on a content module into a DidScrollContentModuleForwardAction. handle
 * looks the module up in the ContentTrackingModel by the event's identification. If it is found,
 * handle copies the module's id, version and publication date into the action together with the
 * caller's view id. If there is no match, handle returns null.
 */
package com.raldeno.tracking.omnitracking.manager.content.eventHandlers

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.tracking.omnitracking.events.content.DidScrollContentModuleForwardAction
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

internal class SwipeForwardEventHandler : ContentTrackingEventHandler<ContentTrackingEvent.SwipeForwardTrackingEvent>() {
    override fun isEvent(event: ContentTrackingEvent) = event is ContentTrackingEvent.SwipeForwardTrackingEvent

    /**
     * Returns the same event narrowed to the swipe-forward type, or null for any other event kind,
     * which matches the check in isEvent.
     */
    override fun castEvent(event: ContentTrackingEvent) =
        if (event is ContentTrackingEvent.SwipeForwardTrackingEvent) event else null

    override fun handle(event: ContentTrackingEvent.SwipeForwardTrackingEvent, contentModel: ContentTrackingModel, uniqueViewId: String): PageAction? {
        val module = contentModel.findModule(event.moduleIdentification)
        return module?.run {
            DidScrollContentModuleForwardAction(
                uniqueViewId = uniqueViewId,
                moduleId = moduleIdentification.moduleId.toJsonArrayStringEscaped(),
                moduleVersion = moduleVersion.orEmpty().toJsonArrayStringEscaped(),
                modulePublicationDate = modulePublicationDate.orEmpty().toJsonArrayStringEscaped()
            )
        }
    }
}
