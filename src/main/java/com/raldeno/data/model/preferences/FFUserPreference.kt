/*
 * Keeps a user's preferences as a map from preference code to a set of string values, and converts
 * between that map and server UserPreferenceDTO lists. buildPreferenceMap turns server lists into
 * maps and drops empty values. invalidateUserPreferences then overwrites each code the server
 * sent. mergeUserPreferences checks capacity and unions the four favourite-designer codes, keeps
 * the local culture code and combines the CCPA flag. getPreferenceSet hands out copies, so each
 * editing method writes the changed set back into the map, and convertToList emits entries in key
 * insertion order.
 */
package com.raldeno.data.model.preferences

import android.text.TextUtils
import com.raldeno.common.logging.AppLogger
import com.raldeno.data.model.ScaleCountry
import com.raldeno.data.repositories.user.LocalizationScaleMapper
import com.raldeno.data.repositories.user.UserPreferenceCodes
import com.raldeno.sdk.models.login.user.UserPreferenceDTO
import java.io.Serializable

/**
 * Codes read by mergeUserPreferences; the four favourite-designer codes are the ones that get
 * capacity checks and unions.
 */
const val PROPERTY_FAVORITE_DESIGNERS_MEN = "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"
const val PROPERTY_FAVORITE_DESIGNERS_WOMEN = "UserPreferences/PreferencesByGender/Women/FavouriteDesigners"
const val PROPERTY_FAVORITE_DESIGNERS_KIDS = "UserPreferences/PreferencesByGender/Kids/FavouriteDesigners"
const val PROPERTY_FAVORITE_DESIGNERS_BEAUTY = "UserPreferences/Beauty/FavouriteDesigners"
const val PROPERTY_CULTURE_CODE = "UserPreferences/CultureCode"
/**
 * Stored as one "true" or "false" string, and merged by logical AND.
 */
const val PROPERTY_PRIVACY_CCPA = "UserPreferences/PrivacyOptions/CCPA"

class FFUserPreference : Serializable {
    /**
     * Values per code are sets, so adding the same value twice stores it once; it is a var so
     * setUserPreferencesMap can swap in a copy.
     */
    private var preferencesMap: MutableMap<String, MutableSet<String>> = LinkedHashMap()

    fun removePreference(code: String, value: String) {
        val set: MutableSet<String> =
            getPreferenceSet(
                code,
                preferencesMap
            )
        // The early return leaves an absent code absent instead of inserting an empty set;
        // removing the last value still leaves the code mapped to an empty set.
        if (set.isEmpty()) {
            return
        }
        set.remove(value)
        preferencesMap[code] = set
    }

    fun removePreference(code: String) {
        preferencesMap.remove(code)
    }

    fun addPreference(code: String, value: String) {
        val set: MutableSet<String> =
            getPreferenceSet(
                code,
                preferencesMap
            )
        set.add(value)
        // The write-back is required because getPreferenceSet returned a copy; it also creates the
        // code's entry when it was missing.
        preferencesMap[code] = set
    }

    // Drops the stored values of a key when merging would go over the limit.
    private fun ensureCapacity(
        code: String,
        userPreferencesMapToMerge: HashMap<String, MutableSet<String>>
    ) {
        val countToMerge: Int =
            getPreferenceSet(code, userPreferencesMapToMerge)
                .size
        val countExisting: Int =
            getPreferenceSet(code, preferencesMap).size
        // With 30 local and 25 incoming values, 55 exceeds 50, so the local values are cleared and
        // only the 25 incoming ones remain after the merge; a total of exactly 50 keeps both.
        if (countExisting + countToMerge > MAX_PREFERENCE_SIZE) {
            AppLogger.tag("UserPreference")
                .d("Max capacity exceeded for $code")
            // Reads the map's own set rather than a copy, so clearing it changes the stored
            // preferences.
            val set: MutableSet<String>? = preferencesMap[code]
            set?.clear()
        }
    }

    fun clearAll() {
        preferencesMap.clear()
    }
    fun contains(code: String, value: Int): Boolean {
        val set: MutableSet<String>? = preferencesMap[code]
        // Values are stored as strings, so the Int is matched by its decimal text; a missing code
        // gives false.
        return set != null && set.contains(value.toString())
    }
    fun convertToList(): MutableList<UserPreferenceDTO> {
        val list: MutableList<UserPreferenceDTO> = ArrayList()
        for (key in preferencesMap.keys) {
            val preferenceValues: MutableSet<String>? = preferencesMap[key]
            if (preferenceValues != null) {
                // Each set is copied into a new list, so later edits to this object do not reach
                // the returned values.
                list.add(UserPreferenceDTO(key, ArrayList(preferenceValues)))
            }
        }

        return list
    }

    fun mergePreferenceValues(
        code: String, preferenceValuesMapToMerge: HashMap<String, MutableSet<String>>,
        mergeDuplicateValues: Boolean
    ) {
        val currentSet: MutableSet<String> =
            getPreferenceSet(code, preferencesMap)
        val setToMerge: MutableSet<String> =
            getPreferenceSet(code, preferenceValuesMapToMerge)
        // When false, the incoming values are ignored and the local set is written back, which
        // stores an empty set for a code that had none.
        if (mergeDuplicateValues) {
            currentSet.addAll(setToMerge)
        }
        preferencesMap[code] = currentSet
    }

