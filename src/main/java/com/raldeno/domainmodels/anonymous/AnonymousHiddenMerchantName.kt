/*
 * Wraps a Parcelable list of merchant names that Gson reads from the JSON key items.
 */
package com.raldeno.domainmodels.anonymous

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnonymousHiddenMerchantName(
    @SerializedName("items")
    val items: List<MerchantNames>
) : Parcelable
