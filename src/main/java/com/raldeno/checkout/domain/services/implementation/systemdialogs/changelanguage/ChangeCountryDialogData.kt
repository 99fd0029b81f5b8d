/*
 * Holds the four resolved strings that a ChangeCountryDialog displays.
 */
package com.raldeno.checkout.domain.services.implementation.systemdialogs.changelanguage

internal data class ChangeCountryDialogData(
    val title: String,
    val message: String,
    val positiveBtnText: String,
    val negativeBtnText: String
)
