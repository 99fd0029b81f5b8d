package com.raldeno.farfetchshop.tracker.omnitracking.explore

/**
 * The explore page before its type is known: it sends no page view.
 */
data object Default : ExploreTrackingType()
