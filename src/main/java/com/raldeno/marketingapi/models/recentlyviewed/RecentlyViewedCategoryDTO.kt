/*
 * Gson-mapped, Java-serializable record pairing a category id, defaulting to 0, with its last
 * visit date string.
 */
package com.raldeno.marketingapi.models.recentlyviewed

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecentlyViewedCategoryDTO(
    @SerializedName("categoryId")
    var categoryId: Long = 0L,
    @SerializedName("lastVisitDate")
    var lastVisitDate: String
): Serializable
