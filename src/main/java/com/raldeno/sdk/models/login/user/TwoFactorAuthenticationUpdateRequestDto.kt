package com.raldeno.sdk.models.login.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The two factor authentication update request dto
 * @property op The op
 * @property path The path
 * @property value The value
 */
data class TwoFactorAuthenticationUpdateRequestDto(
    @Expose @SerializedName("op") val op: String,
    @Expose @SerializedName("path") val path: String,
    @Expose @SerializedName("value") val value: Any
)
