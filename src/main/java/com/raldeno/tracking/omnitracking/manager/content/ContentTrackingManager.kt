/*
 * Routes content tracking events from an Rx subject to a list of handlers and passes the resulting
 * page action to a callback the caller supplies. The first handler in list order that accepts an
 * event builds the action from the shared module model and the current screen view id. The other
 * methods change that same model, so the module content and state set here are what later events
 * see.
 */
package com.raldeno.tracking.omnitracking.manager.content

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.manager.content.eventHandlers.ContentTrackingEventHandler
import com.raldeno.tracking.omnitracking.manager.content.eventHandlers.HalfSeenEventHandler
import com.raldeno.tracking.omnitracking.manager.content.eventHandlers.LoadContentEventHandler
import com.raldeno.tracking.omnitracking.manager.content.eventHandlers.ModuleTappedEventHandler
import com.raldeno.tracking.omnitracking.manager.content.eventHandlers.SwipeBackwardEventHandler
import com.raldeno.tracking.omnitracking.manager.content.eventHandlers.SwipeForwardEventHandler
import com.raldeno.tracking.omnitracking.manager.content.eventHandlers.WishlistEventHandler
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Handler order matters: when several handlers accept the same event, only the earliest one in the
 * list runs.
 */
@Suppress("MemberVisibilityCanBePrivate")
class ContentTrackingManager(
    var contentTrackingModel: ContentTrackingModel = ContentTrackingModel(),
    private val handlers: List<ContentTrackingEventHandler<*>> = listOf(
        SwipeForwardEventHandler(),
        SwipeBackwardEventHandler(),
        HalfSeenEventHandler(),
        WishlistEventHandler(),
        LoadContentEventHandler(),
        ModuleTappedEventHandler()
    ),
    val disposable: CompositeDisposable = CompositeDisposable(),
    val eventTrigger: PublishSubject<ContentTrackingEvent> = PublishSubject.create()
) {
    /**
     * This is read each time an event is handled, so set it before pushing events that need the
     * screen id.
     */
    var screenUniqueViewId: String = ""
    /**
     * While this is null, built actions are dropped rather than queued.
     */
    var dispatch: ((PageAction) -> Unit)? = null


    /**
     * The subscription is held in disposable, and disposing it stops all event handling;
     * contentTrackingModel is read for each event, so replacing it affects later events.
     */
    init {
        // The first handler that accepts the event builds the action to dispatch
        disposable.add(eventTrigger.subscribe { event ->
            handlers.firstOrNull { it.isEvent(event) }?.handleEvent(
                event,
                contentTrackingModel,
                screenUniqueViewId
            )?.let { dispatch?.invoke(it) }
        })
    }

    fun clearSeenFlags() {
        contentTrackingModel.modulesModel.forEach {
            it.seen = false
        }
    }

    val moduleExitInteraction
        get() = contentTrackingModel.getModuleExitInteraction()

    fun getModuleState(moduleId: ContentTrackingId) =
        contentTrackingModel.findModule(moduleId)?.moduleState

    fun updateModuleContent(
        moduleId: ContentTrackingId,
        contentChildren: List<ContentChildrenModuleModel>,
        recommendationId: String
    ) {
        // An unknown module id leaves the model unchanged.
        val module = contentTrackingModel.findModule(moduleId)
        module?.contentModels = contentChildren
        module?.recommendationsId = recommendationId
    }

    fun updateModuleState(moduleId: ContentTrackingId, moduleState: OTExtendedContract.ModuleState) {
        val module = contentTrackingModel.findModule(moduleId)
        module?.run {
            // The check runs before the new state is stored, so load time is set only when a
            // module moves out of Placeholder; for example, a startLoadTime of 1000 and a current
            // time of 1350 give a moduleLoadTime of 350.
            if (this.moduleState == OTExtendedContract.ModuleState.Placeholder &&
                moduleState != OTExtendedContract.ModuleState.Placeholder
            ) {
                this.moduleLoadTime = System.currentTimeMillis() - this.startLoadTime
            }
        }
        module?.moduleState = moduleState
    }
}
