/*
 * Holds affiliate and UTM tracking values taken from link parameters. fromParameters lowercases
 * the keys, serializes the map to JSON with the shared moshi instance, decodes that JSON into this
 * class through its adapter, and then marks the result's referrer as a universal link.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.appkit.common.moshi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AffiliateParameter(
    @Json(name = "clickref") val clickRef: String?,
    @Json(name = "camref") val camRef: String?,
    @Json(name = "pubref") val pubRef: String?,
    @Json(name = "utm_source") val utmSource: String?,
    @Json(name = "utm_medium") val utmMedium: String?,
    @Json(name = "utm_campaign") val utmCampaign: String?,
    var referrer: String? = null
) {
    companion object {
        internal fun fromParameters(parameters: Map<String, String>): AffiliateParameter? {
            // Keys are lowercased so they match the JSON names regardless of the incoming case.
            val formattedParameters = parameters.mapKeys { entry ->
                entry.key.lowercase()
            }
            val jsonString =
                moshi.adapter(Map::class.java).toJson(formattedParameters)
            val affiliateParameter =
                moshi.adapter(AffiliateParameter::class.java)
                    .fromJson(jsonString)
            // Runs only when decoding produced an object, and it replaces any referrer value that
            // came from the parameters.
            affiliateParameter?.referrer = "universal_link"

            return affiliateParameter
        }
    }

}
