/*
 * Groups an optional disclaimer, a nullable list of ContactItem entries, and metadata.
 */
package com.raldeno.domainmodels.contactus

import com.raldeno.domainmodels.metadata.Metadata

data class ContactUs(
    val disclaimer: Disclaimer? = null,
    val contacts: List<ContactItem>? = null,
    val metadata: Metadata? = null
)
