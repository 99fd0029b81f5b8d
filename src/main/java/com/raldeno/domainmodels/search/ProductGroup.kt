/*
 * Parcelable group of search results: a total item count plus its entries.
 */
package com.raldeno.domainmodels.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductGroup(
    val totalItems: Int = 0,
    val entries: List<ProductGroupEntry> = emptyList(),
) : Parcelable
