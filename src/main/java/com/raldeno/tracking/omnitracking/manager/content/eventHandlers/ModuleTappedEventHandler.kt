/*
 * Records which module, and which child inside it, the user tapped by writing both onto the shared
 * content model. It produces no page action of its own.
 */
package com.raldeno.tracking.omnitracking.manager.content.eventHandlers

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

internal class ModuleTappedEventHandler : ContentTrackingEventHandler<ContentTrackingEvent.ModuleTappedTrackingEvent>() {
    override fun castEvent(event: ContentTrackingEvent): ContentTrackingEvent.ModuleTappedTrackingEvent? =
        event as? ContentTrackingEvent.ModuleTappedTrackingEvent

    override fun isEvent(event: ContentTrackingEvent): Boolean = event is ContentTrackingEvent.ModuleTappedTrackingEvent

    override fun handle(
        event: ContentTrackingEvent.ModuleTappedTrackingEvent,
        contentModel: ContentTrackingModel,
        uniqueViewId: String,
    ): PageAction? {
        // An unknown module identification leaves both pressed fields as they were.
        contentModel.findModule(event.moduleIdentification)?.let {
            contentModel.pressedModuleId = it.moduleIdentification
            contentModel.pressedChildModuleId = event.childId
        }

        // Always null, whether or not the module was found.
        return null
    }
}
