package com.raldeno.farfetchshop.features.refine

import com.raldeno.data.model.search.FFFilterValue

/**
 * Item clicks of a refine filter list: each tapped value is toggled in the search query.
 */
internal class NewFiltersConsumer(
    private val fragment: RefineFilterFragment<*>,
    @Suppress("unused") private val step: Int
) : (FFFilterValue) -> Unit {
    override fun invoke(value: FFFilterValue) = fragment.addRemoveFilterValue(value)
}
