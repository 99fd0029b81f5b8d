/*
 * Content-description keys for referral screen views, each also available in lowercase.
 */
package com.raldeno.accountslice.automation

internal enum class ReferralContentDescription {
    TV_REFERRER_VALUE,
    TV_REFEREE_VALUE,
    BTN_SHARE,
    BTN_RULES,
    TV_VIEW_REWARDS
    ;
    val lowerCaseName = name.lowercase()
}
