/*
 * Holds one partner row's display fields and builds it from a Merchant. The location text joins
 * the city and country names, and a partner is produced only when the merchant has a first image
 * with a URL.
 */
package com.raldeno.accountslice.models

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.merchant.Merchant

data class PartnerItem(
    val merchantName: String,
    val location: String,
    val imageUrl: String,
    val desc: String
) : PartnerBase(), Parameterized {
    companion object {
        fun fromMerchant(merchant: Merchant): PartnerItem? {
            val stringBuilder = StringBuilder()
            merchant.address?.apply {
                this.city?.let {
                    stringBuilder.append(it.name)
                }
                this.country?.let {
                    // The comma is added only after a city, with no space. City "A" and country
                    // "B" give "A,B", and either one alone gives just its name.
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append(it.name)
                }
            }
            // Returns null when images is null or empty, or the first image has no URL; a missing
            // name or description becomes an empty string.
            return merchant.images?.firstOrNull()?.url?.let { imageUrl ->
                PartnerItem(
                    merchant.name ?: "",
                    stringBuilder.toString(),
                    imageUrl,
                    merchant.description ?: ""
                )
            }
        }
    }
}
