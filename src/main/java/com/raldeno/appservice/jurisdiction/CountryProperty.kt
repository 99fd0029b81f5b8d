/*
 * Holds the country, currency and culture the app serves, plus a list of typed attributes.
 * Jurisdiction reads it, saves it and falls back to default when none is known.
 */
package com.raldeno.appservice.jurisdiction

import com.raldeno.appservice.currency.Currency
import com.raldeno.appservice.geography.Country
import java.io.Serializable

/** Settings of the country the app serves. */
data class CountryProperty(
    val countryId: String,
    val countryCode: String,
    val currency: Currency,
    val cultureCode: String,
    val preOrderId: String? = null,
    val superProductLabelId: String? = null,
    val attributes: List<Attribute>? = null,
    val country: Country? = null,
) : Serializable {

    data class Attribute(val name: String, val value: String?, val type: Type?) : Serializable {
        enum class Type { COUNTRY, CURRENCY, LANGUAGE }
    }

    /**
     * Both name and type must match; the first such attribute is returned. The result is null when
     * attributes is null or nothing matches.
     */
    fun attribute(name: String, type: Attribute.Type): Attribute? =
        attributes?.firstOrNull { it.name == name && it.type == type }

    /**
     * default is one shared instance, so every fallback returns the same object.
     */
    companion object {
        /** Mainland China with yuan, used until the server answers. */
        val default = CountryProperty("10139", "CN", Currency("CNY", "¥", "CNY"), "zh-CN")
    }
}
