package com.raldeno.tracking.dispatcher

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import androidx.annotation.VisibleForTesting
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.tracking.constants.FFTrackerActionsAttributes
import java.util.UUID

abstract class BaseTrackingDispatcher<T : TrackingModel>() : TrackingFragment() {

    var model: T? = null

    constructor(lifecycle: androidx.lifecycle.Lifecycle) : this() {
        lifecycle.addObserver(this)
    }

    /** Follows an old (android.arch) lifecycle the way TrackingFragment follows an androidx one. */
    constructor(lifecycle: Lifecycle) : this() {
        lifecycle.addObserver(GenericLifecycleObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    timeInScreen = System.currentTimeMillis()
                    createModel()
                }
                Lifecycle.Event.ON_RESUME -> timeInScreen = System.currentTimeMillis()
                Lifecycle.Event.ON_STOP -> {
                    dispatch()
                    updateTracking()
                }
                else -> Unit
            }
        })
    }

    // Falls back to a random id when there is no model or it has no id yet.
    final override fun parentId(): String =
        model?.parentId ?: UUID.randomUUID().toString()

    /**
     * Each call without a model yields a new random id, so two calls never match.
     */
    final override fun uniqueViewId(): String =
        model?.uniqueViewId ?: UUID.randomUUID().toString()

    override fun updateModel() {
        model?.update()
    }

    @VisibleForTesting
    final override fun dispatch() {
        model?.let { model ->
            if (model.hasDispatchedPageView.not()) {
                model.elapsedTimeInScreen = elapsedTimeInScreen()
                // Marked before dispatchEvent, so a nested dispatch during it sends nothing.
                model.hasDispatchedPageView = true
                dispatchEvent()
                // These "background" defaults apply to the next view unless navigateAway replaces
                // them.
                model.navigateAway = "background"
                model.navigatedFrom = "background"
                model.updatePreviousUniqueViewId()
            }
        }
    }

    abstract fun dispatchEvent()

    /** A hidden screen sends its page view as a stopped one does; shown again, its time restarts. */
    fun onHidden(hidden: Boolean) {
        if (hidden) {
            dispatch()
            updateTracking()
        } else {
            timeInScreen = System.currentTimeMillis()
        }
    }

    fun navigateAway(fragTag: String) {
        model?.navigateAway = fragTag
    }

    fun exitInteraction(exitInteraction: String) {
        model?.exitInteraction = exitInteraction
    }

    /** The attributes as text, with the model's uniqueViewId added, ready for the providers. */
    protected fun addMandatoryActions(attributes: Map<String, Any>, model: TrackingModel?) = FFTrackerActionsAttributes(
        attributes.mapValues { it.value.toString() } + listOfNotNull(model?.let { "uniqueViewId" to it.uniqueViewId })
    )
}
