/*
 * Retrofit GET endpoint that returns an AffiliateProfile, suspending until the response arrives.
 */
package com.raldeno.appservice.affiliate

import retrofit2.http.GET

interface AffiliateService {
    @GET(AFFILIATE_PROFILE_PATH)
    suspend fun getAffiliateProfile(): AffiliateProfile
}
