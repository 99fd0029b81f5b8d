/*
 * Keeps the user's preferences as a map from a preference code to a set of string values, and
 * converts between that map and the SDK's list of UserPreference objects. Three favourite-designer
 * codes (men, women and kids) get special handling: mergeUserPreferences unions incoming designers
 * into the stored ones under a cap of 50 per code, and mergeAndClearAppManagedUserPreferences
 * empties them. invalidateUserPreferences instead overwrites every code found in the incoming
 * list. getOrCreateSet returns a fresh set that is not stored, so any caller that wants the set
 * kept must put it back into the map.
 */
package com.raldeno.farfetchshop.models.userpreferences;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.login.user.UserPreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FFUserPreference implements Serializable {

    /**
     * Sets in this map are changed in place, and getUserPreferences returns the map itself, so
     * callers see every later change.
     */
    private Map<String, Set<String>> userPreferences;

    public FFUserPreference() {
        this.userPreferences = new HashMap<>();
    }

    /**
     * All three capacity checks run before any merge, so each one compares the stored set as it
     * was before merging. Example: 30 stored men's designers plus 25 incoming gives 55, which is
     * over 50, so the stored 30 are cleared and only the 25 incoming remain. Because raw sizes are
     * added, a designer present in both sets counts twice.
     */
    private void mergeFavouriteDesigners(Map<String, Set<String>> userPreferences) {

        enforceCapacity(userPreferences, "UserPreferences/PreferencesByGender/Men/FavouriteDesigners", 50);

        enforceCapacity(userPreferences, "UserPreferences/PreferencesByGender/Women/FavouriteDesigners", 50);

        enforceCapacity(userPreferences, "UserPreferences/PreferencesByGender/Kids/FavouriteDesigners", 50);

        mergeDesignerSet("UserPreferences/PreferencesByGender/Men/FavouriteDesigners", userPreferences);
        mergeDesignerSet("UserPreferences/PreferencesByGender/Women/FavouriteDesigners", userPreferences);
        mergeDesignerSet("UserPreferences/PreferencesByGender/Kids/FavouriteDesigners", userPreferences);

    }

    /**
     * Unions the incoming set into the stored one and puts the result back. The put matters when
     * the code was absent, because getOrCreateSet then returns a new set that is not yet in the
     * map. An absent incoming code adds nothing.
     */
    private void mergeDesignerSet(String specificDesignerPreferenceKey, Map<String, Set<String>> newPreferences) {
        Set<String> designersSet = getOrCreateSet(this.userPreferences, specificDesignerPreferenceKey);
        Set<String> newDesignersSet = getOrCreateSet(newPreferences, specificDesignerPreferenceKey);
        designersSet.addAll(newDesignersSet);

        this.userPreferences.put(specificDesignerPreferenceKey, designersSet);
    }

    /**
     * Adding a value that is already present changes nothing, since the values form a set. The put
     * stores the set when the code is seen for the first time.
     */
    public void addPreference(String preferenceCode, String preferenceValue) {

        Set<String> preferenceList = getOrCreateSet(this.userPreferences, preferenceCode);

        preferenceList.add(preferenceValue);
        this.userPreferences.put(preferenceCode, preferenceList);
    }

    public void clearAll() {
        this.userPreferences.clear();
    }

    /**
     * Values are stored as strings, so the id is compared in its decimal form: 42 matches "42" but
     * not "042".
     */
    public boolean contains(String preferenceCode, int preferenceId) {
        Set<String> preferenceValues = this.userPreferences.get(preferenceCode);
        return preferenceValues != null && preferenceValues.contains(String.valueOf(preferenceId));
    }

    /**
     * Each code becomes one UserPreference whose values are copied into a new list. Both the order
     * of codes and the order of values follow hash iteration, not insertion. Codes mapped to null
     * are skipped.
     */
    public List<UserPreference> convertToList() {
        List<UserPreference> userPreferenceList = new ArrayList<>(userPreferences.size());

        for (String key : userPreferences.keySet()) {
            Set<String> values = userPreferences.get(key);
            if (values != null) {
                UserPreference preference = new UserPreference(key, new ArrayList<>(values));
                userPreferenceList.add(preference);
            }
        }

        return userPreferenceList;
    }

    /**
     * An absent code counts as 0 and does not add an entry to the map.
     */
    public int getFavouriteDesignersSize(String designerType) {
        return countPreferences(designerType, this.userPreferences);
    }

    public Map<String, Set<String>> getUserPreferences() {
        return userPreferences;
    }

    /**
     * Replaces the stored set for each code in the list with the incoming values, after blank
     * values are dropped. Codes not in the list keep their current values.
     */
    public void invalidateUserPreferences(List<UserPreference> userPreferences) {
        Map<String, Set<String>> userPreferencesMap = toPreferenceMap(userPreferences);

        for (String key : userPreferencesMap.keySet()) {
            this.userPreferences.put(key, getOrCreateSet(userPreferencesMap, key));
        }
    }

    /**
     * Clears the app-managed favourite designer sets and replaces them with empty ones.
     */
    public void mergeAndClearAppManagedUserPreferences() {
        resetAppManagedPreferences();
    }

    public void mergeUserPreferences(List<UserPreference> userPreferences) {
        Map<String, Set<String>> userPreferencesMap = toPreferenceMap(userPreferences);
        mergeFavouriteDesigners(userPreferencesMap);
    }

    /** Drops every value stored under preferenceCode. */
    public void removePreference(String preferenceCode) {
        this.userPreferences.remove(preferenceCode);
    }

    /**
     * A missing or empty set returns early, so no entry is created for an unknown code. Otherwise
     * the value is removed, and the code stays mapped even if its set becomes empty.
     */
    public void removePreference(String preferenceCode, String preferenceValue) {

        Set<String> preferenceList = this.userPreferences.get(preferenceCode);

        if (preferenceList == null || preferenceList.isEmpty()) {
            return;
        }

        preferenceList.remove(preferenceValue);
        this.userPreferences.put(preferenceCode, preferenceList);
    }

    /**
     * Stores the given map itself, so this object and the caller share it from then on.
     */
    public void setUserPreferences(Map<String, Set<String>> userPreferences) {
        this.userPreferences = userPreferences;
    }

    /**
     * Clearing in place first empties any set a caller already holds from getUserPreferences; then
     * each code is given a new empty set.
     */
    private void resetAppManagedPreferences() {
        clearSet("UserPreferences/PreferencesByGender/Men/FavouriteDesigners");
        clearSet("UserPreferences/PreferencesByGender/Women/FavouriteDesigners");
        clearSet("UserPreferences/PreferencesByGender/Kids/FavouriteDesigners");

        this.userPreferences.put("UserPreferences/PreferencesByGender/Men/FavouriteDesigners", new HashSet<>());
        this.userPreferences.put("UserPreferences/PreferencesByGender/Women/FavouriteDesigners", new HashSet<>());
        this.userPreferences.put("UserPreferences/PreferencesByGender/Kids/FavouriteDesigners", new HashSet<>());
    }

    private void clearSet(String preferenceCode) {
        Set<String> preferenceValues = this.userPreferences.get(preferenceCode);
        if (preferenceValues != null) {
            preferenceValues.clear();
        }
    }

    /**
     * When the combined count is over capacity, only the stored set is emptied. The incoming set
     * is never trimmed, so an incoming list of 60 designers is still merged in full.
     */
    private void enforceCapacity(Map<String, Set<String>> userPreferences, String preferenceCode, int capacity){
        int newPreferencesSize = countPreferences(preferenceCode, userPreferences);
        int currentPreferencesSize = countPreferences(preferenceCode, this.userPreferences);
        int mergedCapacity = newPreferencesSize + currentPreferencesSize;

        if(mergedCapacity > capacity) {
            AppLogger.getInstance()
                    .log(LogLevel.DEBUG, "UserPreference", "Max capacity exceeded for " + preferenceCode);
            Set<String> preferenceValues = this.userPreferences.get(preferenceCode);
            if (preferenceValues != null) {
                preferenceValues.clear();
            }
        }
    }

    /**
     * An absent code gives a new empty set, so it counts as 0 without being added to the map.
     */
    private int countPreferences(String preferenceCode, Map<String, Set<String>> userPreferenceMap){
        return getOrCreateSet(userPreferenceMap, preferenceCode).size();
    }

    /**
     * Blank values are dropped using TextUtils.isEmpty, and a code whose values are all blank
     * still maps to an empty set. If a code appears twice in the list, the later entry replaces
     * the earlier one.
     */
    private Map<String, Set<String>> toPreferenceMap(List<UserPreference> userPreferences) {

        Map<String, Set<String>> preferencesMap = new HashMap<>(userPreferences.size());

        for (UserPreference userPreference : userPreferences) {
            Set<String> values = new HashSet<>(userPreference.getValues().size());
            for (String value : userPreference.getValues()) {
                if (!TextUtils.isEmpty(value)) {
                    values.add(value);
                }
            }

            preferencesMap.put(userPreference.getCode(), values);
        }

        return preferencesMap;
    }

    /**
     * The new set is not stored in the map, so callers must put it back themselves to keep it.
     */
    private Set<String> getOrCreateSet(Map<String, Set<String>> preferences, String preferenceCode) {
        Set<String> preference = preferences.get(preferenceCode);
        if (preference == null) {
            preference = new HashSet<>();
        }

        return preference;
    }
}
