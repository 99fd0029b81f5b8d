/*
 * Enumerates six user tier status cases, including upgrade, downgrade and enrollment.
 */
package com.raldeno.farfetchshop.onboarding.model

enum class UserTierStatus{
    NONE,
    AS_PREVIOUS,
    FIRST_LOGIN,
    UPGRADE,
    DOWNGRADE,
    ENROLL_ACCESS
}
