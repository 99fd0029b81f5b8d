/*
 * One contact entry: its parsed type plus optional value, description and metadata.
 */
package com.raldeno.checkout.domain.domainmodels.contactUs

data class ContactItem(
        val type: ContactType,
        val value: String?,
        val description: String?,
        val metadata: Metadata? = null
)
