package com.raldeno.mappers.contactus

import com.raldeno.branding.ds.compose.contactus.ContactUsItem
import com.raldeno.branding.ds.compose.contactus.ContactUsType
import com.raldeno.contentapi.models.bwcontents.ContactUsDTO
import com.raldeno.domainmodels.contactus.ContactItem
import com.raldeno.domainmodels.contactus.ContactType
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.domainmodels.contactus.Disclaimer
import com.raldeno.domainmodels.metadata.Metadata

fun List<ContactItem>?.toDS(
    onPhoneClick: (String) -> Unit,
    onEmailClick: (String) -> Unit
): List<ContactUsItem> {
    // A null list yields an empty list; any type other than ContactPhone is shown and handled as
    // email.
    return this?.map {
        ContactUsItem(
            title = it.description.orEmpty(),
            subtitle = it.value.orEmpty(),
            contactUsType = if (it.type == ContactType.ContactPhone) ContactUsType.PHONE else ContactUsType.EMAIL,
            onClick = {
                when (it.type) {
                    // Click passes the value with null replaced by an empty string, matching the
                    // subtitle shown.
                    ContactType.ContactPhone -> onPhoneClick(it.value.orEmpty())
                    else -> onEmailClick(it.value.orEmpty())
                }
            }
        )
    } ?: emptyList()
}

internal fun ContactUsDTO.toDomain(): ContactUs {
    // Only the first entry is read; with no entries the disclaimer text is empty, metadata is null
    // and the contact list is empty.
    val contacts = this.entries.firstOrNull()
    val disclaimer = Disclaimer(contacts?.disclaimerDTO?.value.orEmpty())
    // Built once; the same instance is attached to every contact item and to the result.
    val metadata = contacts?.metadataDTO?.let {
        Metadata(
            tracking = it.tracking?.let { tracking ->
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
    // Missing contacts give an empty list; each item's type is resolved from its name through
    // ContactType.from.
    val contactsList = contacts?.contacts.orEmpty().map {
        ContactItem(
            type = ContactType.from(it.name),
            value = it.value.orEmpty(),
            description = it.description.orEmpty(),
            metadata = metadata
        )
    }

    return ContactUs(
        disclaimer = disclaimer,
        contacts = contactsList,
        metadata = metadata
    )
}
