/*
 * Fetches feature toggle values from the backend through FeatureTogglesRx and stores each returned
 * feature in a local persistence store under its feature key. Every request comes from
 * buildFeatureRequest, which combines the fixed app version with the device locale and model, and
 * adds user, benefit and department data only for non-system requests. Startup keys come from
 * FeatureKey and system keys from SystemFeatureKey. initWithRx and initSystemToggles subscribe on
 * the io scheduler and deliver on the main thread. getFeatureByName only reads the store and falls
 * back to an empty FeatureDTO when nothing is stored.
 */
package com.raldeno.farfetchshop.repository

import android.annotation.SuppressLint
import android.os.Build
import com.raldeno.auth.Authentication
import com.raldeno.codeguards.BaseFeatureKey
import com.raldeno.codeguards.FeatureKey
import com.raldeno.codeguards.FeatureToggleRepository
import com.raldeno.codeguards.SystemFeatureKey
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.FeatureTogglesRx
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.sdk.models.featurekey.FeatureDTO
import com.raldeno.sdk.models.featurekey.FeatureRequestDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.UUID

class FeatureToggleRepositoryImpl(
    private val featurePersistenceDataStore: PersistenceDataStore = PersistenceDataStoreFactoryImpl.getInstance().featureStore,
    userRep: UserRepository = getFromDIFactory(),
    authentication: Authentication = getFromDIFactory(),
    localizationManager: LocalizationRepository = getFromDIFactory(),
    configurationRepository: ConfigurationRepository = getFromDIFactory(),
    settingsRepository: SettingsRepository = getFromDIFactory(),
    benefitsRepository: BenefitsRepository = getFromDIFactory()
) : FeatureToggleRepository {

    private val userRepository = userRep

    private val authentication = authentication

    private val localizationRepository = localizationManager

    private val configurationRepository = configurationRepository

    private val settingsRepository = settingsRepository

    private val benefitsRepository = benefitsRepository

    /**
     * Every FeatureKey entry is requested at startup, by its featureKeyName.
     */
    override val startupFeatureKeys: List<String> = FeatureKey.entries.map { it.featureKeyName }

    /**
     * Splitting on dots turns "5.96.0" into ["5", "96", "0"]; buildFeatureRequest reads the first
     * two parts as the major and minor numbers and the last part as the patch.
     */
    override val appVersionSplit: List<String> = "5.96.0".split(".")

    /**
     * Builds the request shared by all refreshes; an empty country code falls back to "US".
     */
    private fun buildFeatureRequest(listOfFeature: List<String>,
                                    toggleBehaviour: Boolean): FeatureRequestDTO {

        // Major and minor go through toInt, so those two parts must be numeric; the patch stays a
        // string with any hyphen suffix removed.
        val featureRequest = FeatureRequestDTO(
            featureKeys = listOfFeature,
            correlationId = "",
            countryCode = (countryCode.ifEmpty { "US" }),
            appVersion = "5.96.0".removeVersionFlavor(),
            appVersionMajor = appVersionSplit.first().toInt(),
            appVersionMinor = appVersionSplit[1].toInt(),
            appVersionPatch = appVersionSplit.last().removeVersionFlavor(),
            buildNumber = 1672,
            systemVersionMajor = Build.VERSION.SDK_INT,
            deviceLanguage = Locale.getDefault().language,
            deviceRegion = Locale.getDefault().country,
            device = Build.MODEL
        )

        // With toggleBehaviour true (system toggles) the request carries the fixed correlation id
        // "release" and no user data. Otherwise it gets the user's correlation id, or a fresh
        // random UUID when that is empty, plus benefit codes, user id, guest flag, app language,
        // and "Man" or "Woman" depending on whether the selected department equals the men
        // category id.
        return if (toggleBehaviour) {
            featureRequest.copy(
                correlationId = "release",
            )
        } else {
            featureRequest.copy(
                correlationId = correlationId.ifEmpty { UUID.randomUUID().toString() },
                benefitCodes = benefitsRepository.benefits?.map { it.code },
                userId = userId,
                isGuestUser = guestUser,
                clientLanguage = localizationRepository.appLanguage,
                gender = if (settingsRepository.applicationDepartment
                    == configurationRepository.getMenCategoryId()) "Man" else "Woman",
            )
        }
    }

    /**
     * When at least one startup key already has a stored entry whose featureKey matches its name,
     * the refresh runs in the background with its result and errors dropped, and true is returned
     * at once. Otherwise the caller waits for the network refresh.
     */
    override fun checkLocalFeaturesAndUpdate(): Single<Boolean> {
        val listOfFeatureKeys: List<String> = startupFeatureKeys
        if (listOfFeatureKeys.any { getFeatureByName(it).featureKey == it }) {
            refreshStartupFeatureKeysAndSaveLocal().subscribeOn(Schedulers.io()).subscribe({ }, { })
            return Single.just(true)
        }
        return refreshStartupFeatureKeysAndSaveLocal()
    }

    override fun clearFeatures() {
        featurePersistenceDataStore.clearAll()
    }

    /**
     * The empty FeatureDTO is passed to the store as the default and is also used when the store
     * returns null, so callers always receive an object, even for unknown keys.
     */
    override fun getFeatureByName(featureKeyNames: String): FeatureDTO {
        return featurePersistenceDataStore.getObjectByType(
            featureKeyNames,
            FeatureDTO::class.java,
            FeatureDTO()
        ) ?: FeatureDTO()
    }

    /**
     * The emitted feature is discarded and errors become completion, so this Completable never
     * signals an error.
     */
    override fun initSystemToggles(): Completable {
        val systemFeaturesList: List<BaseFeatureKey> = SystemFeatureKey.entries
        return if (systemFeaturesList.isNotEmpty()) {
            return refreshSpecificFeatureAndSaveLocal(systemFeaturesList, true)
                .flatMapCompletable { return@flatMapCompletable Completable.complete() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
        } else Completable.complete()
    }

    /**
     * These getters read their sources on every call, so each request picks up the current user,
     * sign-in state and country.
     */
    override val correlationId : String
        get() {
            return userRepository.getCorrelationID()
        }

    override val guestUser : Boolean
        get() = !authentication.isSignIn

    override val userId: Long
        get() {
            return userRepository.requireUser().id
        }

    override val countryCode: String
        get() = localizationRepository.countryCode

    override fun initWithRx(): Single<Boolean> {
        return checkLocalFeaturesAndUpdate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the key names are sent. Every returned feature is saved, then the first one is emitted,
     * or an empty FeatureDTO when the response is empty.
     */
    @SuppressLint("CheckResult")
    override fun refreshSpecificFeatureAndSaveLocal(featureList: List<BaseFeatureKey>,
                                                    systemToggle: Boolean): Single<FeatureDTO> {

        val listOfFeature = featureList.flatMap { listOf(it.featureKeyName) }.toMutableList()
        return FeatureTogglesRx
            .getFeature(buildFeatureRequest(listOfFeature, systemToggle))
            .flatMap { featureList ->
                saveFeatureList(featureList)
                return@flatMap Single.just(if (featureList.size > 0) featureList[0] else FeatureDTO())
            }
    }

    override fun refreshStartupFeatureKeysAndSaveLocal(): Single<Boolean> {
        // defer builds the request at subscription time, so the user and locale fields reflect the
        // moment the refresh actually runs, including the background run started by
        // checkLocalFeaturesAndUpdate.
        return Single.defer {
            FeatureTogglesRx
                .getFeature(buildFeatureRequest(startupFeatureKeys, false))
                .flatMap { featureList ->
                    saveFeatureList(featureList)
                    Single.just(true)
                }
        }
    }

    override fun saveFeature(feature: FeatureDTO) {
        // Features without a key are skipped; a feature whose key is already stored replaces the
        // old entry.
        feature.featureKey?.let { featurePersistenceDataStore.saveObject(it, feature) }
    }

    override fun saveFeatureList(features: List<FeatureDTO>) {
        features.forEach {
            saveFeature(it)
        }
    }

    companion object {
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second null check inside synchronized keeps two threads from each creating one.
         */
        @Volatile
        private var instance: FeatureToggleRepositoryImpl? = null
        @JvmStatic
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: FeatureToggleRepositoryImpl(
                PersistenceDataStoreFactoryImpl.getInstance().featureStore
            ).also { instance = it }
        }
    }
}

// Resolves an instance of T through the DI factory strategy and fails if none is registered
private inline fun <reified T : Any> getFromDIFactory(): T {
    // as? gives null when the registered object is not a T, so that case reaches checkInstance the
    // same way a missing registration does.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    return instance!!
}

/**
 * Cuts everything from the first hyphen, so "5.96.0-rc" becomes "5.96.0"; a string without a
 * hyphen is returned unchanged.
 */
fun String.removeVersionFlavor(): String =
    indexOf("-").let { if (it != -1) removeRange(it, this.length) else this }
