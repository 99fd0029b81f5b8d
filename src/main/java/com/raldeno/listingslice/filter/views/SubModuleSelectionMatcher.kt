/*
 * Predicate reading the same shared map that SubModuleClickHandler writes, true only for the sub
 * module whose key is stored for the current module.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.models.SubModule

class SubModuleSelectionMatcher(
    private val currentModule: FilterModule,
    private val selectedOptionsByModule: MutableState<Map<FilterModule, String>>,
) : (SubModule) -> Boolean {
    override fun invoke(it: SubModule) = it.key == selectedOptionsByModule.value[currentModule]
}
