/*
 * Builds n sub modules titled SubModule0 upward. Each holds fifteen options from mockOptions,
 * named Option0 to Option14 and valued "0" to "14". These capitalized names differ from the
 * option0 format of MockOptionsFunction. Zero or a negative n gives an empty set.
 */
package com.raldeno.listingslice.filter.views

import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.SubModule

internal object MockSubModuleFunction : Function1<Int, Set<SubModule>> {
    override fun invoke(numberOfSubModules: Int): Set<SubModule> = buildSet {
        for (i in 0 until numberOfSubModules) {
            add(SubModule(title = "SubModule$i", options = mockOptions(15)))
        }
    }
}

/** Preview options Option0 upward, valued by their index. */
internal fun mockOptions(count: Int): Set<FilterOption> =
    (0 until count).map { FilterOption(name = "Option$it", value = "$it") }.toSet()
