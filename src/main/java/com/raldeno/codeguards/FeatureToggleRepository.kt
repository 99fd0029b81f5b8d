package com.raldeno.codeguards

import android.annotation.SuppressLint
import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.sdk.models.featurekey.FeatureDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@TemporaryComponent
interface FeatureToggleRepository {
    val correlationId: String
    val appVersionSplit: List<String>
    val countryCode: String
    val userId: Long
    val guestUser: Boolean

    /**
     * Call to load CodeGuard from sdk and save it on shared prefs
     */
    fun initSystemToggles(): Completable
    fun initWithRx(): Single<Boolean>
    fun checkLocalFeaturesAndUpdate(): Single<Boolean>

    /**
     * Returns a non-null FeatureDTO, so an absent feature shows up in the DTO's contents rather
     * than as null.
     */
    fun getFeatureByName(featureKeyNames: String): FeatureDTO
    fun saveFeature(feature: FeatureDTO)
    fun saveFeatureList(features: List<FeatureDTO>)
    fun clearFeatures()
    // Cold or Hot start features keys
    val startupFeatureKeys: List<String>

    /**
     * Refresh FF for every Feature Key on list and saves to the shared preferences
     *
     * @param featureList is the the list of features keys to be updated
     * @return a Single containing FeatureDTO if is successful
     */
    @SuppressLint("CheckResult")
    fun refreshSpecificFeatureAndSaveLocal(
        featureList: List<BaseFeatureKey>,
        systemToggle: Boolean = false
    ): Single<FeatureDTO>

    /**
     * Covers the startupFeatureKeys list and reports a Boolean rather than a FeatureDTO.
     */
    fun refreshStartupFeatureKeysAndSaveLocal(): Single<Boolean>

    companion object {
        const val DEFAULT_COUNTRY_CODE: String = "US"
    }
}
