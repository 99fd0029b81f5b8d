/*
 * Holds the disclaimer and optional contact items for checkout contact options, plus the lowercase
 * type keys.
 */
package com.raldeno.checkout.ui.confirmation.uimodels

import com.raldeno.branding.ds.compose.contactus.ContactUsItem

const val CONTACT_PHONE = "contactphone"

const val CONTACT_EMAIL = "contactemail"

data class CheckoutContactUsUIModel(
    val disclaimer: String,
    val contacts: List<ContactUsItem>? = null
)
