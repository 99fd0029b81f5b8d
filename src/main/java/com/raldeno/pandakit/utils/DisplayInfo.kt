/*
 * Pairs text to show with a country identifier.
 */
package com.raldeno.pandakit.utils

data class DisplayInfo(
    val text: CharSequence,
    val countryId: Int
)
