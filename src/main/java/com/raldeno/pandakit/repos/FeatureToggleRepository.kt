/*
 * Fetches feature toggles for every Feature key from the toggle service and keeps them both in
 * memory and in the key-value store. The lookup methods search the in-memory list first and
 * otherwise the persisted list, matching toggle names case-insensitively. Until fetchAllToggles
 * succeeds, lookups rely on the persisted list, and features marked skipDiskCache find nothing.
 * fetchFeatureToggle is a separate path that reads toggles published as content widgets.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.featuretoggle.FeatureToggle
import com.raldeno.appservice.featuretoggle.FeatureToggleService
import com.raldeno.pandakit.utils.Feature

class FeatureToggleRepository(private val service: FeatureToggleService = ApiClient.retrofit.create(FeatureToggleService::class.java)) {

    private val cacheDelegate = KeyValueStoreDelegate<List<FeatureToggle>?>()

    /**
     * Delegated extension property, so reads and writes go through cacheDelegate to the key-value
     * store rather than to a field.
     */
    private var KeyValueStore.cachedStormFeatureToggles by cacheDelegate

    /**
     * Null until a fetch succeeds; a failed fetch leaves the previous list in place.
     */
    private var toggles: List<FeatureToggle>? = null

    suspend fun fetchAllToggles() {
        try {
            // Every Feature key goes in one comma-separated request, e.g. keys a and b become
            // "a,b".
            val features = Feature.entries.map { it.key }.joinToString(",")
            val appId = appConfig.appId
            val country = jurisdiction.countryCode

            toggles = service.getFeatureToggles(features, appId, country)

            // Reached only after the service call returns, so a failure never overwrites the
            // persisted list.
            KeyValueStore.cachedStormFeatureToggles = toggles
        } catch (e: Exception) {
            Logger.error("Failed to fetch all toggles", e)
        }
    }

    /** The toggles published as content widgets under the "feature-toggle" code. */
    suspend fun fetchFeatureToggle(): List<com.raldeno.pandakit.repos.FeatureToggle> =
        ApiClient.retrofit.create(ContentService::class.java).searchContents("feature-toggle", ContentType.WIDGETS)
            .pageToComponents()?.mapNotNull { it.convert(com.raldeno.pandakit.repos.FeatureToggle::class) }.orEmpty()

    fun findToggle(feature: Feature): FeatureToggle? {
        // Falls back to the persisted toggles unless the feature opts out of the disk cache.
        val cachedToggles = this.toggles ?: (if (feature.skipDiskCache) null else KeyValueStore.cachedStormFeatureToggles)
        // The name match ignores case, and the first match wins if names repeat.
        return cachedToggles?.firstOrNull { it.name.equals(feature.key, true) }
    }

    fun isFeatureEnabled(feature: Feature): Boolean {
        // A missing toggle counts as disabled.
        return findToggle(feature)?.isEnabled ?: false
    }

    fun findOption(feature: Feature, optionKey: String): FeatureToggle.Option? {
        val toggle = findToggle(feature) ?: return null
        // Option keys, unlike toggle names, must match case exactly; null options give null.
        return toggle.options?.firstOrNull { it.key == optionKey }
    }

    /**
     * Alias of isFeatureEnabled with identical results.
     */
    fun isEnabled(feature: Feature): Boolean = isFeatureEnabled(feature)

    fun getOption(feature: Feature, optionKey: String): FeatureToggle.Option? = findOption(feature, optionKey)
}

/** The app-wide toggle repository. */
val featureToggleRepo: FeatureToggleRepository by lazy { FeatureToggleRepository() }

/**
 * Java callers see this as featureToggleRepoOf; it returns the same lazily created instance.
 */
@JvmName("featureToggleRepoOf")
fun getFeatureToggleRepo(): FeatureToggleRepository = featureToggleRepo
