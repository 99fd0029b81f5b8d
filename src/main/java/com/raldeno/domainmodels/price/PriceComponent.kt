/*
 * Describes one price line as optional description and content text plus a PriceType, which
 * defaults to FINAL_PRICE.
 */
package com.raldeno.domainmodels.price

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceComponent(
    val description: String? = null,
    val content: String? = null,
    val priceType: PriceType = PriceType.FINAL_PRICE
) : Parcelable
