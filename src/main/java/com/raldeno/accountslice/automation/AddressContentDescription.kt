/*
 * Gives each view on the address screens a fixed automation id. value is the constant's name
 * lower-cased with Locale.ROOT, so BTN_SAVE yields btn_save on any device locale.
 */
package com.raldeno.accountslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class AddressContentDescription : ContentDescriptionAble {
    BTN_DELETE,
    BTN_SAVE,
    ET_ADDRESS_ONE,
    ET_ADDRESS_THREE,
    ET_ADDRESS_TWO,
    ET_CITY,
    ET_NAME,
    ET_PHONE,
    ET_POSTAL_CODE,
    ET_PROVINCE,
    ET_STATE,
    ET_SURNAME,
    ET_TIN,
    IV_REMOVE,
    PAGE_ADDRESS_DETAIL,
    SW_TOGGLE,
    TV_ADDRESS,
    TV_ADDRESS_PAGE_TITLE,
    TV_ADD_MORE_ADDRESS,
    TV_COUNTRY_NAME,
    TV_DEFAULT_BILLING_TOGGLE_TITLE,
    TV_DEFAULT_SHIPPING_TOGGLE_TITLE,
    TV_MODIFY,
    TV_NAME,
    TV_PHONE,
    TV_PHONE_COUNTRY_CODE;

    override val value: String = name.lowercase(Locale.ROOT)
}
