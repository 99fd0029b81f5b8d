/*
 * Holds one brand id that Gson reads from the JSON key brandId.
 */
package com.raldeno.domainmodels.anonymous

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BrandIds(
    @SerializedName("brandId") val brandId: Int
) : Parcelable
