package com.raldeno.sdk.models.login.user

import com.google.gson.annotations.SerializedName

/**
 * The two factor authentication create provider request dto
 * @property type The type
 * @property displayName The display name
 * @property preferred The preferred
 */
data class TwoFactorAuthenticationCreateProviderRequestDto(
    @SerializedName("type") val type: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("preferred") val preferred: Boolean
)
