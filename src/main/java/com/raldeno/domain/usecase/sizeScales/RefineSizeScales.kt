/*
 * Holds the refined country size scales that the use case returns.
 */
package com.raldeno.domain.usecase.sizeScales

data class RefineSizeScales(
    val refineCountrySizeScales: List<RefineCountrySizeScale>
)
