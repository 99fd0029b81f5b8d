/*
 * Orders cities by name after passing both names through StringUtils.removeAccents, then compares
 * with String.compareTo, which is case-sensitive and goes by character code.
 */
package com.raldeno.checkout.ui.models.comparators

import com.raldeno.checkout.utils.StringUtils
import com.raldeno.sdk.models.geographic.CityDTO

class CityComparator : Comparator<CityDTO> {
    override fun compare(first: CityDTO, second: CityDTO): Int {
        val firstName = StringUtils.removeAccents(first.name)
        val secondName = StringUtils.removeAccents(second.name)
        return firstName.compareTo(secondName)
    }
}
