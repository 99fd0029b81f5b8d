package com.raldeno.checkout.ui.confirmation.uimodels

import com.raldeno.checkout.domain.domainmodels.contactUs.CheckoutContactUs
import com.raldeno.checkout.domain.domainmodels.contactUs.ContactType

/** First email and first telephone of the contact-us content; null when it has none. */
data class SellerContactDetails(val email: String?, val telephone: String?) {
    companion object {
        fun from(contactUs: CheckoutContactUs) = SellerContactDetails(
            email = contactUs.contacts?.firstOrNull { it.type == ContactType.ContactEmail }?.value,
            telephone = contactUs.contacts?.firstOrNull { it.type == ContactType.ContactPhone }?.value
        )
    }
}
