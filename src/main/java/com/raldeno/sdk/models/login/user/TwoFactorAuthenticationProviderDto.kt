package com.raldeno.sdk.models.login.user

import com.google.gson.annotations.SerializedName

/**
 * The two factor authentication provider dto
 * @property id The id
 * @property userId The user id
 * @property type The type
 * @property displayName The display name
 * @property preferred True if is preferred method
 * @property active True if is active
 */
data class TwoFactorAuthenticationProviderDto(
    @SerializedName("id") val id: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("type") val type: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("preferred") val preferred: Boolean,
    @SerializedName("active") val active: Boolean
)
