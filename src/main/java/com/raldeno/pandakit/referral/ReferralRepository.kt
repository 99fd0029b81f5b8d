/*
 * Fetches the referral token from ReferralService on first request and keeps it in this instance
 * for later calls.
 */
package com.raldeno.pandakit.referral

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.referral.ReferralService

/** The signed-in user's referral token, fetched once and kept. */
class ReferralRepository(
    private val referralService: ReferralService = ApiClient.retrofit.create(ReferralService::class.java),
) {
    private var refToken: String? = null

    /**
     * A null or blank token is not stored, so the next call asks the service again; service errors
     * reach the caller uncaught.
     */
    suspend fun getRefToken(): String? =
        refToken ?: referralService.fetchRefToken().token?.takeIf { it.isNotBlank() }?.also { refToken = it }
}
