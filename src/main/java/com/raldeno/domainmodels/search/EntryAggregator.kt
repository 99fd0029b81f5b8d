/*
 * Parcelable id and type pair; -1 and Type.STANDARD defaults allow no-argument construction.
 */
package com.raldeno.domainmodels.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EntryAggregator(
    val id: Int = -1,
    val type: Type = Type.STANDARD
) : Parcelable
