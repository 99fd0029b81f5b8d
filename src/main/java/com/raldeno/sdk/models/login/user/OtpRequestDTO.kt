package com.raldeno.sdk.models.login.user

import com.google.gson.annotations.SerializedName

/**
 * The otp request dto
 * @property username The username
 */
data class OtpRequestDTO(@SerializedName("username") val username: String)
