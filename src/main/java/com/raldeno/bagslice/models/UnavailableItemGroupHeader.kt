/*
 * Sticky header holding a title and unavailability type.
 */
package com.raldeno.bagslice.models

import com.raldeno.bagslice.viewmodels.UnavailableType

internal data class UnavailableItemGroupHeader(
    val title: String,
    val type: UnavailableType
) : BagStickyHeader
