/*
 * Declares a cell-items home widget whose only own field is a mutable title.
 */
package com.raldeno.homeslice.models

data class FlexibleModuleWidget(override var title: String? = null) : CellItemsWidget()
