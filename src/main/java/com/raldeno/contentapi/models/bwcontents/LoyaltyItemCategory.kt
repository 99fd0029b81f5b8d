/*
 * Names the kinds of loyalty item, with None among them.
 */
package com.raldeno.contentapi.models.bwcontents

enum class LoyaltyItemCategory {
    ActiveRewards,
    RewardDetails,
    CurrentRewards,
    Card,
    None
}
