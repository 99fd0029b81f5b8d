/*
 * Holds one contact entry: its ContactType, an optional value and description, and metadata.
 */
package com.raldeno.domainmodels.contactus

import com.raldeno.domainmodels.metadata.Metadata

data class ContactItem(
    val type: ContactType,
    val value: String?,
    val description: String?,
    val metadata: Metadata? = null
)
