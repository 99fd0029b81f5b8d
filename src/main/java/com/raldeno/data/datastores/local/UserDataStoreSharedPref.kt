/*
 * Implements UserDataStore by reading and writing one string under a fixed key in the injected
 * PersistenceDataStore.
 */
package com.raldeno.data.datastores.local

import com.raldeno.data.datastores.UserDataStore

/**
 * Stores the access on-boarding opened state in the user [PersistenceDataStore].
 **/
class UserDataStoreSharedPref(
    private val userPersistenceDataStore: PersistenceDataStore
) : UserDataStore() {

    private val preferenceKey = "persistence:access:access_onboarding:tier"

    override fun getAccessOnBoardingOpenedOnPreferencesLegacy(): String {
        return userPersistenceDataStore.get(preferenceKey, "")
    }

    override fun saveAccessOnBoardingOpenedOnPreferencesLegacy(tier: String) {
        // Uses the primitive save, which commits synchronously, and drops its Boolean result.
        userPersistenceDataStore.save(preferenceKey, tier)
    }
}
