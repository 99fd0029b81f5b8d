package com.raldeno.accountslice.models

import com.raldeno.appservice.geography.Country
import java.io.Serializable

/** A row of the country list: the country, its phone code and its index letter. */
class CountryExtend(val country: Country) : Serializable {
    val phoneCode: String? get() = country.phoneCode
    val displayName: String get() = country.nativeName ?: country.name.orEmpty()

    /** The index section: the upper-case first letter of the English name, "#" without one. */
    val section: String
        get() = country.name?.firstOrNull()?.takeIf { it.isLetter() }?.uppercaseChar()?.toString() ?: "#"
}
