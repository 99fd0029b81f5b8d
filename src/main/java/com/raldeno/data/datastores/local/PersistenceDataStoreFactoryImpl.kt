/*
 * Builds PersistenceDataStore instances over shared preference files created by
 * CryptoPreferencesBuilder, one file per store property. Each store is created on its first access
 * and cached by file name, so repeated property reads return the same object. The factory itself
 * is a lazily created singleton.
 */
package com.raldeno.data.datastores.local

import android.content.Context
import com.raldeno.common.ContextProvider
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder

class PersistenceDataStoreFactoryImpl(
    context: Context,
    private val cryptoPreferencesBuilder: CryptoPreferencesBuilder = CryptoPreferencesBuilder(
        context
    )
) : PersistenceDataStoreFactory {

    companion object {
        const val DEBUG_SETTINGS_FILE = "FF_DEBUG_SETTINGS"

        @Volatile
        private var instance: PersistenceDataStoreFactory? = null

        /**
         * Uses double-checked locking on the volatile instance. The context is used only by the
         * call that creates the factory, and later calls ignore the context they pass.
         */
        @JvmStatic
        fun getInstance(context: Context = ContextProvider.appContext): PersistenceDataStoreFactory =
            instance ?: synchronized(this) {
                instance ?: PersistenceDataStoreFactoryImpl(
                    context
                ).also {
                    instance = it
                }
            }
    }

    private val stores: MutableMap<String, PersistenceDataStore> = mutableMapOf()

    override val configurationsStore: PersistenceDataStore get() = getStore(
        "ConfigurationManager"
    )

    override val settingsStore: PersistenceDataStore get() = getStore(
        "FF_SETTINGS"
    )

    override val debugSettingsStore: PersistenceDataStore get() = getStore(
        DEBUG_SETTINGS_FILE
    )

    override val userStore: PersistenceDataStore get() = getStore("UserManager")

    override val salesStore: PersistenceDataStore get() = getStore("SalesManager")

    override val marketingStore: PersistenceDataStore get() = getStore("MARKETING_FILE")

    override val featureStore: PersistenceDataStore get() = getStore("FEATURE_FILE")

    override val benefitsStore: PersistenceDataStore get() = getStore("BENEFITS_FILE")

    /**
     * The lock on stores also keeps each setSharePrefFileName and createSharedPrefs pair from
     * interleaving with another thread's pair on the shared builder.
     */
    private fun getStore(name: String): PersistenceDataStore = synchronized(stores) {
        stores[name] ?: cryptoPreferencesBuilder.setSharePrefFileName(name)
            .createSharedPrefs()
            .let {
                PersistenceDataStoreImpl(it)
            }.also {
                stores[name] = it
            }
    }
}
