/*
 * Checkout contact-us content with every field optional; the constants are the lowercase keys that
 * ContactType.from matches.
 */
package com.raldeno.checkout.domain.domainmodels.contactUs

data class CheckoutContactUs(
    val disclaimer: String? = null,
    val contacts: List<ContactItem>? = null,
    val metadata: Metadata? = null
)

const val CONTACT_PHONE = "contactphone"
const val CONTACT_EMAIL = "contactemail"
