package com.raldeno.farfetchshop.app

import com.raldeno.appservice.common.accountRepo
import com.raldeno.omnitracking.OmniTracking

/** App-wide context attached to the analytics events. */
object AppAnalytics {
    /** Tags later events with the gender the user browses. */
    fun setClientGender() {
        OmniTracking.setGender(accountRepo.selectedGender.value)
    }
}
