/*
 * Extends the base dispatcher by feeding a ContentTrackingManager. The screen's uniqueViewId is
 * copied into the manager on create and again after each model update. Module state and content
 * are recorded as modules load, fail or go idle. On dispatch, the manager's module exit
 * interaction goes into the model, a load event is pushed, and the seen flags are cleared.
 */
package com.raldeno.tracking.dispatcher

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.manager.content.ContentTrackingManager
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

/**
 * Tracking dispatcher that additionally tracks the state and content of the screen's content modules.
 */
abstract class BaseContentTrackingDispatcher<T : TrackingModel> : BaseTrackingDispatcher<T>() {

    val contentTrackingManager = ContentTrackingManager()

    abstract fun dispatchOmniEvent(event: PageAction)

    override fun createModel() {
        // With no model yet, uniqueViewId() returns a random UUID; updateModel replaces it later.
        contentTrackingManager.screenUniqueViewId = uniqueViewId()
    }

    override fun dispatchEvent() {
        // Without a model, nothing is sent and the seen flags stay as they are.
        val model = model ?: return
        updateExitInteraction(model)
        contentTrackingManager.eventTrigger.onNext(ContentTrackingEvent.LoadContentTrackingEvent())
        // Cleared only after the load event has been pushed to eventTrigger.
        contentTrackingManager.clearSeenFlags()
    }

    open fun updateExitInteraction(model: T) {
        model.exitInteraction = contentTrackingManager.moduleExitInteraction
    }

    fun setContentTracking(trackingModules: ContentTrackingModel) {
        contentTrackingManager.contentTrackingModel = trackingModules
        // Bound reference: the manager's PageAction events go to this subclass's
        // dispatchOmniEvent.
        contentTrackingManager.dispatch = ::dispatchOmniEvent
    }

    fun setModuleLoadedState(moduleId: ContentTrackingId, contentChildren: List<ContentChildrenModuleModel>, recommendationId: String) {
        // The state is set to Load before the content and recommendationId are recorded.
        contentTrackingManager.updateModuleState(moduleId, OTExtendedContract.ModuleState.Load)
        contentTrackingManager.updateModuleContent(moduleId, contentChildren, recommendationId)
    }

    fun setModuleErrorState(moduleId: ContentTrackingId) {
        contentTrackingManager.updateModuleState(moduleId, OTExtendedContract.ModuleState.Error)
    }

    fun setModuleIdleState(moduleId: ContentTrackingId) {
        contentTrackingManager.updateModuleState(moduleId, OTExtendedContract.ModuleState.Idle)
    }

    override fun updateModel() {
        super.updateModel()
        contentTrackingManager.screenUniqueViewId = uniqueViewId()
    }
}
