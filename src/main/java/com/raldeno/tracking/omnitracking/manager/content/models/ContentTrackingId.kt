/*
 * Identifies a module by id plus split index, both defaulting to unset.
 */
package com.raldeno.tracking.omnitracking.manager.content.models

data class ContentTrackingId @JvmOverloads constructor(
    val moduleId: String = "",
    val splitModuleIndex: Int = -1
)
