/*
 * Immutable value describing one currency; unset fields default to -1 or empty strings.
 */
package com.raldeno.domainmodels.currency

data class Currency(
    val id: Int = -1,
    val name: String = "",
    val isoCode: String = "",
    val cultureCode: String = ""
) {
    /**
     * Lists all four fields in constructor order, e.g. Currency(id=-1, name=, isoCode=,
     * cultureCode=) for a default instance.
     */
    override fun toString(): String {
        return StringBuilder().run {
            append("Currency(id=")
            append(id)
            append(", name=")
            append(name)
            append(", isoCode=")
            append(isoCode)
            append(", cultureCode=")
            append(cultureCode)
            append(")")
        }.toString()
    }
}
