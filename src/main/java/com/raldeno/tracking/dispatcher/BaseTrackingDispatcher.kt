package com.raldeno.tracking.dispatcher

import androidx.annotation.VisibleForTesting
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.core.tracking_v2.TrackingModel
import java.util.UUID

abstract class BaseTrackingDispatcher<T : TrackingModel> : TrackingFragment() {

    var model: T? = null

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
                model.setElapsedTimeInScreen(elapsedTimeInScreen())
                // Marked before dispatchEvent, so a nested dispatch during it sends nothing.
                model.hasDispatchedPageView = true
                dispatchEvent()
                // These "background" defaults apply to the next view unless navigateAway replaces
                // them.
                model.setNavigateAway("background")
                model.setNavigatedFrom("background")
                model.updatePreviousUniqueViewId()
            }
        }
    }

    abstract fun dispatchEvent()

    fun navigateAway(fragTag: String) {
        model?.setNavigateAway(fragTag)
    }

    fun exitInteraction(exitInteraction: String) {
        model?.setExitInteraction(exitInteraction)
    }
}
