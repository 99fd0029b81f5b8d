/*
 * Carries the quantity, size and variant id for a wishlist item update, as mutable JvmField fields
 * that Java callers can set directly.
 */
package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

class WishlistItemUpdateDTO(
    @SerializedName("quantity") @JvmField var quantity: Int = 0,
    @SerializedName("size") @JvmField var size: Int = 0,
    @SerializedName("variantId") @JvmField var variantId: String? = null
) : Serializable
