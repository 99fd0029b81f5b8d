package com.raldeno.loyaltyslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class LoyaltyContentDescription : ContentDescriptionAble {
    PAGE_LOYALTY_CENTER;

    override val value: String = name.lowercase(Locale.ROOT)
}
