/*
 * Keeps marketing campaigns in memory as a map from activation code to campaign, and mirrors the
 * whole map into a persistence store under one key. The constructor loads the stored map and
 * prunes campaigns that have expired by the current time. Each read prunes again against the given
 * time, and the map is written back only when something was removed. Saving puts a campaign into
 * the map and rewrites the stored copy; clearing empties both the map and the stored copy.
 */
package com.raldeno.farfetchshop.repository

import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.model.marketing.FFMarketingCampaign
import com.raldeno.data.repositories.marketing.MarketingRepository
import com.google.gson.reflect.TypeToken

class MarketingRepositoryImpl(marketingPersistenceStore: PersistenceDataStore = PersistenceDataStoreFactoryImpl.getInstance().marketingStore) :
        MarketingRepository {

    private val persistenceStore: PersistenceDataStore = marketingPersistenceStore

    private var marketingCampaigns = hashMapOf<String, FFMarketingCampaign>()

    init {
        // The TypeToken keeps the generic map type, so the store can rebuild a HashMap<String,
        // FFMarketingCampaign>; if nothing usable is stored, the empty map stays in place.
        val type = object : TypeToken<HashMap<String, FFMarketingCampaign>>() {}.type
        (marketingPersistenceStore.getObjectByType(
                MARKETING_ACTIVATION_CODES,
                type,
                null
            ) as? HashMap<String, FFMarketingCampaign>)?.let { storedMap -> marketingCampaigns = storedMap }

        if (marketingCampaigns == null) marketingCampaigns = hashMapOf()

        val removed = removeExpiredCampaigns(System.currentTimeMillis())
        if (removed) marketingPersistenceStore.saveObject(MARKETING_ACTIVATION_CODES, marketingCampaigns)
    }

    override fun getMarketingCampaignsFromPersistence(comparisonTimeMillis: Long): HashMap<String, FFMarketingCampaign> {
        val removed = removeExpiredCampaigns(comparisonTimeMillis)
        if (removed) {
            persistenceStore.saveObject(MARKETING_ACTIVATION_CODES, marketingCampaigns)
        }
        // The live map is returned, so a caller's changes to it show up in this repository.
        return marketingCampaigns
    }

    override fun getMarketingCampaignsFromPersistence(): HashMap<String, FFMarketingCampaign> = getMarketingCampaignsFromPersistence(System.currentTimeMillis())

    /**
     * The iterator's remove lets entries be dropped during iteration; the result is true when at
     * least one campaign had expired at comparisonTimeMillis.
     */
    private fun removeExpiredCampaigns(comparisonTimeMillis: Long): Boolean {
        var removed = false
        marketingCampaigns.iterator().apply {
            while (this.hasNext()) {
                val activationCodeEntry = next()
                if (activationCodeEntry.value.isExpired(comparisonTimeMillis)) {
                    remove()
                    removed = true
                }
            }
        }

        return removed
    }

    override fun clearMarketingCampaignsPreferences() {
        marketingCampaigns.clear()
        persistenceStore.remove(MARKETING_ACTIVATION_CODES)
    }

    override fun saveMarketingCampaignToPersistence(marketingCampaign: FFMarketingCampaign?) {
        // Campaigns are keyed by activationCode, so a second campaign with the same code replaces
        // the first; a null campaign still rewrites the stored map unchanged.
        marketingCampaign?.let { campaign -> marketingCampaigns[campaign.activationCode] = campaign }
        persistenceStore.saveObject(MARKETING_ACTIVATION_CODES, marketingCampaigns)
    }


    companion object {
        private const val MARKETING_ACTIVATION_CODES = "app:marketing:activation_codes"

        @Volatile
        private var instance: MarketingRepositoryImpl? = null

        fun getInstance(): MarketingRepository = instance ?: synchronized(this) {
            instance ?: MarketingRepositoryImpl().apply {
                instance = this
            }
        }
    }
}
