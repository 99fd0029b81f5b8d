/*
 * Orders countries by name after passing both names through StringUtils.removeAccents, then uses
 * String.compareTo, so case matters and uppercase letters sort before lowercase.
 */
package com.raldeno.checkout.ui.models.comparators

import com.raldeno.checkout.utils.StringUtils
import com.raldeno.sdk.models.geographic.CountryDTO

class CountryComparator : Comparator<CountryDTO> {
    override fun compare(first: CountryDTO, second: CountryDTO): Int {
        val firstName = StringUtils.removeAccents(first.name)
        val secondName = StringUtils.removeAccents(second.name)
        return firstName.compareTo(secondName)
    }
}
