/*
 * Adapts domain contact-us data to the checkout module's ContactUsService. It runs the contacts
 * use case and maps the result, including each contact and its tracking metadata, into checkout's
 * own model types. The use case is resolved from DIFactory by default or can be passed in.
 */
package com.raldeno.domain.services.implementation.contactus

import com.raldeno.checkout.domain.domainmodels.contactUs.CheckoutContactUs
import com.raldeno.checkout.domain.domainmodels.contactUs.ContactItem
import com.raldeno.checkout.domain.domainmodels.contactUs.Metadata
import com.raldeno.checkout.domain.services.contracts.ContactUsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.usecase.contacts.GetContactsUseCase
import com.raldeno.domainmodels.contactus.ContactType
import io.reactivex.rxjava3.core.Single

class CheckoutContactsUsService(
    val getContactUsUseCase: GetContactsUseCase = (DIFactory.factoryStrategy.getInstanceOf(
        GetContactsUseCase::class.java
    ) as? GetContactsUseCase?).also {
        /**
         * The as? gives null for a missing or wrong-typed instance. checkInstance receives that
         * value, and the !! follows.
         */
        DIFactory.checkInstance(
            it,
            GetContactsUseCase::class.java
        )
    }!!
) :
    ContactUsService {
    override fun getContactUs(): Single<CheckoutContactUs> {
        // The mapping runs inside the Single, so use case errors pass through unchanged. A null
        // disclaimer, contacts list or metadata stays null.
        return getContactUsUseCase.invoke().map {
            CheckoutContactUs(
                disclaimer = it.disclaimer?.value,
                contacts = it.contacts?.map { contactItem ->
                    ContactItem(
                        type = when (contactItem.type) {
                            // Only ContactPhone maps to the checkout phone type, and every other
                            // domain type becomes ContactEmail.
                            ContactType.ContactPhone -> com.raldeno.checkout.domain.domainmodels.contactUs.ContactType.ContactPhone
                            else -> com.raldeno.checkout.domain.domainmodels.contactUs.ContactType.ContactEmail
                        },
                        value = contactItem.value,
                        description = contactItem.description,
                        metadata = contactItem.metadata?.toCheckoutMetadata()
                    )
                },
                metadata = it.metadata?.toCheckoutMetadata()
            )
        }
    }

    // Copies the tracking id and the five property fields one by one. A null tracking or
    // properties value stays null rather than becoming an empty object.
    private fun com.raldeno.domainmodels.metadata.Metadata.toCheckoutMetadata() = Metadata(
        tracking = this.tracking?.let { tracking ->
            Metadata.Tracking(
                properties = tracking.properties?.let { properties ->
                    Metadata.Tracking.Properties(
                        version = properties.version,
                        parentId = properties.parentId,
                        publicationDate = properties.publicationDate,
                        departments = properties.departments,
                        benefits = properties.benefits
                    )
                },
                id = tracking.id
            )
        }
    )
}
