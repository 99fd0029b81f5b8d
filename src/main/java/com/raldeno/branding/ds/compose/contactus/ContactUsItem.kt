/*
 * Holds one contact entry's texts, its type and tap callback.
 */
package com.raldeno.branding.ds.compose.contactus

data class ContactUsItem(
    val title: String,
    val subtitle: String?,
    val contactUsType: ContactUsType,
    val onClick: () -> Unit,
)
