/*
 * Parcelable promotion entry whose id defaults to empty and whose other values all default to
 * null.
 */
package com.raldeno.domainmodels.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promotions(
    val id: String = "",
    val displayName: String? = null,
    val price: Double? = null,
    val promotionPercentage: Double? = null,
    val creditReward: Double? = null,
    val discount: Double? = null
) : Parcelable
