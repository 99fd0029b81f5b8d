/*
 * Gson-mapped, Java-serializable record of one viewed brand id and its last visit date string.
 */
package com.raldeno.marketingapi.models.recentlyviewed

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecentlyViewedBrandDTO(
    @SerializedName("brandId")
    val brandId: Long = 0L,
    @SerializedName("lastVisitDate")
    var lastVisitDate: String
): Serializable
