/*
 * Orders states by name after passing both names through StringUtils.removeAccents, then uses
 * String.compareTo, so "Zeta" sorts before "alpha" because comparison is case-sensitive.
 */
package com.raldeno.checkout.ui.models.comparators

import com.raldeno.checkout.utils.StringUtils
import com.raldeno.sdk.models.geographic.StateDTO

class StateComparator : Comparator<StateDTO> {
    override fun compare(first: StateDTO, second: StateDTO): Int {
        val firstName = StringUtils.removeAccents(first.name)
        val secondName = StringUtils.removeAccents(second.name)
        return firstName.compareTo(secondName)
    }
}
