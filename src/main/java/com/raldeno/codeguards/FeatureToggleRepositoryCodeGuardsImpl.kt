/*
 * Reads features stored as JSON in preferences keyed by feature name. Every lookup goes through
 * getFeatureByName, which parses on each call, and getOption and isEnabled read the resulting
 * FeatureDTO.
 */
package com.raldeno.codeguards

import android.content.SharedPreferences
import com.raldeno.common.ContextProvider
import com.raldeno.sdk.models.featurekey.FeatureDTO
import com.raldeno.sdk.provider.GsonProvider
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder
import com.google.gson.Gson

class FeatureToggleRepositoryCodeGuardsImpl(
    private val gsonProvider: Gson = GsonProvider.getInstance(),
    cryptoPreferencesBuilder: CryptoPreferencesBuilder = CryptoPreferencesBuilder(
        ContextProvider.getAppContext()
    )
) : FeatureToggleRepositoryCodeGuards {
    val builder: CryptoPreferencesBuilder = cryptoPreferencesBuilder.setSharePrefFileName("FEATURE_FILE")
    val sharedPreferences: SharedPreferences = builder.createSharedPrefs()

    override fun getFeature(key: BaseFeatureKey): FeatureDTO =
        getFeatureByName(key.featureKeyName)

    override fun getFeatureByName(featureKeyNames: String): FeatureDTO {
        // A missing key becomes an empty string and returns a default FeatureDTO, and malformed
        // JSON falls back the same way below.
        val json = sharedPreferences.getString(featureKeyNames, "") ?: ""
        if (json.isEmpty()) return FeatureDTO()
        return try {
            gsonProvider.fromJson(json, FeatureDTO::class.java)
        } catch (e: Exception) {
            FeatureDTO()
        }
    }

    override fun getOption(key: BaseFeatureKey, optionKey: String): String? {
        // Returns the first matching option's value, or null when options are null or none match.
        return getFeature(key).options?.find { it.optionKey == optionKey }?.value
    }

    /**
     * A null isActive counts as disabled.
     */
    override fun isEnabled(key: BaseFeatureKey): Boolean =
        getFeature(key).isActive == true
}
