/*
 * Builds one ContentModulesLoadedAction that describes every module in the content model at once.
 * Each field is an escaped JSON string of a list with one entry per module, in the order of
 * modulesModel. Index i in one field therefore matches index i in every other field.
 */
package com.raldeno.tracking.omnitracking.manager.content.eventHandlers

import com.raldeno.common.extensions.toJsonStringEscaped
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.tracking.omnitracking.events.content.ContentModulesLoadedAction
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

/**
 * Item coordinates come from the list index plus one with a fixed second value, so three modules
 * give (1,0), (2,0) and (3,0). Per-content fields are nested lists with one inner list per module.
 * A module with no content models gets a single empty string, which keeps the outer list the same
 * length as the module list.
 */
internal class LoadContentEventHandler : ContentTrackingEventHandler<ContentTrackingEvent.LoadContentTrackingEvent>() {
    override fun castEvent(event: ContentTrackingEvent): ContentTrackingEvent.LoadContentTrackingEvent? =
        event as? ContentTrackingEvent.LoadContentTrackingEvent

    override fun isEvent(event: ContentTrackingEvent): Boolean = event is ContentTrackingEvent.LoadContentTrackingEvent

    /**
     * Never returns null and reads nothing from the event, so the action reflects the model as it
     * stands at call time. With no modules, every field is built from an empty list. Null module
     * strings become empty strings instead of being dropped, which keeps positions aligned.
     */
    override fun handle(
        event: ContentTrackingEvent.LoadContentTrackingEvent,
        contentModel: ContentTrackingModel,
        uniqueViewId: String,
    ): PageAction =
        contentModel.modulesModel.let { modulesModel ->
            ContentModulesLoadedAction(
                uniqueViewId = uniqueViewId,
                moduleId = modulesModel.map { it.moduleIdentification.moduleId }.toJsonStringEscaped(),
                moduleVersion = modulesModel.map { it.moduleVersion.orEmpty() }.toJsonStringEscaped(),
                modulePublicationDate = modulesModel.map { it.modulePublicationDate.orEmpty() }.toJsonStringEscaped(),
                moduleType = modulesModel.map { it.moduleType.orEmpty() }.toJsonStringEscaped(),
                moduleState = modulesModel.map { it.moduleState.value }.toJsonStringEscaped(),
                itemCoordinates = modulesModel.indices.map { "(${it + 1},0)" }.toJsonStringEscaped(),
                contentType = modulesModel.map { it.contentType?.value.orEmpty() }.toJsonStringEscaped(),
                recsType = modulesModel.map { it.recsType?.value.orEmpty() }.toJsonStringEscaped(),
                recsStrategy = modulesModel.map { it.recsStrategy }.toJsonStringEscaped(),
                recommendationsId = modulesModel.map { it.recommendationsId }.toJsonStringEscaped(),
                moduleContentID = modulesModel.map { moduleModel -> moduleModel.contentModels.map { it.moduleContentID }.ifEmpty { listOf("") } }.toJsonStringEscaped(),
                moduleContentVersion = modulesModel.map { moduleModel -> moduleModel.contentModels.map { it.moduleContentVersion }.ifEmpty { listOf("") } }.toJsonStringEscaped(),
                moduleContentPublicationDate = modulesModel.map { moduleModel -> moduleModel.contentModels.map { it.moduleContentPublicationDate }.ifEmpty { listOf("") } }.toJsonStringEscaped(),
                targetType = modulesModel.map { moduleModel -> moduleModel.contentModels.map { it.targetType?.value.orEmpty() }.ifEmpty { listOf("") } }.toJsonStringEscaped(),
                targetId = modulesModel.map { moduleModel -> moduleModel.contentModels.map { it.targetId }.ifEmpty { listOf("") } }.toJsonStringEscaped(),
                moduleContentDepartment = modulesModel.map { moduleModel -> moduleModel.contentModels.map { it.moduleContentDepartment }.ifEmpty { listOf("") } }.toJsonStringEscaped(),
                moduleBenefit = modulesModel.map { it.moduleBenefit }.toJsonStringEscaped(),
                moduleLoadTime = modulesModel.map { it.moduleLoadTime.toString() }.toJsonStringEscaped(),
            )
        }
}
