/*
 * Component holding a phone number and footer text, both defaulting to empty strings.
 */
package com.raldeno.contentapi.models.bwcontents

data class ContactUsInfoDTO(
    var phoneNumber: String = "",
    var footerText: String = ""
) : ComponentDTO()
