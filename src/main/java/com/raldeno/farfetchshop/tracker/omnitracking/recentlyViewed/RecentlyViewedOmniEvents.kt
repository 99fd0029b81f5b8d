/*
 * Builds recently-viewed tracking events from a RecommendationTracking and passes each one to the
 * dispatch method inherited from BaseOmniEvents. Each method first converts the tracking with
 * asRecentlyViewedTracking. It then combines fields read from that converted value with the
 * caller's view id into one action object. The two show events carry the full module payload. The
 * wishlist events add the product id and a target id for that one product, and the swipe events
 * carry only the view id, module id and action area. The methods keep no state of their own, so
 * the calls can come in any order.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.recentlyViewed

import com.raldeno.domain.mappers.recommendations.asRecentlyViewedTracking
import com.raldeno.domain.models.RecommendationTracking
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.recentlyViewed.DidShowHalfOfRecentlyViewedAction
import com.raldeno.tracking.omnitracking.events.recentlyViewed.DidShowRecentlyViewedAction
import com.raldeno.tracking.omnitracking.events.recentlyViewed.DidSwipeRecentlyViewedRvBackwardsAction
import com.raldeno.tracking.omnitracking.events.recentlyViewed.DidSwipeRecentlyViewedRvForwardAction
import com.raldeno.tracking.omnitracking.events.recentlyViewed.MoveRecentlyViewedProductToWishlistAction
import com.raldeno.tracking.omnitracking.events.recentlyViewed.RemoveRecentlyViewedProductFromWishlistAction

/**
 * Singleton, so every caller shares this one dispatcher. Every event built here goes out through
 * the inherited dispatch.
 */
object RecentlyViewedOmniEvents : BaseOmniEvents() {

    /**
     * This is the only recently-viewed event that also sends recommendationsId, and it reads it
     * from the raw tracking rather than from the converted value.
     */
    fun dispatchDidShowHalfOfRecentlyViewedAction(
        uniqueViewId: String,
        tracking: RecommendationTracking
    ) {
        // The conversion runs once per call and is reused for every field of the event. As a
        // result, each event reflects the tracking exactly as it was passed in.
        val recentlyViewedTracking = tracking.asRecentlyViewedTracking()

        // "page_inView" goes both to getModuleId and to actionArea, here and in every event
        // below. Changing it in one place only makes the two fields disagree within an event.
        dispatch(
            DidShowHalfOfRecentlyViewedAction(
                uniqueViewId = uniqueViewId,
                recommendationsId = tracking.recommendationsId,
                moduleId = recentlyViewedTracking.getModuleId(
                    "page_inView"
                ),
                moduleState = recentlyViewedTracking.moduleState,
                value = recentlyViewedTracking.value,
                actionArea = "page_inView",
                moduleType = recentlyViewedTracking.moduleType,
                itemCoordinates = recentlyViewedTracking.itemCoordinates,
                contentType = recentlyViewedTracking.contentType,
                targetType = recentlyViewedTracking.targetType,
                targetId = recentlyViewedTracking.targetId,
                moduleContentDepartment = recentlyViewedTracking.moduleContentDepartment
            )
        )
    }

    /**
     * Carries the same fields as the half-shown event except recommendationsId, which is not sent
     * here.
     */
    fun dispatchDidShowRecentlyViewedAction(
        uniqueViewId: String,
        tracking: RecommendationTracking
    ) {
        // The conversion happens again here instead of being shared with the half-shown event, so
        // the two events can be sent for different tracking values.
        val recentlyViewedTracking = tracking.asRecentlyViewedTracking()

        dispatch(
            DidShowRecentlyViewedAction(
                uniqueViewId = uniqueViewId,
                moduleState = recentlyViewedTracking.moduleState,
                value = recentlyViewedTracking.value,
                actionArea = "page_inView",
                moduleId = recentlyViewedTracking.getModuleId(
                    "page_inView"
                ),
                moduleType = recentlyViewedTracking.moduleType,
                itemCoordinates = recentlyViewedTracking.itemCoordinates,
                contentType = recentlyViewedTracking.contentType,
                targetType = recentlyViewedTracking.targetType,
                targetId = recentlyViewedTracking.targetId,
                moduleContentDepartment = recentlyViewedTracking.moduleContentDepartment
            )
        )
    }

    /**
     * productId comes in as an Int and goes out as a decimal string, for example 12345 becomes
     * "12345". The Int itself goes to getTargetIdForSingleProduct, which builds the target id for
     * that one product rather than for the whole module.
     */
    fun dispatchMoveToWishlistRecentlyViewedProduct(
        uuid: String,
        productId: Int,
        tracking: RecommendationTracking
    ) {
        val recentlyViewedTracking = tracking.asRecentlyViewedTracking()

        dispatch(
            MoveRecentlyViewedProductToWishlistAction(
                uniqueViewId = uuid,
                productId = productId.toString(),
                moduleId = recentlyViewedTracking.getModuleId(
                    "page_inView"
                ),
                targetId = recentlyViewedTracking.getTargetIdForSingleProduct(productId),
                actionArea = "page_inView"
            )
        )
    }


    /**
     * Builds the same fields as the move-to-wishlist event, from the same sources. Only the
     * dispatched action class is different.
     */
    fun dispatchRemoveToWishlistRecentlyViewedProduct(
        uuid: String,
        productId: Int,
        tracking: RecommendationTracking,
        actionArea: String
    ) {
        val recentlyViewedTracking = tracking.asRecentlyViewedTracking()

        dispatch(
            RemoveRecentlyViewedProductFromWishlistAction(
                uniqueViewId = uuid,
                productId = productId.toString(),
                moduleId = recentlyViewedTracking.getModuleId(
                    "page_inView"
                ),
                targetId = recentlyViewedTracking.getTargetIdForSingleProduct(productId),
                actionArea = "page_inView"
            )
        )
    }

    /**
     * A swipe event sends no value, coordinates or target fields, only the view id, the module id
     * and the action area.
     */
    fun dispatchSwipedRecentlyViewedModuleBackward(
        uuid: String,
        tracking: RecommendationTracking
    ) {
        val recentlyViewedTracking = tracking.asRecentlyViewedTracking()

        dispatch(
            DidSwipeRecentlyViewedRvBackwardsAction(
                uniqueViewId = uuid,
                moduleId = recentlyViewedTracking.getModuleId(
                    "page_inView"
                ),
                actionArea = "page_inView",
            )
        )
    }

    /**
     * Forward counterpart of the backward swipe. It has the same three fields and differs only in
     * the action class.
     */
    fun dispatchSwipedRecentlyViewedModuleForward(
        uuid: String,
        tracking: RecommendationTracking
    ) {
        val recentlyViewedTracking = tracking.asRecentlyViewedTracking()

        dispatch(
            DidSwipeRecentlyViewedRvForwardAction(
                uniqueViewId = uuid,
                moduleId = recentlyViewedTracking.getModuleId(
                    "page_inView"
                ),
                actionArea = "page_inView",
            )
        )
    }
}
