/*
 * Refreshes tracking data in the AppsFlyer, Firebase, OmniTracking and MoEngage providers and
 * reports completion as a Single<Boolean>. invoke only assembles four cold Singles, so no provider
 * is touched until the returned Single is subscribed. The OmniTracking step also builds a
 * signed-in or guest OTUser from the current user and their benefits, and hands it to the provider
 * together with the session access token. Dependencies are constructor defaults resolved through
 * DIFactory, and the emitted value is true in every outcome.
 */
package com.raldeno.domain.usecase.tracking

import com.raldeno.auth.Authentication
import com.raldeno.auth.FFAuthentication
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.user.User
import com.raldeno.omnitrackingsdk.config.OTUser
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProvider
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProvider
import com.raldeno.tracking.provider.moEngage.MoEngageTrackingProvider
import com.raldeno.tracking.provider.omnitracking.OmniTrackingProvider

import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class UpdateTrackingInformationUseCase(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val benefitsRepository: BenefitsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository)
            .also { DIFactory.checkInstance(it, BenefitsRepository::class.java) }!!,
    private val authentication: Authentication? = FFAuthentication.getInstance(),
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val omniTrackingProvider: OmniTrackingProvider =
        (DIFactory.factoryStrategy.getInstanceOf(OmniTrackingProvider::class.java) as? OmniTrackingProvider)
            .also { DIFactory.checkInstance(it, OmniTrackingProvider::class.java) }!!,
    private val appsFlyerTrackingProvider: AppsFlyerTrackingProvider =
        (DIFactory.factoryStrategy.getInstanceOf(AppsFlyerTrackingProvider::class.java) as? AppsFlyerTrackingProvider)
            .also { DIFactory.checkInstance(it, AppsFlyerTrackingProvider::class.java) }!!,
    private val firebaseTrackingProvider: FirebaseTrackingProvider =
        (DIFactory.factoryStrategy.getInstanceOf(FirebaseTrackingProvider::class.java) as? FirebaseTrackingProvider)
            .also { DIFactory.checkInstance(it, FirebaseTrackingProvider::class.java) }!!,
    private val moEngageTrackingProvider: MoEngageTrackingProvider =
        (DIFactory.factoryStrategy.getInstanceOf(MoEngageTrackingProvider::class.java) as? MoEngageTrackingProvider)
            .also { DIFactory.checkInstance(it, MoEngageTrackingProvider::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) {

    operator fun invoke(marketType: String): Single<Boolean> {

        // The map to true gives all four sources the same Boolean type, which the zip below needs.
        val updateAppsflyer = Single.fromCallable {
            appsFlyerTrackingProvider.updateTrackingInformation()
        }.map { true }

        val updateFirebase = Single.fromCallable {
            firebaseTrackingProvider.updateTrackingInformation()
        }.map { true }

        val updateOmnitracking = Single.fromCallable {
            omniTrackingProvider.updateTrackingInformation(marketType)
        }.flatMap {
            val currentUser = userRepository.requireUser()
            // MALE and FEMALE map to their OmniTracking values, and any other gender falls back to
            // NotDefined.
            val gender = when (currentUser.gender) {
                User.Gender.MALE -> OTExtendedContract.ClientGender.Male
                User.Gender.FEMALE -> OTExtendedContract.ClientGender.Female
                else -> OTExtendedContract.ClientGender.NotDefined
            }
            // The sign-in state comes from a fresh FFAuthentication.getInstance() call, so a null
            // instance or isSignIn false yields a GuestUser. Both branches pass the user id as
            // text, an empty string for a null bagId, and the benefits string.
            val user = if (FFAuthentication.getInstance()?.isSignIn == true) {
                OTUser.User(
                    currentUser.id.toString(),
                    gender,
                    currentUser.bagId ?: "",
                    benefitsRepository.userBenefitsString
                )
            } else {
                OTUser.GuestUser(
                    currentUser.id.toString(),
                    gender,
                    currentUser.bagId ?: "",
                    benefitsRepository.userBenefitsString
                )
            }

            // Reading the token inside fromCallable turns a missing session or token into an
            // error. onErrorReturn then maps that error to false and updateUserAndToken is
            // skipped, and the trailing map turns that false back into true.
            return@flatMap Single.fromCallable<String> {
                FFAuthentication.getInstance()?.session?.accessToken ?: throw NullPointerException("No access token")
            }.doOnSuccess {
                omniTrackingProvider.updateUserAndToken(user, it!!)
            }.map {
                true
            }.onErrorReturn { false }
        }.map { true }

        val updateMoEngage = Single.fromCallable {
            moEngageTrackingProvider.updateTrackingInformation()
        }.map { true }

        // Sources are subscribed in the listed order. On a single thread, an error in an earlier
        // one disposes the zip, so the later providers are never updated. onErrorReturnItem then
        // replaces that error with true.
        return Single.zip(
            updateAppsflyer,
            updateFirebase,
            updateOmnitracking,
            updateMoEngage
        ) {_, _,_,_, -> true
        }.onErrorReturnItem(true) // In case of exceptions we still emit true
    }
}
