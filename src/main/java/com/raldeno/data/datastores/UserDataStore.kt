package com.raldeno.data.datastores

/**
 * Stores the access on-boarding opened state of the user.
 **/
abstract class UserDataStore {

    /**
     * Reads the value saved under the access on-boarding preference key
     * (persistence:access:access_onboarding:tier)
     * @return the saved value, or an empty string if none was saved
     */
    abstract fun getAccessOnBoardingOpenedOnPreferencesLegacy(): String

    /**
     * Saves the String value under the access on-boarding preference key
     * @param tier Opened status of onboarding
     */
    abstract fun saveAccessOnBoardingOpenedOnPreferencesLegacy(tier: String)
}
