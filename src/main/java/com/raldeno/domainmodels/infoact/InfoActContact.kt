/*
 * Describes one contact, with every text field defaulting to empty and the address built from its
 * own defaults.
 */
package com.raldeno.domainmodels.infoact

import java.io.Serializable

data class InfoActContact(
    val updatedDate: String = "",
    val contactType: String = "",
    val contactName: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val address: InfoActAddress = InfoActAddress()
) : Serializable
