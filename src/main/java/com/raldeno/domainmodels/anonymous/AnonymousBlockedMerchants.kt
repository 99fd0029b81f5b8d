/*
 * Wraps a Parcelable list of merchant ids that Gson reads from the JSON key items.
 */
package com.raldeno.domainmodels.anonymous

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnonymousBlockedMerchants(
    @SerializedName("items")
    val items: List<MerchantIds>
) : Parcelable
