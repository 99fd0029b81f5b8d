/*
 * Model for the legacy contact-us block, tied to CONTACT_US_LEGACY. Both texts default to empty
 * strings.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

data class ContactUsLegacyUIModel(
    val phoneNumber: String = "",
    val footerText: String = ""
): OrderDetailComponentUIModel(viewType = OrderDetailsViewType.CONTACT_US_LEGACY)
