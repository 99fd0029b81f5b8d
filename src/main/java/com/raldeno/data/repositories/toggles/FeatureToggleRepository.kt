/*
 * Declares the store for feature toggles: clearing and saving FeatureDTOs, a synchronous lookup by
 * name, and Rx calls that initialize, refresh or check toggles. It also exposes the user id, guest
 * flag, country code, correlation id, startup keys and split app version that callers read
 * alongside the toggles.
 */
package com.raldeno.data.repositories.toggles

import android.annotation.SuppressLint
import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.data.repositories.BaseFeatureKey
import com.raldeno.sdk.models.featurekey.FeatureDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@TemporaryComponent
interface FeatureToggleRepository {

    fun clearFeatures()

    fun saveFeatureList(features: MutableList<FeatureDTO>)

    fun saveFeature(feature: FeatureDTO)

    fun getFeatureByName(
        featureKeyNames: String
    ): FeatureDTO

    fun initSystemToggles(): Completable

    fun initWithRx(): Single<Boolean>

    fun refreshStartupFeatureKeysAndSaveLocal(): Single<Boolean>

    /**
     * featureList holds the keys to refresh; systemToggle defaults to false.
     */
    @SuppressLint("CheckResult")
    fun refreshSpecificFeatureAndSaveLocal(
        featureList: List<BaseFeatureKey>,
        systemToggle: Boolean = false
    ): Single<FeatureDTO>

    fun checkLocalFeaturesAndUpdate(): Single<Boolean>

    fun getAppVersionSplit(): List<String>

    fun getUserId(): Long

    fun getCountryCode(): String

    fun getCorrelationId(): String

    fun getStartupFeatureKeys(): List<String>

    fun getGuestUser(): Boolean

    companion object {
        /**
         * A fixed fallback country code, shared by every implementation.
         */
        const val DEFAULT_COUNTRY_CODE = "US"
    }

}
