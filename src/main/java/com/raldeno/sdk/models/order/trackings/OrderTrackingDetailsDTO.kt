package com.raldeno.sdk.models.order.trackings

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Holds the order tracking details.
 *
 * @property number The page number.
 * @property totalPages The number of pages.
 * @property totalItems The total number of items.
 * @property entries The entries of the page.
 */
data class OrderTrackingDetailsDTO(
    @SerializedName("number") val number: Int,
    @SerializedName("totalPages") val totalPages: Int,
    @SerializedName("totalItems") val totalItems: Int,
    @SerializedName("entries") val entries: ArrayList<TrackingDTO> = arrayListOf()
)
