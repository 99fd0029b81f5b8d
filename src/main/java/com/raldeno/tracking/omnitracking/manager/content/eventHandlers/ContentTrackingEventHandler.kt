/*
 * Defines the typed handler base that turns a content tracking event, the page's content model and
 * a view id into an optional page action.
 */
package com.raldeno.tracking.omnitracking.manager.content.eventHandlers

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

abstract class ContentTrackingEventHandler<T : ContentTrackingEvent> {
    /**
     * A null from castEvent means the event belongs to another handler, so the result is null and
     * handle is never called.
     */
    fun handleEvent(event: ContentTrackingEvent, contentModel: ContentTrackingModel, uniqueViewId: String): PageAction? {
        return castEvent(event)?.let {
            handle(it, contentModel, uniqueViewId)
        }
    }

    abstract fun handle(event: T, contentModel: ContentTrackingModel, uniqueViewId: String): PageAction?
    abstract fun castEvent(event: ContentTrackingEvent): T?
    abstract fun isEvent(event: ContentTrackingEvent): Boolean
}
