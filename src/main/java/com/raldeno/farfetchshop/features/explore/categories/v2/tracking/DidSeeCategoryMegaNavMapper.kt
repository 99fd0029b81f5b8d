/*
 * Converts ModuleTrackingData into an impression page action, formatting the coordinates, ids and
 * content type as strings.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2.tracking

/**
 * For example, coordinates (2, 1) become "[(2,1)]", content type curated becomes "[curated]" and
 * sourceId entries are joined with ", ", while uniqueViewId starts empty.
 */
fun ModuleTrackingData.toDidSeeCategoryMegaNavPageAction(): DidInteractedWithModulePageAction =
    DidInteractedWithModulePageAction(
        uniqueViewId = "",
        moduleWasSeen = moduleWasSeen,
        moduleWasInteracted = moduleWasInteracted,
        itemCoordinates = itemCoordinates?.let { (first, second) -> "[($first,$second)]" },
        moduleId = moduleId,
        sourceType = sourceType,
        sourceDescription = sourceDescription,
        sourceId = sourceId?.joinToString(transform = { it.toString() }),
        contentType = contentType?.let { "[$it]" },
        contentProvider = contentProvider,
    )
