/*
 * Callback for a chosen country plus the list's operation type; its default body does nothing, so
 * implementers may leave it out.
 */
package com.raldeno.accountslice.viewmodels

import com.raldeno.accountslice.fragments.country.CountryListFragment
import com.raldeno.accountslice.models.CountryExtend

interface CountrySelectEvent {

    /**
     * @param [country] selected Country
     */
    fun onCountrySelected(
        country: CountryExtend,
        operationType: CountryListFragment.OperationType
    ) {}
}
