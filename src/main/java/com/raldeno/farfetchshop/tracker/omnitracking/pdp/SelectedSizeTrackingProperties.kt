/*
 * Groups the selected size's tracking values immutably; every property may be null.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.pdp

data class SelectedSizeTrackingProperties(
    val itemSize: String?,
    val scaleList: String?,
    val storeId: Int?,
    val sizeName: String?,
    val sizeSelected: Int?,
    val actionArea: String?
)
