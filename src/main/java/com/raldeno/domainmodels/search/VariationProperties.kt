/*
 * Pairs a variation type string with its property, held as a string IdValuePair. Parcelable
 * through @Parcelize.
 */
package com.raldeno.domainmodels.search

import android.os.Parcelable
import com.raldeno.domainmodels.common.IdValuePair
import kotlinx.parcelize.Parcelize

@Parcelize
data class VariationProperties(
    val type: String,
    val property: IdValuePair<String, String>
) : Parcelable
