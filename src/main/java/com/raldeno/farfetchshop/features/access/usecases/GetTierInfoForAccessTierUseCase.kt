/*
 * Maps a tier id to its TierInfo, or to null when nothing matches.
 */
package com.raldeno.farfetchshop.features.access.usecases

import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.farfetchshop.features.access.onboarding.TierInfo

class GetTierInfoForAccessTierUseCase : SimpleUseCase<GetTierInfoForAccessTierData, TierInfo?>() {
    override fun execute(query: GetTierInfoForAccessTierData): TierInfo? {
        // The prospect id is matched literally first. Any other id takes the first TierInfo, in
        // declaration order, whose access.tier equals it.
        return if (query.targetTierId == "bronze-prospect") {
            TierInfo.BRONZE_PROSPECT
        } else {
            TierInfo.values().firstOrNull { query.targetTierId == it.access.tier }
        }
    }
}
