package com.raldeno.data.datastores.local

/**
 * Each getter returns the store for a separate area of persisted data.
 */
interface PersistenceDataStoreFactory {
    fun getConfigurationsStore(): PersistenceDataStore
    fun getSettingsStore(): PersistenceDataStore
    fun getDebugSettingsStore(): PersistenceDataStore
    fun getUserStore(): PersistenceDataStore
    fun getSalesStore(): PersistenceDataStore
    fun getMarketingStore(): PersistenceDataStore
    fun getFeatureStore(): PersistenceDataStore
    fun getBenefitsStore(): PersistenceDataStore
}
