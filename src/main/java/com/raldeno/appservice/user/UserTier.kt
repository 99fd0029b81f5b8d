package com.raldeno.appservice.user

/** Loyalty (Access) tier, lowest first. */
enum class UserTier(val value: String) {
    NONE("None"),
    BRONZE("Bronze"),
    SILVER("Silver"),
    GOLD("Gold"),
    PLATINUM("Platinum"),
    PRIVATE_CLIENT("PrivateClient");

    companion object {
        /** Matches the value or name case-insensitively; anything else is NONE. */
        fun fromValue(value: String?): UserTier =
            entries.firstOrNull { value.equals(it.value, true) || value.equals(it.name, true) } ?: NONE

        fun from(value: String?): UserTier = fromValue(value)
    }
}

/** The highest tier among the user's active tier benefits. */
val User.tier: UserTier
    get() = benefits.orEmpty()
        .filter { it.isActive == true && it.type == UserBenefit.TYPE_TIER }
        .map { UserTier.fromValue(it.code) }
        .maxOrNull() ?: UserTier.NONE

@JvmName("tierOf")
fun User.getTier(): UserTier = tier

val User.hasVipExperienceBenefit: Boolean
    get() = benefits.orEmpty().any { it.isActive == true && it.type == UserBenefit.TYPE_VIP_EXPERIENCE }
