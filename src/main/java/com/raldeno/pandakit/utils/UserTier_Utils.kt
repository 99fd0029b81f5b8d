package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.EncryptedKeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier
import org.joda.time.DateTime
import org.joda.time.LocalDate

/** The last tier seen for each user id, to detect an upgrade on the next visit. */
var EncryptedKeyValueStore.userTierMap: MutableMap<String, String>? by KeyValueStoreDelegate()

/** The tiers of the loyalty programme, lowest first. */
fun getTiers(): List<UserTier> = UserTier.entries - UserTier.NONE

/** True when this tier ranks above [previous]. */
fun UserTier.isUpgradedFrom(previous: UserTier?): Boolean = previous != null && this > previous

/** True when this is the signed-in user's tier. */
fun UserTier?.isCurrentTier(): Boolean = this != null && this == accountRepo.user?.tier

/** True when the signed-in user's birthday has already come this year; false without a birthday. */
fun isAfterBirthday(): Boolean {
    val birthday = accountRepo.user?.birthday
        ?.let { runCatching { DateTime.parse(it).toLocalDate() }.getOrNull() }
        ?: return false
    val today = LocalDate.now()
    return !today.isBefore(birthday.withYear(today.year))
}
