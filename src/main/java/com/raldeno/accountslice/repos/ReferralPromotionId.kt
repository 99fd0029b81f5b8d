package com.raldeno.accountslice.repos

/**
 * rawValue holds the fixed promotion id for each referral role.
 */
enum class ReferralPromotionId(val rawValue: String) {

    /**
     * Id for referrer.
     */
    REFERRER("7e7989d7-5d87-48a3-922c-04dbc71c9604"),

    /**
     * Id for referee.
     */
    REFEREE("54139b0b-716f-4567-90ad-ab86a599a69c")
}
