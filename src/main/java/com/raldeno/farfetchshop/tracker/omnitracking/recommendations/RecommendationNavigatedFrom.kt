/*
 * Records where a recommendation navigation came from and formats it as a pipe-separated
 * interaction string.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.recommendations

import java.io.Serializable

data class RecommendationNavigatedFrom(
    val recommendationsId: String? = null,
    val viewAllCtaClick: Boolean = false
) : Serializable {
    /**
     * Recomputed on every read. A null recommendationsId is written as the text null, giving
     * "clickedRecsItem|Local_recs_null|||||".
     */
    val recommendationNavigationInteraction: String
        get() = if (viewAllCtaClick) {
            "clickedRecsViewAll|Local_recs_$recommendationsId|||||"
        } else {
            "clickedRecsItem|Local_recs_$recommendationsId|||||"
        }
}
