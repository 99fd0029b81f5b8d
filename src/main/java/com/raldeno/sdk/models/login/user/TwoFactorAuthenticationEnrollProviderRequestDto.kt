package com.raldeno.sdk.models.login.user

import com.google.gson.annotations.SerializedName

/**
 * The two factor authentication enroll provider request dto
 * @property code The code
 */
data class TwoFactorAuthenticationEnrollProviderRequestDto(
    @SerializedName("code") val code: String
)
