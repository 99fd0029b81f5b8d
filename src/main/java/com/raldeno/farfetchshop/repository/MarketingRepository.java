/*
 * Keeps marketing campaigns in memory keyed by activation code, mirrored as one serialized map
 * under a single key in the marketing store. Construction loads the map and drops expired
 * campaigns. Every read drops expired ones again for the given time, and every save rewrites the
 * whole map.
 */
package com.raldeno.farfetchshop.repository;

import android.support.annotation.VisibleForTesting;

import com.raldeno.farfetchshop.models.FFMarketingCampaign;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MarketingRepository extends FFBaseRepository {
    private static volatile MarketingRepository instance;

    private final PersistenceDataStore persistenceStore;
    /**
     * The in-memory copy of the stored map. It is never null after construction.
     */
    private HashMap<String, FFMarketingCampaign> campaigns = new HashMap<>();

    /**
     * Use this constructor only for tests, es: ut/it
     */
    @VisibleForTesting
    public MarketingRepository(PersistenceDataStore persistenceStore) {
        this.persistenceStore = persistenceStore;
        loadCampaigns();
    }
    private void loadCampaigns(){
            // A TypeToken keeps the map's generic types for deserialization. A missing entry
            // becomes an empty map.
            Type type = new TypeToken<HashMap<String, FFMarketingCampaign>>(){}.getType();
            campaigns = this.persistenceStore.getObjectByType("app:marketing:activation_codes", type, null);
            if (campaigns == null) {
                campaigns = new HashMap<>();
            }
            // The store is rewritten only when something was actually removed.
            if (removeExpiredCampaigns(System.currentTimeMillis())) {
                this.persistenceStore.saveObject("app:marketing:activation_codes", campaigns);
            }
    }

    public static MarketingRepository getInstance() {
        if (instance == null) {
            synchronized (MarketingRepository.class) {
                if (instance == null) {
                    instance = new MarketingRepository(PersistenceDataStore.getMarktingStore());
                }
            }
        }

        return instance;
    }
    @Override
    void onEnterBackground() {
        // no-op
    }

    @Override
    void onEnterForeground() {
        // no-op
    }

    /**
     * Empties the live map and removes the stored entry, so both copies stay in step.
     */
    public void clearMarketingCampaignsPreferences() {
        campaigns.clear();
        persistenceStore.clear("app:marketing:activation_codes");
    }
    /**
     * Returns the live map rather than a copy, so changes made by the caller alter the repository
     * state without being persisted.
     */
    public HashMap<String, FFMarketingCampaign> getMarketingCampaignsFromPersistence(long currentTime) {
        if(removeExpiredCampaigns(currentTime)) {
            persistenceStore.saveObject("app:marketing:activation_codes", campaigns);
        }
        return campaigns;
    }
    /**
     * A campaign with an existing activation code replaces the earlier one. The whole map is saved
     * each time.
     */
    public void saveMarketingCampaignToPersistence(FFMarketingCampaign campaign){
        campaigns.put(campaign.getActivationCode(), campaign);
        persistenceStore.saveObject("app:marketing:activation_codes", campaigns);
    }

    public HashMap<String, FFMarketingCampaign> getMarketingCampaignsFromPersistence() {
       return getMarketingCampaignsFromPersistence(System.currentTimeMillis());
    }

    /**
     * Removes through the iterator so the map can be changed during the loop. Returns true only if
     * at least one campaign had expired at currentTime.
     */
    private boolean removeExpiredCampaigns(long currentTime) {
        Iterator it = campaigns.entrySet().iterator();
        boolean removed = false;
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            if (((FFMarketingCampaign) pair.getValue()).isExpired(currentTime)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
