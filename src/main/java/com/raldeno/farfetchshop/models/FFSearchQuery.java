/*
 * Holds a product search: a text query, a sort criteria string and direction, optional sort ids,
 * and a map from lowercased filter keys to lists of FFFilterValue. Constructors seed gender and
 * price-type filters or convert another query. The add, find and remove methods lowercase each key
 * and go through findFilterValueIndex, which reports a missing key as -2 and a missing value as
 * -1. Adding a value already present changes nothing, and removing the last value of a key drops
 * the key. getAllQueryFilters flattens the map to strings, and copy round-trips the whole object
 * through Gson.
 */
package com.raldeno.farfetchshop.models;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.SortConstants;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedHashTreeMap;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("unused")
@Instrumented
public class FFSearchQuery implements Serializable
{

    /**
     * Sort criteria are comma-joined sort keys: this one is the ranking key followed by the
     * luxury-department key, and it is the default value of sortCriteria.
     */
    public static final String RANKING_AND_DEPARTMENT = SortConstants.Keys.RANKING.toString() + "," + SortConstants.Keys.DEPARTMENT_LUX.toString();
    public static final String RANKING = SortConstants.Keys.RANKING.toString();
    /**
     * Uploaded-date key first, then the same department key that RANKING_AND_DEPARTMENT ends with.
     */
    public static final String NEW_ITEMS = SortConstants.Keys.UPLOADED_DATE.toString() + "," + SortConstants.Keys.DEPARTMENT_LUX.toString();
    public static final String PRICE = SortConstants.Keys.PRICE.toString();

    public static final String GENDER = FilterConstants.Keys.GENDER.toString();
    public static final String PRICE_TYPE = FilterConstants.Keys.PRICE_TYPE.toString();

    @SerializedName("filters")
    // Map that contains all the filter selected in the user search. It is a map that has as key (the name of the filter, for example "CategoryId") and as value, a FFFilterValue (the FFFilterValue
    // object contains the name of sub category for example "Shoes")
    private Map<String, List<FFFilterValue>> filterValues = new LinkedHashTreeMap<>();

    /**
     * Null until set; equals and hashCode ignore it.
     */
    @SerializedName("sortDirection")
    private SortConstants.Directions sortDirection = null;

    @SerializedName("sortCriteria")
    private String sortCriteria = RANKING_AND_DEPARTMENT;

    @SerializedName("query")
    // Text to search
    private String query;
    /**
     * Has no SerializedName and takes no part in equals or hashCode; setSortIds stores the given
     * list itself.
     */
    private List<Integer> sortIds;

    /**
     * Starts with no filters, a null query, a null direction and the RANKING_AND_DEPARTMENT sort.
     */
    public FFSearchQuery()
    {
    }

    /**
     * Gender -1 adds no filter. Any other value is added under the gender key, and unless it is 3
     * the value 2 is added as well; e.g. gender 1 gives [1, 2] and gender 3 gives [3].
     */
    public FFSearchQuery(int gender)
    {
        if(gender != -1)
        {
            addFilterValue(FilterConstants.Keys.GENDER.toString(), gender);
            if(gender != 3)
            {
                addFilterValue(FilterConstants.Keys.GENDER.toString(), 2);
            }
        }
    }


    /** Brazil sorts by ranking alone; elsewhere by ranking and department. */
    public FFSearchQuery(boolean isBrazilCountry)
    {
        sortCriteria = isBrazilCountry ? RANKING : RANKING_AND_DEPARTMENT;
    }

