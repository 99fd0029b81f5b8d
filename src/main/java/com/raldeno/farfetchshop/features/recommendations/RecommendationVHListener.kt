/*
 * Receives tracking events for interactions with recommendation view holders.
 */
package com.raldeno.farfetchshop.features.recommendations

interface RecommendationVHListener {
    fun trackVHInteraction(trackingEvent: RecommendationTrackingEvents)
}
