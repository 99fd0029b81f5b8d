/*
 * Expand-all row that records which unavailable type it belongs to and whether that group is
 * expanded.
 */
package com.raldeno.bagslice.models

import com.raldeno.bagslice.viewmodels.UnavailableType

data class ExpandAllUnavailableItem(
    val type: UnavailableType,
    val hasExpand: Boolean
) : BagItemUIModel(ITEM_EXPAND_ALL_TAG)
