/*
 * Click callback: invoke and onClickShowAll both hand the field name and the shared map state to
 * the top-level helper.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState

internal class MultiGridShowAllClick(
    private val showAllState: MutableState<Map<String, Boolean>>
) : (String) -> Unit {
    override fun invoke(fieldName: String) {
        onClickShowAll(fieldName)
    }

    fun onClickShowAll(fieldName: String) = onClickShowAll(showAllState, fieldName)
}
