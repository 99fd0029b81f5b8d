/*
 * Gives callers one PersistenceDataStore per storage role, such as settings, user or sales data,
 * without exposing the backing file names.
 */
package com.raldeno.data.datastores.local

interface PersistenceDataStoreFactory {
    val configurationsStore: PersistenceDataStore
    val settingsStore: PersistenceDataStore
    val debugSettingsStore: PersistenceDataStore
    val userStore: PersistenceDataStore
    val salesStore: PersistenceDataStore
    val marketingStore: PersistenceDataStore
    val featureStore: PersistenceDataStore
    val benefitsStore: PersistenceDataStore
}
