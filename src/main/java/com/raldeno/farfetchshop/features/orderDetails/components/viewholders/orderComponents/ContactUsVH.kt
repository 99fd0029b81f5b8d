/*
 * Hosts a Compose contact-us bottom sheet inside a ComposeView used as the item view. bind
 * replaces the composed content with the sheet. The sheet's items come from the model's contacts,
 * mapped to design-system types whose phone and email taps become ClickEvents. Whether the sheet
 * is shown depends on a holder-level MutableState that the sheet's events flip.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSContactUsBottomSheet
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ContactUsUIModel
import com.raldeno.mappers.contactus.toDS

/**
 * Section containing the direction to the contact us page
 */
@SuppressLint("ViewConstructor")
class ContactUsVH(val parent: ViewGroup): BaseOrderDetailsVH(
    OrderDetailsViewType.CONTACT_US,
    ComposeView(parent.context)
) {
    /**
     * Kept on the holder, so it survives rebinds; starts true, showing the sheet until it is
     * dismissed.
     */
    private val isSheetVisible: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Each bind calls setContent again, replacing the previous composition, but isSheetVisible is
     * not reset, so a hidden sheet stays hidden on later binds.
     */
    fun bind(contactUsUIModel: ContactUsUIModel, clickListener: (event: ClickEvent) -> Unit) {
        (itemView as ComposeView).setContent {
            SetupContactUsBottomSheet(
                contactUs = contactUsUIModel.contactUs,
                handler = clickListener
            )
        }
    }

    @Composable
    private fun SetupContactUsBottomSheet(contactUs: ContactUs, handler: (event: ClickEvent) -> Unit) {
        // Both callbacks feed the same clickListener.
        val contactUsTypes = contactUs.contacts.toDS(
            onPhoneClick = { handler(ClickEvent.PhoneButtonTapped(it)) },
            onEmailClick = { handler(ClickEvent.EmailButtonTapped(it)) }
        )

        // When isSheetVisible is false, no sheet is composed, so the toggle in bottomSheetEvents
        // cannot run. A null disclaimer gives an empty message, and any event the sheet reports
        // flips visibility rather than setting a specific value.
        if (isSheetVisible.value) DSContactUsBottomSheet(
            title = parent.context.getString(R.string.me_contacts_us_row),
            message = contactUs.disclaimer?.value ?: "",
            isDismissible = true,
            contactItems = contactUsTypes,
            bottomSheetEvents = { isSheetVisible.value = !isSheetVisible.value }
        )
    }
}
