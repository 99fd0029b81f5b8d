package com.raldeno.checkout.domain.services.implementation

import com.raldeno.checkout.domain.domainmodels.contactUs.CheckoutContactUs
import com.raldeno.checkout.domain.domainmodels.contactUs.ContactItem
import com.raldeno.checkout.domain.domainmodels.contactUs.ContactType
import com.raldeno.checkout.domain.services.contracts.ContactUsService

import io.reactivex.rxjava3.core.Single

class FakeContactUsService : ContactUsService {

    /**
     * Emits at once and never errors: one email entry and one phone entry, both with no formatted
     * phone number.
     */
    override fun getContactUs(): Single<CheckoutContactUs> {
        return Single.just(
            CheckoutContactUs(
                customerServiceLabel = "We're here to help",
                contactSections = listOf(
                    ContactItem(
                        contactType = ContactType.ContactEmail,
                        contactDetails = "test@test.example",
                        languageCountryCode = "PT",
                        formattedPhoneNumber = null
                    ),
                    ContactItem(
                        contactType = ContactType.ContactPhone,
                        contactDetails = "+351 9999 999 999",
                        languageCountryCode = "PT",
                        formattedPhoneNumber = null
                    )
                )
            )
        )
    }

}
