package com.raldeno.sdk.models.login.user

import com.google.gson.annotations.SerializedName

/**
 * The two factor authentication create provider dto
 * @property id The id
 * @property configurationString The configuration string
 * @property active The active
 */
data class TwoFactorAuthenticationCreateProviderDto(
    @SerializedName("id") val id: String,
    @SerializedName("configurationString") val configurationString: String,
    @SerializedName("active") val active: Boolean
)
