/*
 * Converts a RecommendationTracking into a RecentlyViewedTracking by copying product ids, product
 * departments and full render time.
 */
package com.raldeno.domain.mappers.recommendations

import com.raldeno.domain.models.RecentlyViewedTracking
import com.raldeno.domain.models.RecommendationTracking

fun RecommendationTracking.asRecentlyViewedTracking(): RecentlyViewedTracking {
    val fullRenderElapsedTime = this.fullRenderElapsedTime
    val productsIds = this.productsIds
    val productsDepartments = this.productsDepartments

    // The arguments follow the constructor's order: ids, then departments, then elapsed time.
    return RecentlyViewedTracking(productsIds, productsDepartments, fullRenderElapsedTime)
}
