/*
 * Builds recommendation-module tracking events and passes each one to the dispatch method
 * inherited from BaseOmniEvents. Each method wraps the given RecommendationTracking in a new
 * RecommendationTrackingFieldsMapper and reads the derived fields from it. It then combines them
 * with the caller's view id into one action object. The show events carry the full payload:
 * product list, strategy, coordinates, target and department. The wishlist events keep productId
 * as an Int and add a target id for that one product, and the scroll events send only the view id
 * and module id. Unlike the recently-viewed events, none of these events sets an action area.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.recommendations

import com.raldeno.domain.mappers.recommendations.RecommendationTrackingFieldsMapper
import com.raldeno.domain.models.RecommendationTracking
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.recommendations.DidScrollRecommendationRvBackwardsAction
import com.raldeno.tracking.omnitracking.events.recommendations.DidScrollRecommendationRvForwardAction
import com.raldeno.tracking.omnitracking.events.recommendations.DidShowHalfOfRecommendationsAction
import com.raldeno.tracking.omnitracking.events.recommendations.DidShowRecommendationsAction
import com.raldeno.tracking.omnitracking.events.recommendations.MoveRecommendedProductToWishlistAction
import com.raldeno.tracking.omnitracking.events.recommendations.RemoveRecommendedProductFromWishlistAction

/**
 * Singleton with no fields of its own. Each method works only from its arguments, so the calls can
 * come in any order.
 */
object RecommendationsOmniEvents : BaseOmniEvents() {

    fun dispatchDidShowHalfOfRecommendationsAction(
        uniqueViewId: String,
        tracking: RecommendationTracking
    ) {
        // A new mapper is built on every call and never cached, so the fields always come from the
        // tracking passed to this call.
        val recommendationTrackingFieldsMapper =
            RecommendationTrackingFieldsMapper(tracking)

        // recommendationsId and the module name are read straight from the tracking. Every other field comes from
        // the mapper.
        dispatch(
            DidShowHalfOfRecommendationsAction(
                uniqueViewId = uniqueViewId,
                recommendationsId = tracking.recommendationsId,
                recommendationsModuleName = tracking.moduleName,
                recommendationsProductList = recommendationTrackingFieldsMapper.recommendationsProductList,
                moduleId = recommendationTrackingFieldsMapper.recommendationsModuleId,
                moduleType = recommendationTrackingFieldsMapper.recommendationsModuleType,
                moduleState = recommendationTrackingFieldsMapper.moduleState,
                itemCoordinates = recommendationTrackingFieldsMapper.itemCoordinates,
                contentType = recommendationTrackingFieldsMapper.recommendationsContentType,
                recsType = recommendationTrackingFieldsMapper.recommendationsRecsType,
                recsStrategy = recommendationTrackingFieldsMapper.recsStrategy,
                targetType = recommendationTrackingFieldsMapper.recommendationsTargetType,
                targetId = recommendationTrackingFieldsMapper.targetId,
                moduleContentDepartment = recommendationTrackingFieldsMapper.moduleContentDepartment
            )
        )
    }

    /**
     * Carries the same payload as the half-shown event, plus value taken from the mapper's
     * value.
     */
    fun dispatchDidShowRecommendationsAction(
        uniqueViewId: String,
        tracking: RecommendationTracking
    ) {
        // Built fresh here as well, so this event and the half-shown event can be sent for
        // different tracking values.
        val recommendationTrackingFieldsMapper =
            RecommendationTrackingFieldsMapper(tracking)

        dispatch(
            DidShowRecommendationsAction(
                uniqueViewId = uniqueViewId,
                recommendationsId = tracking.recommendationsId,
                recommendationsModuleName = tracking.moduleName,
                recommendationsProductList = recommendationTrackingFieldsMapper.recommendationsProductList,
                value = recommendationTrackingFieldsMapper.value,
                moduleId = recommendationTrackingFieldsMapper.recommendationsModuleId,
                moduleType = recommendationTrackingFieldsMapper.recommendationsModuleType,
                moduleState = recommendationTrackingFieldsMapper.moduleState,
                itemCoordinates = recommendationTrackingFieldsMapper.itemCoordinates,
                contentType = recommendationTrackingFieldsMapper.recommendationsContentType,
                recsType = recommendationTrackingFieldsMapper.recommendationsRecsType,
                recsStrategy = recommendationTrackingFieldsMapper.recsStrategy,
                targetType = recommendationTrackingFieldsMapper.recommendationsTargetType,
                targetId = recommendationTrackingFieldsMapper.targetId,
                moduleContentDepartment = recommendationTrackingFieldsMapper.moduleContentDepartment
            )
        )
    }

    /**
     * productId stays an Int both in the event and in the call to getTargetIdForSingleProduct.
     * That call narrows the target id to this one product instead of the module's whole list.
     */
    fun dispatchMoveToWishlistRecommendedProduct(
        uuid: String,
        productId: Int,
        recommendationTracking: RecommendationTracking
    ) {
        val recommendationTrackingFieldsMapper =
            RecommendationTrackingFieldsMapper(recommendationTracking)

        dispatch(
            MoveRecommendedProductToWishlistAction(
                uniqueViewId = uuid,
                productId = productId,
                moduleId = recommendationTrackingFieldsMapper.recommendationsModuleId,
                targetId = recommendationTrackingFieldsMapper.getTargetIdForSingleProduct(
                    productId
                )
            )
        )
    }

    /**
     * Has the same fields and sources as the move-to-wishlist event. Only the dispatched action
     * class is different.
     */
    fun dispatchRemoveFromWishlistRecommendedProduct(
        uuid: String,
        productId: Int,
        recommendationTracking: RecommendationTracking
    ) {
        val recommendationTrackingFieldsMapper =
            RecommendationTrackingFieldsMapper(recommendationTracking)

        dispatch(
            RemoveRecommendedProductFromWishlistAction(
                uniqueViewId = uuid,
                productId = productId,
                moduleId = recommendationTrackingFieldsMapper.recommendationsModuleId,
                targetId = recommendationTrackingFieldsMapper.getTargetIdForSingleProduct(
                    productId
                )
            )
        )
    }

    /**
     * A backward scroll sends only the view id and the module id taken from the mapper. No
     * product, target or state fields are sent.
     */
    fun dispatchSwipedRecommendationsModuleBackward(
        uuid: String,
        recommendationTracking: RecommendationTracking
    ) {
        val recommendationTrackingFieldsMapper =
            RecommendationTrackingFieldsMapper(recommendationTracking)

        dispatch(
            DidScrollRecommendationRvBackwardsAction(
                uniqueViewId = uuid,
                moduleId = recommendationTrackingFieldsMapper.recommendationsModuleId
            )
        )
    }

    /**
     * Forward counterpart of the backward scroll. It has the same two fields and differs only in
     * the action class.
     */
    fun dispatchSwipedRecommendationsModuleForward(
        uuid: String,
        recommendationTracking: RecommendationTracking
    ) {
        val recommendationTrackingFieldsMapper =
            RecommendationTrackingFieldsMapper(recommendationTracking)

        dispatch(
            DidScrollRecommendationRvForwardAction(
                uniqueViewId = uuid,
                moduleId = recommendationTrackingFieldsMapper.recommendationsModuleId
            )
        )
    }
}
