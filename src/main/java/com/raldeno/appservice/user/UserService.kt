/*
 * Retrofit endpoints behind AccountRepository: the signed-in user under users/me, guest users by
 * id, and the user's preferences, benefits, password and logout.
 */
package com.raldeno.appservice.user

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Internal, so only code in this module can call it.
 */
internal interface UserService {
    @GET("v1/users/me")
    suspend fun fetchUser(): User

    /**
     * Returns the new guest; AccountRepository then requests a guest token and saves the guest.
     */
    @POST("v1/guestUsers")
    suspend fun createGuest(@Body request: GuestRequest): User

    @GET("v1/guestUsers/{id}")
    suspend fun fetchGuest(@Path("id") id: String): User

    /**
     * AccountRepository drops null entries before sending, so the body holds only the fields being
     * set.
     */
    @PATCH("v1/users/me")
    suspend fun updateUser(@Body fields: Map<String, String?>): User

    @GET("v1/users/{id}/preferences")
    suspend fun fetchPreferences(@Path("id") id: String): List<UserPreference>

    @GET("v1/users/me/preferences")
    suspend fun fetchUserPreferences(): List<UserPreference>

    /**
     * Puts one preference per call, with its code and values.
     */
    @PUT("v1/users/me/preferences")
    suspend fun updatePreference(@Body preference: UserPreference)

    @GET("v1/users/{id}/benefits")
    suspend fun fetchBenefits(@Path("id") id: String): List<UserBenefit>

    @GET("v1/users/me/benefits")
    suspend fun fetchUserBenefits(): List<UserBenefit>

    @POST("v1/users/me/password")
    suspend fun changePassword(@Body request: ChangePasswordRequest)

    /** isSingle ends only this device's session instead of all of them. */
    @POST("v1/users/me/logout")
    suspend fun logout(@Query("single") isSingle: Boolean)
}
