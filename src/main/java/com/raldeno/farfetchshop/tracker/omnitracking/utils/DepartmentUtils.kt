/*
 * Builds a comma-separated department label from a list of department ids, and falls back to
 * listing every department when none of the ids resolve.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.utils

import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

internal fun List<Int>.getDepartmentNames(): String {
    // A new use case instance resolves each id. Unresolved ids drop out, repeats collapse and the
    // names sort in natural order, so ids resolving to B, A, B yield "A, B". An empty input list
    // also lands in the fallback.
    this.mapNotNull {
        GetDepartmentNameByIdUseCase().invoke(it)
    }.distinct()
        .sorted()
        .run {
            // No known department: report all of them
            return if (isEmpty()) {
                // The fallback order comes from this literal, not from the sort above.
                val beauty = OTExtendedContract.Department.Beauty.value
                val kids = OTExtendedContract.Department.Kids.value
                val men = OTExtendedContract.Department.Men.value
                val women = OTExtendedContract.Department.Women.value
                "$beauty, $kids, $men, $women"
            } else {
                joinToString(", ")
            }
        }
}
