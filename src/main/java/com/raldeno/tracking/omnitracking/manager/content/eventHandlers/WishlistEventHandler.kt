/*
 * Turns a wishlist interaction inside a content module into a WishListPageAction. handle finds the
 * module in the ContentTrackingModel by the event's identification and returns null if there is no
 * match. Otherwise it combines the module's id, version and publication date with the event's
 * product id, the interaction type and the caller's view id.
 */
package com.raldeno.tracking.omnitracking.manager.content.eventHandlers

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.tracking.omnitracking.events.wishlist.WishListPageAction
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

internal class WishlistEventHandler : ContentTrackingEventHandler<ContentTrackingEvent.WishlistTrackingEvent>() {
    override fun isEvent(event: ContentTrackingEvent) = event is ContentTrackingEvent.WishlistTrackingEvent

    /**
     * Narrows the generic event to the wishlist type and returns null for any other kind, which is
     * consistent with isEvent.
     */
    override fun castEvent(event: ContentTrackingEvent) = if (event is ContentTrackingEvent.WishlistTrackingEvent) event else null

    override fun handle(event: ContentTrackingEvent.WishlistTrackingEvent, contentModel: ContentTrackingModel, uniqueViewId: String): PageAction? {
        val module = contentModel.findModule(event.moduleIdentification)
        // run makes the found module the receiver, so the unqualified moduleIdentification,
        // moduleVersion and modulePublicationDate below are read from the module, while the event
        // fields are always reached through event.
        return module?.run {
            // actionArea is always "module" here. The single product id is also sent as a
            // one-element list in targetId, e.g. 123 becomes listOf("123").
            WishListPageAction(
                uniqueViewId = uniqueViewId,
                productId = event.productId,
                interactionType = event.interactionType,
                actionArea = "module",
                moduleId = moduleIdentification.moduleId.toJsonArrayStringEscaped(),
                moduleVersion = moduleVersion.orEmpty().toJsonArrayStringEscaped(),
                modulePublicationDate = modulePublicationDate.orEmpty().toJsonArrayStringEscaped(),
                targetId = listOf(event.productId.toString()).toJsonArrayStringEscaped()
            )
        }
    }
}
