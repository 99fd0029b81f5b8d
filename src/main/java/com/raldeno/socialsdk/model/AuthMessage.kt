package com.raldeno.socialsdk.model

/** An authorisation request: the [scope] asked for and a [state] echoed back in the answer. */
data class AuthMessage(
    val scope: String = "snsapi_userinfo",
    val state: String = System.currentTimeMillis().toString()
)
