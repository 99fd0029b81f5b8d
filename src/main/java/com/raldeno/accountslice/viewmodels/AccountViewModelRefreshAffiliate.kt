package com.raldeno.accountslice.viewmodels

import com.raldeno.appservice.affiliate.AffiliateProfile
import com.raldeno.appservice.common.accountRepo
import com.raldeno.pandakit.repos.syncProfileAndBenefits

suspend fun refreshAffiliate() {
    with(accountRepo) {
        // Sync unless the user already has an affiliate status other than not enrolled or inactive
        if (user?.affiliateProfile?.status
                .takeUnless { it in listOf(AffiliateProfile.Status.NOT_ENROLLED, AffiliateProfile.Status.INACTIVE) } == null
        ) {
            // Also reached when the user, profile or status is null, because takeUnless then
            // yields null.
            syncProfileAndBenefits()
        }
    }
}
