/*
 * Returns canned contact details without any network or storage access: a fixed disclaimer plus
 * one email entry and one phone entry, both with null descriptions. The Single emits the value as
 * soon as it is subscribed to, so consumers can be exercised without a backend.
 */
package com.raldeno.checkout.domain.services.implementation

import com.raldeno.checkout.domain.domainmodels.contactUs.CheckoutContactUs
import com.raldeno.checkout.domain.domainmodels.contactUs.ContactItem
import com.raldeno.checkout.domain.domainmodels.contactUs.ContactType
import com.raldeno.checkout.domain.services.contracts.ContactUsService

import io.reactivex.rxjava3.core.Single

class FakeContactUsService : ContactUsService {

    override fun getContactUs(): Single<CheckoutContactUs> {
        // Single.just builds the value eagerly, so every subscriber receives this same instance.
        return Single.just(
            CheckoutContactUs(
                disclaimer = "We're here to help",
                contacts = listOf(
                    ContactItem(
                        type = ContactType.ContactEmail,
                        value = "test@test.example",
                        description = null
                    ),
                    ContactItem(
                        type = ContactType.ContactPhone,
                        value = "+351 9999 999 999",
                        description = null
                    )
                )
            )
        )
    }

}
