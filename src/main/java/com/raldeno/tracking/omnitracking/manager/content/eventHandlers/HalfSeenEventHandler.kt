/*
 * Reports a content module as half seen at most once. handle looks up the module by the event's
 * identification and skips it unless it is still in the Load state and not yet marked seen. It
 * then sets the seen flag and builds a ContentModuleHalfSeenAction from the module's fields. The
 * flag lives on the module held by the shared content model, so later half-seen events for the
 * same module return null.
 */
package com.raldeno.tracking.omnitracking.manager.content.eventHandlers

import com.raldeno.common.extensions.toJsonArrayStringEscaped
import com.raldeno.common.extensions.mapOrEmptyList
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.events.content.ContentModuleHalfSeenAction
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

internal class HalfSeenEventHandler : ContentTrackingEventHandler<ContentTrackingEvent.HalfSeenTrackingEvent>() {
    override fun castEvent(event: ContentTrackingEvent): ContentTrackingEvent.HalfSeenTrackingEvent? =
        event as? ContentTrackingEvent.HalfSeenTrackingEvent

    override fun isEvent(event: ContentTrackingEvent): Boolean = event is ContentTrackingEvent.HalfSeenTrackingEvent

    /**
     * Returns null when the module is not found, is already seen, or is in any state other than
     * Load. The event contributes only its module identification.
     */
    override fun handle(
        event: ContentTrackingEvent.HalfSeenTrackingEvent,
        contentModel: ContentTrackingModel,
        uniqueViewId: String,
    ): PageAction? = contentModel.findModule(event.moduleIdentification)
        ?.takeIf { !it.seen && it.moduleState == OTExtendedContract.ModuleState.Load }
        ?.let {
            // Setting seen before building the action is what blocks a second action for the same
            // module. apply hands back the same module, which still feeds the fields below.
            it.apply { it.seen = true }
            // Describes one module, so each module field is a one-element JSON array. The reached
            // state is always Seen, whatever state the module holds.
            ContentModuleHalfSeenAction(
                uniqueViewId = uniqueViewId,
                moduleId = it.moduleIdentification.moduleId.toJsonArrayStringEscaped(),
                moduleVersion = it.moduleVersion.orEmpty().toJsonArrayStringEscaped(),
                modulePublicationDate = it.modulePublicationDate.orEmpty().toJsonArrayStringEscaped(),
                moduleState = OTExtendedContract.ModuleState.Seen.value.toJsonArrayStringEscaped(),
                moduleContentID = it.contentModels.mapOrEmptyList { it.moduleContentID },
                moduleContentVersion = it.contentModels.mapOrEmptyList { it.moduleContentVersion },
                recommendationsId = it.recommendationsId.toJsonArrayStringEscaped(),
                moduleType = it.moduleType.orEmpty().toJsonArrayStringEscaped(),
                contentType = it.contentType?.value.orEmpty().toJsonArrayStringEscaped(),
                recsType = it.recsType?.value.orEmpty().toJsonArrayStringEscaped(),
                recsStrategy = it.recsStrategy.toJsonArrayStringEscaped(),
                moduleContentDepartment = it.contentModels.mapOrEmptyList { it.moduleContentDepartment },
                moduleBenefit = it.moduleBenefit.toJsonArrayStringEscaped(),
                moduleLoadTime = it.moduleLoadTime.toString().toJsonArrayStringEscaped(),
            )
        }
}
