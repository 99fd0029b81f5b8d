/*
 * Keeps a most-recent-first list of recent searches, stored as one JSON string under a single
 * persistence key and capped at five entries. saveRecentSearch loads the stored list, removes any
 * entry matching the new search through indexOfSearch, puts the new search at the front, trims the
 * list and writes it back. getRecentSearches loads the same list and drops entries that are 365 or
 * more whole days old, but does not write the result back. clearRecentSearches stores null under
 * the key and then posts RecentSearchesCleared on the default EventBus. Subclasses choose the
 * callback type and can use getGenders to build gender filters.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.BaseSearchCallback;
import com.raldeno.farfetchshop.utils.events.RecentSearchesCleared;
import com.raldeno.farfetchshop.utils.helpers.FFPersistenceHelper;
import com.raldeno.farfetchshop.utils.models.FFRecentSearch;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class BaseSearchDataSource<T extends BaseSearchCallback> extends FFParentDataSource<T> {

    /**
     * Gson needs the full generic list type to build FFRecentSearch objects instead of plain maps,
     * so the type is captured once per instance.
     */
    private final Type recentSearchesType = new TypeToken<ArrayList<FFRecentSearch>>() { }.getType();

    /** The gender filter values of a gender: none for -1, kids alone, any other with unisex. */
    protected List<Integer> getGenders(int gender) {
        return gender == -1 ? Collections.<Integer>emptyList()
                : gender == 3 ? Collections.singletonList(gender) : Arrays.asList(gender, 2);
    }

    public List<FFRecentSearch> saveRecentSearch(FFRecentSearch recentSearch){
        List<FFRecentSearch> recentSearches = new ArrayList<>();

        String jsonRecentSearches = FFPersistenceHelper.loadObject("persistence:search:recent_searches_gender_", String.class, null);
        if (jsonRecentSearches != null) {
            recentSearches = GsonProvider.getInstance().fromJson(jsonRecentSearches, recentSearchesType);
        }
        // Age in whole days: both epoch times are divided by one day in milliseconds before
        // subtracting. For example, a search saved on day 19000 and checked on day 19364 is 364
        // days old and is stored; on day 19365 it is 365 days old and is not. A null search gets
        // 0, but the null check below still stops it from being saved.
        long recentSearchTimestamp = recentSearch != null
                ? System.currentTimeMillis()/86400000L - recentSearch.getTimestamp()/86400000L : 0;

        // When nothing is saved, the loaded list is returned unchanged and storage is not touched.
        if (recentSearch != null && recentSearchTimestamp < 365) {
            int index = indexOfSearch(recentSearch, recentSearches);

            // Removing the existing match first means a repeated search moves to the front instead
            // of appearing twice.
            if (index != -1) {
                recentSearches.remove(index);
            }
            recentSearches.add(0, recentSearch);

            // Only this method writes the list, so it holds at most five entries. One insert can
            // raise that to six, and removing index 5 drops the oldest.
            if (recentSearches.size() > 5) {
                recentSearches.remove(5);
            }

            FFPersistenceHelper.saveObject("persistence:search:recent_searches_gender_", GsonProvider.getInstance().toJson(recentSearches, recentSearchesType));
        }
        return recentSearches;
    }

    public List<FFRecentSearch> getRecentSearches(){
        List<FFRecentSearch> recentSearches = new ArrayList<>();

        String jsonRecentSearches = FFPersistenceHelper.loadObject("persistence:search:recent_searches_gender_", String.class, null);
        if (jsonRecentSearches != null) {
            recentSearches = GsonProvider.getInstance().fromJson(jsonRecentSearches, recentSearchesType);
            Date date = new Date();
            date.setTime(System.currentTimeMillis());

            // The expired entries are removed only from the returned list. Storage still holds
            // them, so they are filtered again on every read until a save or clear replaces the
            // stored list.
            for (int i=0; i<recentSearches.size(); i++){
                long recentSearchTimestamp = System.currentTimeMillis()/86400000L - recentSearches.get(i).getTimestamp()/86400000L;
                if (recentSearchTimestamp >= 365){
                    recentSearches.remove(i);
                    // After a removal, the next element shifts into slot i, so i steps back to
                    // avoid skipping it.
                    i = i - 1;
                }
            }
        }

        return recentSearches;
    }

    public void clearRecentSearches(){
        FFPersistenceHelper.saveObject("persistence:search:recent_searches_gender_", null);
        EventBus.getDefault().post(new RecentSearchesCleared());
    }

    /**
     * Two searches match when they have the same type, the same gender, and display values that
     * are equal ignoring case. The method returns the index of the first match, or -1 when there
     * is none or the list is empty.
     */
    private int indexOfSearch(FFRecentSearch recentSearch, List<FFRecentSearch> recentSearches){
        for (int i = 0; i < recentSearches.size(); i++){
            FFRecentSearch search = recentSearches.get(i);

            if (search.getType() == recentSearch.getType()){
                if (search.getDisplayValue().equalsIgnoreCase(recentSearch.getDisplayValue())){
                    if (search.getGender() == recentSearch.getGender()){
                        return i;
                    }
                }
            }
        }

        return -1;
    }


}
