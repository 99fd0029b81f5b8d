package com.raldeno.checkout.trackingv2.dispatcher

import com.raldeno.checkout.tracking.navigation.CheckoutTrackNavigation
import com.raldeno.checkout.trackingv2.constants.FFTrackerActionsAttributes
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.core.tracking_v2.TrackingModel
import java.util.UUID

/**
 * Base class to generate dispatchEvent and encapsulate the functionality of injecting a model.
 */
abstract class BaseTrackingCheckoutDispatcher<T : TrackingModel> : TrackingFragment() {

    /**
     * Injected [TrackingModel]
     */
    var model: T? = null

    /**
     * Whether the fragment is hidden; while set, [updateModel] leaves the model untouched.
     */
    var hiddenFragment: Boolean = false

    /**
     * Set by navigateAway so the next dispatch keeps that explicit tag instead of the global away
     * view. It is cleared after each dispatch.
     */
    private var isNavigateAwayOverride: Boolean = false

    override fun updateModel() {
        if (!hiddenFragment) model?.update()
    }

    /**
     * Without a model, each call returns a new random id, so repeated calls do not agree.
     */
    override fun parentId(): String = model?.parentId ?: UUID.randomUUID().toString()

    override fun uniqueViewId(): String = model?.uniqueViewId ?: UUID.randomUUID().toString()

    /**
     * Mandatory Actions attribute
     *
     * Sets uniqueViewId
     * @param model - [TrackingModel]
     * @return mandatory action map attributes
     */
    fun MutableMap<String, String>.addMandatoryActions(model: TrackingModel?): FFTrackerActionsAttributes {
        // With a null model the map gets no uniqueViewId, and getUniqueViewId then returns null.
        model?.let {
            this["uniqueViewId"] = it.uniqueViewId
        }
        return FFTrackerActionsAttributes(this)
    }

    final override fun dispatch() {
        val trackingModel = model ?: return
        // The page view is sent at most once while hasDispatchedPageView stays true.
        if (!trackingModel.hasDispatchedPageView) {
            trackingModel.elapsedTimeInScreen = elapsedTimeInScreen()

            // The stored tag survives only when set through navigateAway and non-empty.
            if (trackingModel.navigateAway.isNullOrEmpty() || !isNavigateAwayOverride) {
                trackingModel.navigateAway = CheckoutTrackNavigation.getAwayView()
            }

            // Elapsed time and navigateAway are set before this call so the subclass event can
            // read them. The flags are updated after it.
            dispatchEvent()
            isNavigateAwayOverride = false
            trackingModel.hasDispatchedPageView = true
            trackingModel.updatePreviousUniqueViewId()
        }
    }

    /**
     * Dispatcher method which will be called after the main event navigateAway
     * decision
     */
    abstract fun dispatchEvent()

    fun navigateAway(fragTag: String) {
        this.isNavigateAwayOverride = true
        model?.navigateAway = fragTag
    }

    fun previousUUID(uuid: String) {
        model?.previousUniqueViewId = uuid
    }

    /**
     * Hiding only blocks updateModel. Showing again also refreshes tracking.
     */
    fun onHidden(hidden: Boolean) {
        hiddenFragment = hidden
        if (!hidden) updateTracking()
    }
}
