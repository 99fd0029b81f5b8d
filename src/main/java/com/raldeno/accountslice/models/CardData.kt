/*
 * Maps a user tier to a freshly built card of the matching BaseCard subclass and returns null for
 * a null tier or for any tier without a card.
 */
package com.raldeno.accountslice.models

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier

internal object CardData {

    /**
     * The default reads the current user's tier at call time, but BaseCard.from always passes its
     * own argument, so from(null) gives null rather than the current user's card.
     */
    fun getInstance(
        tier: UserTier? = accountRepo.user?.tier
    ): BaseCard? {
        return when (tier) {
            UserTier.BRONZE -> {
                BaseCard.BronzeCard()
            }

            UserTier.SILVER -> {
                BaseCard.SilverCard()
            }

            UserTier.GOLD -> {
                BaseCard.GoldCard()
            }

            UserTier.PLATINUM -> {
                BaseCard.PlatinumCard()
            }

            UserTier.PRIVATE_CLIENT -> {
                BaseCard.PrivateClientCard()
            }

            else -> {
                null
            }
        }
    }
}
