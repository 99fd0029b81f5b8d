/*
 * Binds a legacy contact-us bag row: fixed string resources fill the title, body and button
 * labels, and the two buttons forward clicks to the callback.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import com.raldeno.branding.bag.FFbBagContactUs
import com.raldeno.farfetchshop.R

class BagContactUsLegacyVH(val view: FFbBagContactUs) : BagVH<BagContactUsLegacyVH.Data, BagContactUsLegacyVH.Callback>(view) {

    override fun bind(item: Data, callback: Callback) {
        view.run {
            titleText = itemView.context.getString(R.string.need_help)
            bodyText = itemView.context.getString(R.string.contact_us_footer_generic)
            leftButtonText = itemView.context.getString(R.string.phone_label)
            rightButtonText = itemView.context.getString(R.string.email_label)

            twoButtonContainer.run {
                // The phone button sends the row's phone number, while the email button sends null
                // and leaves the address to the callback.
                setLeftButtonOnClickListener { _ ->
                    callback.onContactPhoneClick(item.contactPhoneNumber)
                }
                setRightButtonOnClickListener { callback.onContactEmailClick(null) }
            }
        }
    }
    interface Callback : BagItemVH.Callback {
        fun onContactPhoneClick(phoneNumber: String)
        fun onContactEmailClick(email: String?)
    }
    class Data(var footerText: String, var contactPhoneNumber: String) : BagVH.RowData(BagVH.RowType.CONTACT_US_LEGACY) {
        override fun hasSameContentsAs(newItem: BagVH.RowData): Boolean =
            newItem is Data && newItem.contactPhoneNumber == contactPhoneNumber && newItem.footerText == footerText

        /**
         * Identity rests on the phone number only, so two rows with equal numbers but different
         * footers are one row with changed contents.
         */
        override fun isSameAs(newItem: BagVH.RowData): Boolean =
            newItem is Data && newItem.contactPhoneNumber == contactPhoneNumber
    }

}
