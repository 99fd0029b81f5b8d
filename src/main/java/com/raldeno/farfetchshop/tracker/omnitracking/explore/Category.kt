/*
 * A stateless singleton ExploreTrackingType; being a data object, it prints as its own name and
 * has one shared instance.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

data object Category : ExploreTrackingType()
