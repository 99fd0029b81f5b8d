/*
 * Parcelable grouping entry; @Parcelize also writes the nested aggregator, which may be null.
 */
package com.raldeno.domainmodels.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EntryGroupedBy(
    val type: String = "",
    val aggregator: EntryAggregator? = null
) : Parcelable
