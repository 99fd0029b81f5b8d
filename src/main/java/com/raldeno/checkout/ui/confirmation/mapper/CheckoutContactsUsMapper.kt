/*
 * Converts checkout contact domain models into design-system contact items, and binds each item's
 * click to the phone or email callback that its contact type selects. Null text fields become
 * empty strings.
 */
package com.raldeno.checkout.ui.confirmation.mapper

import com.raldeno.branding.ds.compose.contactus.ContactUsItem
import com.raldeno.branding.ds.compose.contactus.ContactUsType
import com.raldeno.checkout.domain.domainmodels.contactUs.CheckoutContactUs
import com.raldeno.checkout.domain.domainmodels.contactUs.ContactItem
import com.raldeno.checkout.domain.domainmodels.contactUs.ContactType
import com.raldeno.checkout.ui.confirmation.uimodels.CheckoutContactUsUIModel

fun CheckoutContactUs.toDS(
    onPhoneClick: (String) -> Unit,
    onEmailClick: (String) -> Unit
): CheckoutContactUsUIModel {
    return CheckoutContactUsUIModel(
        disclaimer = disclaimer.orEmpty(),
        contacts = contacts?.mapNotNull { it.toDS(onPhoneClick, onEmailClick) }
    )
}

fun ContactItem.toDS(
    onPhoneClick: (String) -> Unit,
    onEmailClick: (String) -> Unit
): ContactUsItem {
    return ContactUsItem(
        title = description.orEmpty(),
        subtitle = value.orEmpty(),
        contactUsType = type.toUi(),
        onClick = { if (type == ContactType.ContactPhone) onPhoneClick.invoke(this.value.orEmpty()) else onEmailClick.invoke(this.value.orEmpty()) }
    )
}

fun ContactType.toUi(): ContactUsType {
    return if (this == ContactType.ContactPhone) ContactUsType.PHONE else ContactUsType.EMAIL
}
