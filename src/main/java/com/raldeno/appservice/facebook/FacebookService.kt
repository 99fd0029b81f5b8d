package com.raldeno.appservice.facebook

import retrofit2.http.GET
import retrofit2.http.Url

interface FacebookService {
    /** Reads the profile from a full Graph API url. */
    @GET
    suspend fun getSocialInfo(@Url url: String): FacebookSocialInfo
}

/** Facebook profile; accessToken is the token it was read with. */
data class FacebookSocialInfo(
    val id: String?,
    val name: String?,
    val email: String?,
    var accessToken: String? = null,
)
