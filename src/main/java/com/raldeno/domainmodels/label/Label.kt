/*
 * Parcelable label carrying an id, an optional name and a priority.
 */
package com.raldeno.domainmodels.label

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Label(
    val id: Int = 0,
    val name: String? = null,
    val priority: Int = 0
) : Parcelable
