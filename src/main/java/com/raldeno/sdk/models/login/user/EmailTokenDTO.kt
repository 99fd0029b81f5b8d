package com.raldeno.sdk.models.login.user

import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * The email token dto
 * @property username The username
 */
data class EmailTokenDTO(@Expose val username: String) : Serializable
