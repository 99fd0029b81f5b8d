package com.raldeno.farfetchshop.features.bag.components.viewholders

import androidx.compose.runtime.Composable
import com.raldeno.branding.ds.compose.contactus.DSContactUsContent
import com.raldeno.mappers.contactus.toDS

/** The bag's contact section: its disclaimer over the contacts, each reported to [callback] when tapped. */
@Composable
internal fun BagContactUsContent(item: BagContactUsVH.Data, callback: BagContactUsVH.BagContactUsCallback) {
    DSContactUsContent(
        messageText = item.contactUs.disclaimer?.value.orEmpty(),
        contactItems = item.contactUs.contacts.toDS(
            onPhoneClick = callback::onContactPhoneClick,
            onEmailClick = callback::onContactEmailClick
        )
    )
}
