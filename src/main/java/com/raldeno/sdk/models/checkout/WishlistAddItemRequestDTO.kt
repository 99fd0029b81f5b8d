package com.raldeno.sdk.models.checkout

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * This is a trimmed down model object that will be used whenever you want to add a new item to your wishlist.
 */
data class WishlistAddItemRequestDTO(

    /**
     * The ID of the product you want to add to your wishlist.
     */
    @JSONRequired
    @SerializedName("productId") @JvmField var productId: Int = -1,

    /**
     * The ID of the merchant of the product you want to add to your wishlist.
     */
    @SerializedName("merchantId") @JvmField var merchantId: Int = 0,

    /**
     * The quantity of the product you want to add to your wishlist.
     */
    @SerializedName("quantity") @JvmField var quantity: Int? = null,

    /**
     * The size of the product you want to add to your wishlist.
     */
    @SerializedName("size") @JvmField var size: Int? = null,

    /**
     * The ID of the variant of the product you want to add to your wishlist.
     */
    @SerializedName("variantId") @JvmField var variantId: String? = null
) : Serializable
