/*
 * Presenter for the Access onboarding screen that exposes the user's benefit tier as resource ids
 * and reports screen events to an AccessWelcomeTrackingDispatcher. Each tier getter reads
 * accessTiers.benefitTier when it is called and returns null when nothing fits, so the view can
 * skip that element. Tracking setup also clears the flag that shows onboarding on the next
 * start-up. The tier text and image both come from GetTierInfoForAccessTierUseCase, and the image
 * also depends on which department is selected in settings.
 */
package com.raldeno.farfetchshop.features.access.onboarding

import com.raldeno.access.repository.AccessTiers
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.access.onboarding.uimodels.AccessDashBoardPage
import com.raldeno.farfetchshop.features.access.usecases.GetTierInfoForAccessTierData
import com.raldeno.farfetchshop.features.access.usecases.GetTierInfoForAccessTierUseCase
import com.raldeno.farfetchshop.tracker.omnitracking.access.AccessWelcomeTrackingDispatcher

// Dependencies not supplied are resolved through DIFactory
class AccessOnBoardingPresenter(
    private val accessTiers : AccessTiers =
        (DIFactory.factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers)
            .also { DIFactory.checkInstance(it, AccessTiers::class.java) }!!,
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val settingsManager: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val getTierInfoForAccessTierUseCase : GetTierInfoForAccessTierUseCase = GetTierInfoForAccessTierUseCase()
): BaseDataSource<FFBaseCallback, AccessWelcomeTrackingDispatcher>() {

    // Returns a new dispatcher on each call.
    override fun provideTracking(): AccessWelcomeTrackingDispatcher {
        return AccessWelcomeTrackingDispatcher()
    }

    // Clears the next-start-up onboarding flag and records the tier on the dispatcher, then
    // returns the base class's result. If getTracking() is null, the tier is silently not
    // recorded.
    override fun initTracking(): AccessWelcomeTrackingDispatcher {
       // deleting cache for the access on boarding for next  launches
        userRepository.clearShowOnBoardingNextStartUp()

        // The tier is added before super.initTracking() runs.
        getTracking()?.addTier(accessTiers.benefitTier.tier)
        return super.initTracking()
    }

    fun setPage(page: AccessDashBoardPage){
        getTracking()?.addPage(page)
    }

    // Null when the use case has no info for the current tier.
    val drawableForTier: Int?
        get(){
            return getTierInfoForAccessTierUseCase.execute(GetTierInfoForAccessTierData(accessTiers.benefitTier.tier))?.let {
                // Uses the women's drawable only when the selected department equals the women
                // category id. Any other department, including an unset one, gets the men's
                // drawable.
                if(settingsManager.applicationDepartment == configurationRepository.getWomenCategoryId())
                    it.drawableWomen
                else
                    it.drawableMen
            }
        }

    // A negative logo id maps to null: a logo of -1 yields null, while 0 or above is passed
    // through.
    val logoForTier: Int?
        get() = accessTiers.benefitTier.logo.takeIf { it > -1 }

    // The message resource for the current tier, or null when the use case finds no info for it.
    val textForTier: Int?
        get(){
            return getTierInfoForAccessTierUseCase.execute(GetTierInfoForAccessTierData(accessTiers.benefitTier.tier))?.message
        }

    // Only tracks the action. Any navigation after Shop Now is left to other code.
    fun onShopNowClick(){
        getTracking()?.trackShopNowAction()
    }
}
