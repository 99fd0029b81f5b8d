/*
 * View holder for the older contact-us block in order details. It inflates contact_us_layout with
 * a top margin. bind sets a generic footer text and sends phone and email taps to the caller's
 * listener as ClickEvent values.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ContactUsLegacyUIModel

class ContactUsLegacyVH(
    val parent: ViewGroup,
) : BaseOrderDetailsVH(
    viewType = OrderDetailsViewType.CONTACT_US_LEGACY,
    itemView = LayoutInflater.from(parent.context).inflate(R.layout.contact_us_layout, parent, false)
        .apply {
            /**
             * getDimension gives pixels as a float, and toInt drops the fraction.
             */
            val margin =
                resources.getDimension(com.raldeno.branding.R.dimen.spacing_C48).toInt()
            /**
             * These params replace the ones inflate took from parent, so the block fills the width
             * and wraps its height whatever the layout root declares.
             */
            layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .also {
                        it.topMargin = margin
                    }
        }
) {
    fun bind(contactUs: ContactUsLegacyUIModel, clickListener: (ClickEvent) -> Unit) = with(itemView) {
        val emailButton = findViewById<ConstraintLayout>(R.id.me_contact_email_button)
        val phoneButton = findViewById<ConstraintLayout>(R.id.me_contact_phone_button)
        val contactUsText = findViewById<TextView>(R.id.contact_us_text)
        contactUsText.text = this@ContactUsLegacyVH.parent.context.getString(R.string.contact_us_footer_generic)
        // Listeners are set again on every bind, so a reused holder reports the phone number of
        // the model it was bound to last.
        phoneButton.setOnClickListener { clickListener(ClickEvent.PhoneButtonTapped(contactUs.phoneNumber)) }
        // The email event carries no address.
        emailButton.setOnClickListener { clickListener(ClickEvent.EmailButtonTapped(null)) }
    }
}
