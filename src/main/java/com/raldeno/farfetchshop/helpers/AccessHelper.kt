/*
 * Decides whether to show the access onboarding and records which benefit tier it was shown for,
 * looking up AccessTiers and AccessRepository through DIFactory on each call. The no-argument
 * showAccessOnBoarding reads the saved tier from the repository and the current tier from
 * AccessTiers, then applies the pure rule. saveAccessOnBoardingOpenedOnPreferences writes the
 * current tier back, so the rule turns false until the tier changes.
 */
package com.raldeno.farfetchshop.helpers

import com.raldeno.access.repository.AccessTiers
import com.raldeno.auth.FFAuthentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.access.AccessRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * @deprecated This class is deprecated.
 * If you need to share business rules, use a UseCase
 */
@Deprecated("This class is deprecated. If you need to share business rules, use a UseCase")
object AccessHelper {

    /**
     * Signed in with showAccess true and savedTier "" gives true, and savedTier "A" with
     * actualTier "B" also gives true. Saved and actual tiers both "A" give false, and a signed-out
     * user gets false in every case.
     */
    fun showAccessOnBoarding(
        savedTier: String,
        actualTier: String,
        isSignedIn: Boolean,
        showAccess: Boolean
    ) = (isSignedIn && showAccess && (savedTier.isEmpty() || (savedTier != actualTier)))

    private fun getAccessRepository(): AccessRepository {
        val factory = DIFactory
        val repository = factory.factoryStrategy.getInstanceOf(AccessRepository::class.java) as? AccessRepository
        factory.checkInstance(repository, AccessRepository::class.java)
        // The !! throws NullPointerException if the lookup yielded null or another type and
        // checkInstance returned normally.
        return repository!!
    }

    @Deprecated(
        "Use the new AccessRepository",
        ReplaceWith("RepositoryFactory.get<AccessRepository>().getAccessOnBoardingOpenedOnPreferencesLegacy()")
    )
    @JvmStatic
    val accessOnBoardingOpenedOnPreferences: String
        get() = getAccessRepository().getAccessOnBoardingOpenedOnPreferencesLegacy()

    /**
     * @deprecated This method will be soon removed
     */
    @Deprecated("This method will be soon removed")
    @JvmStatic
    fun showAccessOnBoarding(): Boolean {
        val factory = DIFactory
        val accessTier = factory.factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers
        factory.checkInstance(accessTier, AccessTiers::class.java)
        accessTier!!

        // A null FFAuthentication instance counts as signed out.
        return showAccessOnBoarding(
            savedTier = accessOnBoardingOpenedOnPreferences,
            actualTier = accessTier.benefitTier.tier,
            isSignedIn = FFAuthentication.getInstance()?.isSignIn ?: false,
            showAccess = accessTier.shouldShowAccess()
        )
    }

    @Deprecated(
        "Use the new AccessRepository",
        ReplaceWith("RepositoryFactory.get<AccessRepository>().getAccessOnBoardingOpenedOnPreferencesLegacy().isEmpty()")
    )
    @JvmStatic
    fun isFirstTime(): Boolean = accessOnBoardingOpenedOnPreferences.isEmpty()

    @Deprecated(
        "Use the new AccessRepository",
        ReplaceWith("RepositoryFactory.get<AccessRepository>().saveAccessOnBoardingOpenedOnPreferencesLegacy()")
    )
    @JvmStatic
    fun saveAccessOnBoardingOpenedOnPreferences() {
        val factory = DIFactory
        val accessTier = factory.factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers
        factory.checkInstance(accessTier, AccessTiers::class.java)
        accessTier!!

        // The tier is read and saved on an io thread and this method returns before that, so an
        // immediate isFirstTime may still see the old value.
        Completable.fromAction { getAccessRepository().saveAccessOnBoardingOpenedOnPreferencesLegacy(accessTier.benefitTier.tier) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
