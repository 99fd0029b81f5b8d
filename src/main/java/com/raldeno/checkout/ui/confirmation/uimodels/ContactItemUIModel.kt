/*
 * Carries one contact's value, description and resolved type for the UI.
 */
package com.raldeno.checkout.ui.confirmation.uimodels

internal data class ContactItemUIModel(
    val value: String,
    val description: String,
    val type: ContactTypeUiModel
)
