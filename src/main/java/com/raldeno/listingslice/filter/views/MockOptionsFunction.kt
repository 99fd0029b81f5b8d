/*
 * Builds n filter options where entry i is named option i and valued value i. For example, 3 gives
 * option0/value0, option1/value1 and option2/value2, and zero or a negative n gives an empty set.
 */
package com.raldeno.listingslice.filter.views

import com.raldeno.listingslice.filter.models.FilterOption

internal object MockOptionsFunction : Function1<Int, Set<FilterOption>> {
    override fun invoke(numberOfOptions: Int): Set<FilterOption> = buildSet {
        for (i in 0 until numberOfOptions) {
            add(FilterOption(name = "option$i", value = "value$i"))
        }
    }
}
