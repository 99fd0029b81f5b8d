/*
 * Declares an optional recommendations id that a listing event class can expose.
 */
package com.raldeno.tracking.omnitracking.events.plp

interface RecommendationListing {
    val recommendationsId: String?
}
