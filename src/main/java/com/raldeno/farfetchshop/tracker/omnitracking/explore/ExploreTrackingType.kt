/*
 * Sealed root of the explore event kinds that ExploreTrackingDispatcher switches on.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

sealed class ExploreTrackingType
