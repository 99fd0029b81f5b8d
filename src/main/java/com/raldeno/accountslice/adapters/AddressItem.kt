/*
 * Defines the rows of an address list: a policy-text header, a header for unavailable addresses,
 * and an address row that can be marked unselectable. Each row exposes a key: fixed strings for
 * both headers, the address id for address rows, and null as the base default.
 */
package com.raldeno.accountslice.adapters

import androidx.compose.ui.graphics.Color
import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.text4
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.address.Address

sealed class AddressItem {
    data class Header(val policy: CharSequence) : AddressItem() {
        override val key: String
            get() = "ADDRESS_ITEM_HEADER"
    }

    data object UnavailableAddressHeader : AddressItem() {
        val title = localizedString(R.string.account_return_process_address_listing_unavailable_tips)

        override val key: String
            get() = "UNAVAILABLE_ADDRESS_HEADER"
    }

    data class Content(val address: Address, val isSelectable: Boolean = true) : AddressItem() {
        /**
         * Set once at construction: selectable rows get text1 to text2, and unselectable rows get
         * text4 for both entries.
         */
        val colors: Pair<Color, Color> = if (isSelectable) {
            text1 to text2
        } else {
            text4 to text4
        }

        override val key: String?
            get() = address.id
    }

    open val key: String? = null
}
