/*
 * Mutable holder for one module's tracking facts: whether it was seen or interacted with, item
 * coordinates, and source and content details.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2.tracking

data class ModuleTrackingData(
    var moduleWasSeen: Boolean? = null,
    var moduleWasInteracted: Boolean? = null,
    var itemCoordinates: Pair<Int, Int>? = null,
    var moduleId: String? = null,
    var sourceType: String? = null,
    var sourceDescription: String = "",
    var sourceId: List<Int>? = null,
    var contentType: String? = null,
    var contentProvider: String? = null
)
