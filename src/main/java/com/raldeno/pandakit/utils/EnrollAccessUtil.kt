package com.raldeno.pandakit.utils

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.syncUserProfileAndBenefits

/** Tracks a running Access enrolment, and refreshes the user once it is done. */
object EnrollAccessUtil {
    @Volatile
    private var enrollingAccess = false

    fun isEnrolling(): Boolean = enrollingAccess

    fun setEnrolling(enrolling: Boolean) {
        enrollingAccess = enrolling
    }

    /** Reloads the user's profile and benefits, which the new tier changes. */
    suspend fun refreshDataAfterAccessEnrolled() = accountRepo.syncUserProfileAndBenefits()
}
