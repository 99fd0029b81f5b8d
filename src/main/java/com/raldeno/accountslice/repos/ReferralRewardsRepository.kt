package com.raldeno.accountslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.pandakit.repos.TermsAndConditionsRepository
import retrofit2.http.GET

/** The promo codes the signed-in user earned by referring friends or being referred. */
class ReferralRewardsRepository(
    private val service: ReferralRewardsService = ApiClient.retrofit.create(ReferralRewardsService::class.java),
) {
    suspend fun fetchRewards(): List<ReferralReward> = service.fetchRewards()

    /** The terms of the promotion with [promotionId], blank when there are none. */
    suspend fun fetchTerms(promotionId: String): String =
        TermsAndConditionsRepository().fetchTAndCContent(promotionId, "")
}

interface ReferralRewardsService {
    @GET("v1/users/me/referrals/rewards")
    suspend fun fetchRewards(): List<ReferralReward>
}

/** A referral reward promo code; it can still be used while [isAvailable]. */
data class ReferralReward(
    val id: String,
    val promotionId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val code: String? = null,
    val validDate: String? = null,
    val discountValue: String? = null,
    val discountSymbol: String? = null,
    val isAvailable: Boolean = false,
)
