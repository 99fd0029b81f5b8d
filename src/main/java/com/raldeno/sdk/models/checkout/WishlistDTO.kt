package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A wishlist holds a collection of [WishlistItemDTO]s.
 */
data class WishlistDTO(

    /**
     * The Wishlist ID.
     */
    @JSONRequired
    @SerializedName("id") val id: String? = null,

    /**
     * The User ID associated with this Wishlist.
     */
    @SerializedName("userId") val userId: Int = -1,

    /**
     * The number of [WishlistItemDTO]s within this [WishlistDTO].
     */
    @SerializedName("count") val count: Int = 0,

    /**
     * A list of [WishlistItemDTO]s.
     */
    @SerializedName("items") val items: List<WishlistItemDTO> = emptyList()
) : Serializable
