/*
 * Holds a button row's title, label and listing data source, and ties the row to the
 * list_item_button layout.
 */
package com.raldeno.categoryslice.model

import com.raldeno.categoryslice.R
import com.raldeno.pandakit.search.source.ProductListDataSource

data class ButtonWidget(
    val title: String,
    val btnText: String,
    val dataSource: ProductListDataSource
) : CategoryUIModel(R.layout.list_item_button)
