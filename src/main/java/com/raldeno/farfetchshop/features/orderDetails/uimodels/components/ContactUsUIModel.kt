/*
 * Wraps a domain ContactUs object so it can sit in the order-details list as the CONTACT_US row.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

data class ContactUsUIModel(val contactUs: ContactUs) :
    OrderDetailComponentUIModel(OrderDetailsViewType.CONTACT_US)
