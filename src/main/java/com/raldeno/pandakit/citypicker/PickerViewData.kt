/*
 * Exposes an optional title for a picker item.
 */
package com.raldeno.pandakit.citypicker

interface PickerViewData {
    fun getTitle(): String?
}
