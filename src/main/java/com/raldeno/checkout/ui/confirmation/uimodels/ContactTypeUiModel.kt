/*
 * Maps a contact type name, in any letter case, to a UI enum value.
 */
package com.raldeno.checkout.ui.confirmation.uimodels

internal enum class ContactTypeUiModel {
    ContactPhone,
    ContactEmail,
    Unknown;

    companion object {
        fun from(name: String?): ContactTypeUiModel {
            // Lowercasing lets "ContactPhone" or "CONTACTPHONE" match the constants. Null or any
            // other name gives Unknown.
            return when (name?.lowercase()) {
                CONTACT_PHONE -> ContactPhone
                CONTACT_EMAIL -> ContactEmail
                else -> Unknown
            }
        }
    }
}
