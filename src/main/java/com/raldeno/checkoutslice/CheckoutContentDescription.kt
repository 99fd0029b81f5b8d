package com.raldeno.checkoutslice

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the checkout views: each constant's name in lower case. */
enum class CheckoutContentDescription : ContentDescriptionAble {
    PAGE_PAYMENT_METHOD,
    TV_PAYMENT_METHOD_TITLE;

    override val value: String = name.lowercase(Locale.ROOT)
}
