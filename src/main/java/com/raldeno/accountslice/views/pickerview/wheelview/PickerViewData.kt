package com.raldeno.accountslice.views.pickerview.wheelview

/**
 * An item a wheel picker can show; the text may be null.
 */
interface PickerViewData {
    fun getPickerViewText(): String?
}
