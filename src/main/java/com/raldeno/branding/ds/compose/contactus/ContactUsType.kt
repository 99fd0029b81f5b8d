package com.raldeno.branding.ds.compose.contactus

/** Channel of a contact us entry. */
enum class ContactUsType {
    PHONE,
    EMAIL
}
