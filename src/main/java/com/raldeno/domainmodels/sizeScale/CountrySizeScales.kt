/*
 * Wraps a list of CountrySizeScale values in one immutable data holder.
 */
package com.raldeno.domainmodels.sizeScale

data class CountrySizeScales(
    val scales: List<CountrySizeScale>
)
