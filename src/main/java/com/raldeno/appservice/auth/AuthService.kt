package com.raldeno.appservice.auth

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthService {
    /** A non-null registrationType asks the server to register unknown users. */
    @POST("v1/connect/token")
    suspend fun requestToken(
        @Body request: AuthRequest,
        @Header("X-Registration-Type") registrationType: String? = null,
    ): AuthToken

    @POST("v1/connect/revocation")
    suspend fun revokeToken(@Body request: RevokeRequest)
}
