package com.raldeno.appservice.referral

import retrofit2.http.GET

interface ReferralService {
    /** The signed-in user's referral token, which shared links carry to credit them. */
    @GET("v1/referrals/token")
    suspend fun fetchRefToken(): ReferralToken
}

data class ReferralToken(val token: String?)
