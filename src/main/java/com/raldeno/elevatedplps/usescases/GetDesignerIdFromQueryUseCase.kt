/*
 * Returns the value of a query's only brand filter entry as the designer id. It returns
 * NO_DESIGNER (-1) for a null query, a missing brands filter, or zero or several brands.
 */
package com.raldeno.elevatedplps.usescases

import com.raldeno.data.model.search.FFSearchQuery

class GetDesignerIdFromQueryUseCase {
    operator fun invoke(searchQuery: FFSearchQuery?): Int =
        searchQuery?.let {
            it.filters["BRANDS".lowercase()]?.let { brands ->
                if (brands.size == 1) {
                    brands.first().value
                } else {
                    NO_DESIGNER
                }
            } ?: NO_DESIGNER
        } ?: NO_DESIGNER

    companion object {
        const val NO_DESIGNER = -1
    }
}
