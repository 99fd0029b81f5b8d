/*
 * Describes a merchant read from JSON: @SerializedName binds each property to its JSON key, and
 * since every parameter has a default, Kotlin also generates a no-argument constructor, so keys
 * absent from the input keep these defaults.
 */
package com.raldeno.sdk.models.merchants

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.models.common.ImageDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MerchantDTO(
    @JSONRequired
    @SerializedName("id")
    val id: Int = -1,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("description")
    val description: String = "",

    @SerializedName("type")
    val type: Type = Type.DEFAULT,

    @SerializedName("address")
    val address: FlatAddressMerchantViewModelDTO = FlatAddressMerchantViewModelDTO(),

    @SerializedName("genders")
    val genders: String = "",

    @SerializedName("visible")
    val visible: Int = 0,

    @SerializedName("isOwnedByTenant")
    val isOwnedByTenant: Boolean = false,

    @SerializedName("images")
    val images: List<ImageDTO> = emptyList()
) : Serializable {

    enum class Type {
        @SerializedName("Boutique")
        BOUTIQUE,
        @SerializedName("Kiosk")
        KIOSK,
        DEFAULT,
    }
}