    /**
     * Same gender handling as FFSearchQuery(int), then adds the sale price-type values PriceUtils
     * returns for the page; a null list from PriceUtils adds nothing.
     */
    public FFSearchQuery(int gender, Constants.AppPage page)
    {
        if(gender != -1)
        {
            addFilterValue(FilterConstants.Keys.GENDER.toString(), gender);

            if(gender != 3)
            {
                addFilterValue(FilterConstants.Keys.GENDER.toString(), 2);
            }
        }

        addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getSalesPriceFiltersForPage(page));
    }

    /**
     * The filters map and the sortIds list are copied, so a change to one query does not show in
     * the other. A null query becomes "".
     */
    @Deprecated
    public FFSearchQuery(FFSearchQuery original)
    {
        this.sortCriteria = original.getSortCriteria();
        this.sortDirection = original.getSortDirection();
        this.query = original.getQuery() != null ? original.getQuery() : "";
        this.sortIds = original.getSortIds() != null ? new ArrayList<>(original.getSortIds()) : null;
        for(Map.Entry<String, List<FFFilterValue>> entry : original.getFilters().entrySet())
        {
            // Only the lists are new; the FFFilterValue objects inside them are shared with the
            // original, and keys are copied exactly as stored.
            this.filterValues.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    /**
     * Copies text, sort criteria and direction, and wraps each filter string in an FFFilterValue.
     * Keys are stored as given, without the lowercasing addFilterValue applies, so a mixed-case
     * key is reachable through getFilters but not through getFilterValues or the other key
     * lookups.
     */
    public FFSearchQuery(SearchQuery original)
    {
        this.query = original.getQuery() != null ? original.getQuery() : "";
        this.sortCriteria = original.getSortCriteria();

        // A null or empty direction leaves sortDirection null; a non-empty one must match a
        // Directions constant name exactly, or valueOf throws IllegalArgumentException.
        if(!TextUtils.isEmpty(original.getSortDirection()))
        {
            this.sortDirection = SortConstants.Directions.valueOf(original.getSortDirection());
        }

        Map<String, List<String>> originalFilters = original.getFilters();
        if(originalFilters != null)
        {
            final Set<String> keySet = originalFilters.keySet();
            for(String key : keySet)
            {
                final List<String> originalValues = originalFilters.get(key);
                List<FFFilterValue> mappedValues = new ArrayList<>(originalValues.size());
                for(String originalValue : originalValues)
                {
                    mappedValues.add(new FFFilterValue(originalValue));
                }
                this.filterValues.put(key, mappedValues);
            }
        }

        this.sortIds = original.getSortIds();
    }

    private int findFilterValueIndex(String key, int value)
    {
        return findFilterValueIndex(key, new FFFilterValue(value));
    }

    @Deprecated
    public void addFilterValue(String key, int value)
    {
        addFilterValue(key, new FFFilterValue(value));
    }

    /**
     * Skips a null list; each value goes through addFilterValue, so a value already stored under
     * the key is not added again.
     */
    @Deprecated
    public void addFilterValues(String key, List<Integer> values)
    {
        if(values == null)
        {
            return;
        }
        for(int value : values)
        {
            addFilterValue(key, value);
        }
    }

    /**
     * Same as addFilterValues, but for ready-made FFFilterValue objects instead of ints.
     */
    public void addFilterValuesList(String key, List<FFFilterValue> values)
    {
        if(values == null)
        {
            return;
        }
        for(FFFilterValue value : values)
        {
            addFilterValue(key, value);
        }
    }

    /**
     * Stores the width under the images-sizes key; a width already present is not added twice.
     */
    public void addImagesSizesFilter(int width)
    {
        addFilterValue(FilterConstants.Keys.IMAGES_SIZES.toString(), new FFFilterValue(width));
    }

    /**
     * Both a missing key (-2) and a missing value (-1) give false.
     */
    public boolean containsFilterValueForKey(String key, int value)
    {
        return findFilterValueIndex(key, value) >= 0;
    }

    /**
     * Makes a deep copy by writing this query to JSON and reading it back with the shared Gson
     * instance, so the copy shares no lists or maps with this one; only what that Gson writes and
     * reads carries over. The calls go through GsonInstrumentation when the instance is a Gson.
     */
    public FFSearchQuery copy()
    {
        Gson ffGson = GsonProvider.getInstance();
        String json;
        if (!(ffGson instanceof Gson))
            json = ffGson.toJson(this, FFSearchQuery.class);
        else
            json = GsonInstrumentation.toJson(ffGson, this, FFSearchQuery.class);

        ffGson = GsonProvider.getInstance();
        if (!(ffGson instanceof Gson))
            return ffGson.fromJson(json, FFSearchQuery.class);
        else
            return GsonInstrumentation.fromJson(ffGson, json, FFSearchQuery.class);
    }

    /**
     * Compares filters, sort criteria and query only. sortDirection and sortIds are ignored here
     * as in hashCode, so two queries that differ only in direction are equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || FFSearchQuery.class != o.getClass())
        {
            return false;
        }
        FFSearchQuery other = (FFSearchQuery) o;
        return Objects.equals(filterValues, other.filterValues)
                && Objects.equals(sortCriteria, other.sortCriteria)
                && Objects.equals(query, other.query);
    }

    /**
     * Builds a new map from each key to the query strings of its values, in the iteration order of
     * filterValues; the result shares no lists with this query.
     */
    public Map<String, List<String>> getAllQueryFilters()
    {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for(Map.Entry<String, List<FFFilterValue>> entry : filterValues.entrySet())
        {
            if(entry != null)
            {
                List<String> subList = new ArrayList<>();
                for(FFFilterValue value : entry.getValue())
                {
                    subList.add(value.getQueryValue());
                }
                result.put(entry.getKey(), subList);
            }
        }
        return result;
    }

    /**
     * Like getAllQueryFilters, but skips the key that matches excludeKey regardless of case; a
     * null excludeKey excludes nothing, since equalsIgnoreCase(null) is false.
     */
    public Map<String, List<String>> getAllQueryFilters(String excludeKey)
    {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for(Map.Entry<String, List<FFFilterValue>> entry : filterValues.entrySet())
        {
            if(entry != null && !entry.getKey().equalsIgnoreCase(excludeKey))
            {
                List<String> subList = new ArrayList<>();
                for(FFFilterValue value : entry.getValue())
                {
                    subList.add(value.getQueryValue());
                }
                result.put(entry.getKey(), subList);
            }
        }
        return result;
    }

    /**
     * Returns the stored element equal to value, not value itself, or null when the key is null or
     * missing or the value is absent.
     */
    public FFFilterValue getFilterValue(String key, FFFilterValue value)
    {
        if(key == null)
        {
            return null;
        }
        int index = findFilterValueIndex(key.toLowerCase(Locale.getDefault()), value);
        if(index >= 0)
        {
            return filterValues.get(key.toLowerCase(Locale.getDefault())).get(index);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the live list, so changes to it alter this query; gives null for a null or unknown
     * key, and a key whose last value was removed is unknown.
     */
    public List<FFFilterValue> getFilterValues(String key)
    {
        if(key == null)
        {
            return null;
        }
        return filterValues.get(key.toLowerCase(Locale.getDefault()));
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map<String, List<FFFilterValue>> getFilters()
    {
        return filterValues;
    }

    public String getQuery()
    {
        return query;
    }

    public String getSortCriteria()
    {
        return sortCriteria;
    }

    public SortConstants.Directions getSortDirection()
    {
        return sortDirection;
    }

    public List<Integer> getSortIds()
    {
        return sortIds;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(filterValues, sortCriteria, query);
    }

    /**
     * Adds the value "id" under the facets key, which comes from name() of the constant and is
     * lowercased like every key; repeated calls store it once.
     */
    public void removeFacetsResults()
    {
        addFilterValue(FilterConstants.Keys.FACETS.name(), new FFFilterValue("id"));
    }

    /**
     * Returns the removed list, or null when the key was absent; the key must not be null, whereas
     * removeKey ignores a null key.
     */
    public List<FFFilterValue> removeFilterKey(@NonNull String key)
    {
        return filterValues.remove(key.toLowerCase(Locale.getDefault()));
    }

    public void removeFilterValue(String key, int value)
    {
        removeFilterValue(key, new FFFilterValue(value));
    }

    public void removeKey(String key)
    {
        if(key == null)
        {
            return;
        }
        filterValues.remove(key.toLowerCase(Locale.getDefault()));
    }

    /**
     * Null becomes an empty string; a query built by the plain constructors still holds null until
     * this is called.
     */
    public void setQuery(String query)
    {
        if(query == null)
        {
            this.query = "";
        }
        else
        {
            this.query = query;
        }
    }

    public void setSortCriteria(String sortCriteria)
    {
        this.sortCriteria = sortCriteria;
    }

    public void setSortDirection(SortConstants.Directions direction)
    {
        this.sortDirection = direction;
    }

    public void setSortIds(List<Integer> sortIds)
    {
        this.sortIds = sortIds;
    }

    @Deprecated
    public void addFilterValue(String key, String value)
    {
        addFilterValue(key, new FFFilterValue(value));
    }

    /**
     * A null key, a missing key or a missing value changes nothing. Removing the last value of a
     * key also drops the key, so it no longer appears in getAllQueryFilters and later lookups
     * report it as missing (-2).
     */
    public void removeFilterValue(String key, FFFilterValue removeValue)
    {
        if(key == null)
        {
            return;
        }
        int index = findFilterValueIndex(key.toLowerCase(Locale.getDefault()), removeValue);
        if(index != -2 && index != -1)
        {
            List<FFFilterValue> values = filterValues.get(key.toLowerCase(Locale.getDefault()));
            values.remove(index);
            if(values.size() == 0)
            {
                filterValues.remove(key.toLowerCase(Locale.getDefault()));
            }
        }
    }

    // Returns -2 if key doesn't exists
    // Returns -1 if value doesn't exists
    // Otherwise Returns index where filter value found
    // in array
    private int findFilterValueIndex(String key, FFFilterValue filterValue)
    {
        if(key == null)
        {
            return -2;
        }
        // The key is lowercased here again, so callers that already lowercased it get the same
        // result. The match uses FFFilterValue.equals and stops at the first equal element.
        if(filterValues.get(key.toLowerCase(Locale.getDefault())) == null)
        {
            return -2;
        }
        List<FFFilterValue> values = filterValues.get(key.toLowerCase(Locale.getDefault()));
        for(int i = 0 ; i < values.size() ; i++)
        {
            if(values.get(i).equals(filterValue))
            {
                return i;
            }
        }
        return -1;
    }

    public void addFilterValue(String key, String keyShown, String value)
    {
        addFilterValue(key, new FFFilterValue(keyShown, value));
    }

    /**
     * A missing key (-2) gets a new one-element list, a missing value (-1) is appended, and an
     * equal value already present (index 0 or more) leaves the list as is, so adding the same
     * value twice stores it once.
     */
    public void addFilterValue(String key, FFFilterValue value)
    {
        if(key == null)
        {
            return;
        }
        int index = findFilterValueIndex(key.toLowerCase(Locale.getDefault()), value);
        if(index != -2)
        {
            if(index == -1)
            {
                filterValues.get(key.toLowerCase(Locale.getDefault())).add(value);
            }
        }
        else
        {
            // Create List of values
            List<FFFilterValue> values = new ArrayList<>();
            values.add(value);
            filterValues.put(key.toLowerCase(Locale.getDefault()), values);
        }
    }

    /**
     * Delegates with gender -1, so only the price-type filters for the page are set.
     */
    public FFSearchQuery(Constants.AppPage page)
    {
        this(-1, page);
    }


}
