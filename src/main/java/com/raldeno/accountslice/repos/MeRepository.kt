/*
 * Fetches the signed-in user's wallet summary through a Retrofit service and exposes its coupon
 * and claimable counts. Each getter issues its own request, and any failure yields null instead of
 * throwing.
 */
package com.raldeno.accountslice.repos

import com.raldeno.appservice.common.ApiClient
import retrofit2.http.GET

const val ROLLING_TIPS_CODE = "non-access-entrance-rolling-tips"

/** The signed-in user's coupon counts shown in the account page head; null when unavailable. */
class MeRepository(private val service: MeService = ApiClient.retrofit.create(MeService::class.java)) {
    suspend fun getCouponCount(): Int? = summary()?.couponCount

    suspend fun getClaimableCount(): Int? = summary()?.claimableCount

    /**
     * runCatching turns network or parsing exceptions into null, so callers cannot tell a failed
     * call from a missing field.
     */
    private suspend fun summary(): WalletSummary? = runCatching { service.fetchWalletSummary() }.getOrNull()
}

interface MeService {
    @GET("v1/users/me/wallet/summary")
    suspend fun fetchWalletSummary(): WalletSummary
}

data class WalletSummary(val couponCount: Int? = null, val claimableCount: Int? = null, val creditAmount: String? = null)
