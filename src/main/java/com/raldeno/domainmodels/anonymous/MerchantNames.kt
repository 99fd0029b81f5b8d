/*
 * Gson maps the JSON key merchantName onto this Parcelable merchant name holder, with Parcelize
 * generating the parcel code.
 */
package com.raldeno.domainmodels.anonymous

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantNames(
    @SerializedName("merchantName")
    val merchantName: String,
) : Parcelable
