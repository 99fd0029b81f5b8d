/*
 * Holds one tappable entry of a range collection: its label, the data source behind its product
 * list, an optional image link and whether it is the header entry.
 */
package com.raldeno.categoryslice.model

import com.raldeno.pandakit.content.models.DiscountRange
import com.raldeno.pandakit.search.source.ProductListDataSource

data class RangeItem(
    val title: String,
    val dataSource: ProductListDataSource,
    val mediaLink: String? = null,
    val isHeader: Boolean = false
) {

    companion object {
        /**
         * Copies the range title, with null becoming empty, while the caller supplies the data
         * source, media and header flag.
         */
        fun DiscountRange.convert(
            dataSource: ProductListDataSource,
            mediaLink: String?,
            isHeader: Boolean = false
        ): RangeItem {
            return RangeItem(
                title = this.title.orEmpty(),
                dataSource = dataSource,
                mediaLink = mediaLink,
                isHeader = isHeader
            )
        }
    }
}