    fun getFavouriteDesignersSize(code: String): Int {
        return getPreferenceSet(code, preferencesMap).size
    }

    fun getUserPreferences(): Map<String, Set<String>> {
        // Returns the backing map itself under a read-only type, so it reflects later changes made
        // here.
        return preferencesMap
    }

    /**
     * Every code the server sent replaces the local set, even when all its values were empty;
     * codes the server did not send keep their local values.
     */
    fun invalidateUserPreferences(serverUserPreferences: List<UserPreferenceDTO>) {
        val preferenceMap = buildPreferenceMap(serverUserPreferences)
        for (code in preferenceMap.keys) {
            val prefereceSet: MutableSet<String> = getPreferenceSet(code, preferenceMap)
            preferencesMap[code] = prefereceSet
        }
    }

    fun mergeUserPreferences(serverUserPreferences: List<UserPreferenceDTO>) {
        val userPreferencesMapToMerge: HashMap<String, MutableSet<String>> = buildPreferenceMap(serverUserPreferences)

        ensureCapacity(PROPERTY_FAVORITE_DESIGNERS_MEN, userPreferencesMapToMerge)
        ensureCapacity(PROPERTY_FAVORITE_DESIGNERS_WOMEN, userPreferencesMapToMerge)
        ensureCapacity(PROPERTY_FAVORITE_DESIGNERS_KIDS, userPreferencesMapToMerge)
        ensureCapacity(PROPERTY_FAVORITE_DESIGNERS_BEAUTY, userPreferencesMapToMerge)

        mergePreferenceValues(PROPERTY_FAVORITE_DESIGNERS_MEN, userPreferencesMapToMerge, true)
        mergePreferenceValues(PROPERTY_FAVORITE_DESIGNERS_WOMEN, userPreferencesMapToMerge, true)
        mergePreferenceValues(PROPERTY_FAVORITE_DESIGNERS_KIDS, userPreferencesMapToMerge, true)
        mergePreferenceValues(PROPERTY_FAVORITE_DESIGNERS_BEAUTY, userPreferencesMapToMerge, true)

        mergePreferenceValues(PROPERTY_CULTURE_CODE, userPreferencesMapToMerge, false)

        // The merged CCPA value is true only when both the local and the server value are true.
        if (preferencesMap.containsKey(PROPERTY_PRIVACY_CCPA) || userPreferencesMapToMerge.containsKey(
                PROPERTY_PRIVACY_CCPA
            )
        ) {
            val oldPrivacyCCPAPreferencesSet: MutableSet<String>? = preferencesMap[PROPERTY_PRIVACY_CCPA]
            // A missing or empty set counts as true, and any text other than "true" (ignoring
            // case) parses as false.
            val oldPrivacyCCPA = oldPrivacyCCPAPreferencesSet?.firstOrNull()?.toBoolean() ?: true

            val newPrivacyCCPAPreferencesSet: MutableSet<String>? =
                userPreferencesMapToMerge[PROPERTY_PRIVACY_CCPA]
            val newPrivacyCCPA = newPrivacyCCPAPreferencesSet?.firstOrNull()?.toBoolean() ?: true

            // Removing first leaves exactly one value, so local "true" and server "false" end as
            // just "false".
            removePreference(PROPERTY_PRIVACY_CCPA)
            addPreference(PROPERTY_PRIVACY_CCPA, (oldPrivacyCCPA && newPrivacyCCPA).toString())
        }
    }

    /** Replaces the stored size-scale countries, one value per category. */
    fun addLocalizationScaleCountry(userScaleMap: Map<Long, Set<ScaleCountry>>) {
        // Each category id and its countries become one string; an empty map stores an empty set
        // under the code.
        preferencesMap[UserPreferenceCodes.LOCALIZATION] =
            userScaleMap.mapTo(LinkedHashSet()) { (categoryId, countries) -> LocalizationScaleMapper.toPreferenceValue(categoryId, countries) }
    }

    fun setUserPreferencesMap(preferencesMap: Map<String, MutableSet<String>>) {
        // A shallow copy, so later edits to the map here do not reach the caller's map, though the
        // value sets stay shared.
        this.preferencesMap = preferencesMap.toMutableMap()
    }

    companion object {
        /**
         * Upper bound on local plus incoming values for one favourite-designer code, enforced by
         * ensureCapacity.
         */
        private const val MAX_PREFERENCE_SIZE = 50
        private fun buildPreferenceMap(preferencesList: List<UserPreferenceDTO>): HashMap<String, MutableSet<String>> {
            val hashMap: HashMap<String, MutableSet<String>> = HashMap(preferencesList.size)
            for (userPreference in preferencesList) {
                val countValues: Int = userPreference.values.size
                val valueSet: HashSet<String> =
                    HashSet(countValues)
                for (value in userPreference.values) {
                    // Null and empty values are skipped; if a code appears twice in the list, only
                    // its last entry's values survive.
                    if (!TextUtils.isEmpty(value)) {
                        valueSet.add(value!!)
                    }
                }
                hashMap[userPreference.code] = valueSet
            }
            return hashMap
        }

        private fun getPreferenceSet(
            code: String,
            preferenceSetMap: Map<String, Set<String>>
        ): MutableSet<String> {
            // Always returns a new mutable set, empty for an absent code, so callers must store it
            // back to change state.
            return (preferenceSetMap[code] ?: LinkedHashSet())
                .toMutableSet()
        }
    }
}
