/*
 * Builds the legacy contact-us UI model from the contact info's phone number and footer text.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ContactUsLegacyUIModel

class ContactUsLegacyUIMapper {

    operator fun invoke(contactUs: FFContactUsInfo) = ContactUsLegacyUIModel(contactUs.phoneNumber, contactUs.footerText)
}
