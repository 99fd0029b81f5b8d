/*
 * Turns a raw contact type name into a ContactType, ignoring case and falling back to Unknown.
 */
package com.raldeno.checkout.domain.domainmodels.contactUs

import java.util.Locale

enum class ContactType {
    ContactPhone,
    ContactEmail,
    Unknown;

    companion object {
        fun from(name: String?): ContactType {
            // Locale.ROOT keeps lowercasing independent of the device locale; a null name stays
            // null and so maps to Unknown.
            val normalized = name?.lowercase(Locale.ROOT)
            return when {
                normalized == CONTACT_PHONE -> ContactPhone
                normalized == CONTACT_EMAIL -> ContactEmail
                else -> Unknown
            }
        }
    }
}
