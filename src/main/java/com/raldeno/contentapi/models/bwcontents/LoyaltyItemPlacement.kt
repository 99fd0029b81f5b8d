/*
 * Names where a loyalty item is placed: the landing page, dashboard sections or None.
 */
package com.raldeno.contentapi.models.bwcontents

enum class LoyaltyItemPlacement {
    AccessLandingPage,
    DashboardAccessUpdates,
    DashboardActiveRewards,
    DashboardCurrentRewards,
    DashboardNextTierRewards,
    None
}
