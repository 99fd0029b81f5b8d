/*
 * Mutable holder for a contact phone number and footer text, both starting empty.
 */
package com.raldeno.business.models.contacts

data class FFContactUsInfo(
    var phoneNumber: String = "",
    var footerText: String = ""
)
