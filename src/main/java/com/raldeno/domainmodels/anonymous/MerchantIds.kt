/*
 * Gson maps the JSON key merchantId onto this Parcelable merchant ID holder.
 */
package com.raldeno.domainmodels.anonymous

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantIds(
    @SerializedName("merchantId")
    val merchantId: Int,
) : Parcelable
