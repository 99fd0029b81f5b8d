/*
 * Holds a root category ID and an additional depth, defaulting to -1 and 0.
 */
package com.raldeno.contentapi.models.menu

import java.io.Serializable

data class TertiaryMenuEntryDTO(
    var rootCategoryID: Int = -1,
    var additionalDepth: Int = 0
) : Serializable
