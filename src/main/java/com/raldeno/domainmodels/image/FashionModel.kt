/*
 * Parcelable value with an id, a name and a list of Measurement entries; every field has a
 * default, so it can be built without arguments.
 */
package com.raldeno.domainmodels.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FashionModel(
    val id: Int = -1,
    val measurements: List<Measurement> = emptyList(),
    val name: String = ""
) : Parcelable
