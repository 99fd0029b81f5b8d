package com.raldeno.accountslice.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the merchant detail page shows of a partner boutique. */
@Parcelize
data class MerchantDetailModel(
    val merchantName: String,
    val location: String,
    val imageUrl: String,
    val description: String,
) : Parcelable
