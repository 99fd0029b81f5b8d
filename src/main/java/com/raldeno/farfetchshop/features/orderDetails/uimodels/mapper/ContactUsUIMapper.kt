/*
 * Wraps a ContactUs value unchanged in the UI model the order details screen uses.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ContactUsUIModel

class ContactUsUIMapper {
    operator fun invoke(contactUs: ContactUs): ContactUsUIModel =
        ContactUsUIModel(contactUs)
}
