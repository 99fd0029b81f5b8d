package com.raldeno.sdk.models.login.user

import com.google.gson.annotations.SerializedName

/**
 * The user update code validation dto
 * @property code The code
 * @property method The method
 */
class UserUpdateCodeValidationDTO(
    @SerializedName("code") var code: String? = null,
    @SerializedName("method") var method: String? = null
)
