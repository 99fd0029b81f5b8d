package com.raldeno.pandakit.repos

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier

/** The tier the access on-boarding was last shown for, per user id. */
private var KeyValueStore.accessOnBoardingTiers: MutableMap<String, String>? by KeyValueStoreDelegate()

/**
 * True when the signed-in user has a tier the access on-boarding was not yet shown for; a true
 * read records that tier, so the on-boarding shows once per tier.
 */
val shouldShowTier: Boolean
    get() {
        val user = accountRepo.user ?: return false
        val tier = user.tier.takeIf { it != UserTier.NONE } ?: return false
        val tiers = KeyValueStore.accessOnBoardingTiers ?: mutableMapOf()
        if (tiers[user.id] == tier.value) return false
        tiers[user.id] = tier.value
        KeyValueStore.accessOnBoardingTiers = tiers
        return true
    }
