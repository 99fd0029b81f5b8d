/*
 * Pairs a filter value with whether it is currently selected.
 */
package com.raldeno.farfetchshop.features.refine.uimodels

import com.raldeno.data.model.search.FFFilterValue

data class FilterQueueUIModel(
    val filter: FFFilterValue,
    val isSelected: Boolean
)
