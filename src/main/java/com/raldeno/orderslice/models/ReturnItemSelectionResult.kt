package com.raldeno.orderslice.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.orderslice.viewmodels.ReturnSummaryParameter

/** Outcome of confirming the return item selection page. */
sealed class ReturnItemSelectionResult {

    /** Selection state per item id, in item order. */
    data class ItemsSelected(val selectedItems: Map<String, Boolean>) : ReturnItemSelectionResult()

    data class Summary(val parameter: ReturnSummaryParameter) : ReturnItemSelectionResult()

    data class Error(
        @StringRes val messageRes: Int,
        @DrawableRes val imageRes: Int? = null,
    ) : ReturnItemSelectionResult()
}
