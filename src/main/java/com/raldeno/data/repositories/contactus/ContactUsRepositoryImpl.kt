/*
 * Loads contact-us content from CoreMedia and keeps only the phone and e-mail contacts of the
 * first ContactUsDTO component, then maps it to the domain model. A page without that component
 * makes the Single fail.
 */
package com.raldeno.data.repositories.contactus

import com.raldeno.common.rx.CoreMediaRx
import com.raldeno.contentapi.models.bwcontents.ContactUsDTO
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.mappers.contactus.toDomain
import io.reactivex.rxjava3.core.Single

class ContactUsRepositoryImpl : ContactUsRepository {
    override fun getContactUs(coreMediaContentRequest: CoreMediaContentRequest): Single<ContactUs> {
        // Every request field is passed through except the content zone, which is always null.
        return CoreMediaRx.getCoreMediaPage(
            spaceCode = coreMediaContentRequest.spaceCode,
            codes = coreMediaContentRequest.code,
            environmentCode = coreMediaContentRequest.environmentCode,
            contentTypeCode = coreMediaContentRequest.contentTypeCode,
            language = coreMediaContentRequest.languageCode,
            benefits = coreMediaContentRequest.benefits,
            country = coreMediaContentRequest.countryCode,
            contentZone = null,
            subfolder = coreMediaContentRequest.subfolder
        ).map { pageDTO ->
            val contactUsToReturn = pageDTO.entries
                .firstOrNull()
                ?.components
                ?.firstOrNull()
                // Null when the entries or components are empty, or when the first component is of
                // another type.
                as? ContactUsDTO

            // Keep only the phone and e-mail contacts of each entry
            val filtered = contactUsToReturn?.copy(
                entries = contactUsToReturn.entries.map { entry ->
                    val filteredContacts = entry.contacts
                        ?.filter { contact ->
                            val contactName = contact.name?.lowercase()
                            // Matching ignores case, so ContactPhone or CONTACTEMAIL pass, while a
                            // contact with a null name never matches and is dropped.
                            contactName == "contactphone" || contactName == "contactemail"
                        }
                    // An entry whose contacts were null keeps null rather than getting an empty
                    // list.
                    entry.copy(contacts = filteredContacts)
                }
            )

            // Throwing inside map makes the Single emit this exception as its error.
            filtered?.toDomain()
                ?: throw IllegalStateException("ContactUsDTO not found in CoreMedia response")
        }
    }
}
