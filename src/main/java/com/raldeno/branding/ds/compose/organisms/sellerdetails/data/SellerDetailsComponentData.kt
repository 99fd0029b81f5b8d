/*
 * Holds the icon resource, its accessibility label, and the optional body and link text that both
 * seller-details layouts read.
 */
package com.raldeno.branding.ds.compose.organisms.sellerdetails.data

import androidx.annotation.DrawableRes

data class SellerDetailsComponentData(
    @DrawableRes val iconId: Int,
    val iconContentDescription: String = "Seller Details icon",
    val text: String? = null,
    val linkText: String? = null
)
