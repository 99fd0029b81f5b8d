/*
 * Answers the omnitracking SDK's questions about the user from DI-resolved repositories. Login and
 * customer status come from UserRepository, and the access tier comes from AccessTiers. Bot
 * detection always answers false.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking

import com.raldeno.access.repository.AccessTiers
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.omnitrackingsdk.data.OmniDataProvider

class OmniTrackingDataProvider : OmniDataProvider {

    override fun isLogged(): Boolean {
        val repository = DIFactory.factoryStrategy
            .getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(repository, UserRepository::class.java)
        // Logged in means the repository does not report a guest user.
        return !repository!!.isGuestUser()
    }

    override fun isBot(): Boolean {
        return false
    }

    override fun isCustomer(): Boolean {
        val repository = DIFactory.factoryStrategy
            .getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(repository, UserRepository::class.java)
        return repository!!.isCustomer()
    }

    /**
     * access tier is null when the benefit tier is `default`
     * OR when the user is not logged in
     */
    override fun getAccessTier(): String? =
        if (getBenefitTier().equals("default") || !isLogged()) {
            null
        } else {
            getBenefitTier()
        }

    private fun getBenefitTier(): String? {
        val tiers = DIFactory.factoryStrategy
            .getInstanceOf(AccessTiers::class.java) as? AccessTiers
        DIFactory.checkInstance(tiers, AccessTiers::class.java)
        return tiers!!.benefitTier.tier
    }
}
