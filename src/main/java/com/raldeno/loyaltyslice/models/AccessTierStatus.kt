/*
 * Enumerates seven access-tier outcomes, from upgrade success to upgrade reminders.
 */
package com.raldeno.loyaltyslice.models

enum class AccessTierStatus {
    UPGRADE_SUCCESS,
    RETAIN_SUCCESS,
    NEARLY_UPGRADE,
    GROWTH_DETAIL,
    DEMOTE_REMIND,
    RETAIN_REMIND,
    UPGRADE_REMIND
}
