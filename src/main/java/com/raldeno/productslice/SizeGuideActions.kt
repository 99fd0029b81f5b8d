package com.raldeno.productslice

/** Callbacks of the size guide rows: each opens the picker for its selection. */
interface SizeGuideActions {
    fun openCategoryPicker()

    fun openMappingStartPicker()

    fun openMappingEndPicker()
}
