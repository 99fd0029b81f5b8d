/*
 * Common parent of the exclusive cell models, each of which exposes a title.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.uimodels

sealed class CellUIModel(
    open val title: String
)
