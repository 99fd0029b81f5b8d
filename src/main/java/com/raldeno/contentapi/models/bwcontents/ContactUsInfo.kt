/*
 * Carries a mutable phone number and footer text, both empty by default.
 */
package com.raldeno.contentapi.models.bwcontents

data class ContactUsInfo(

    var phoneNumber: String = "",
    var footerText: String = ""
) : CMSComponent()
