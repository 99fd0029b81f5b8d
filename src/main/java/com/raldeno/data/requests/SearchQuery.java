package com.raldeno.data.requests;

import android.support.annotation.NonNull;

import com.raldeno.sdk.models.search.SortConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * SearchQuery is a class used to run a search request. You can set a search filter/query, a sort parameter, array of sort ids and
 * sort direction.
 */
public class SearchQuery {

    /**
     * Sort criteria are comma-joined key names. RANKING_AND_DEPARTMENT is the builder's default
     * when sortCriteria is never set.
     */
    public static final String RANKING_AND_DEPARTMENT = SortConstants.Keys.RANKING.toString() + "," +
            SortConstants.Keys.DEPARTMENT_LUX.toString();
    public static final String RANKING = SortConstants.Keys.RANKING.toString();
    public static final String NEW_ITEMS = SortConstants.Keys.UPLOADED_DATE.toString() + "," +
            SortConstants.Keys.DEPARTMENT_LUX.toString();
    public static final String PRICE = SortConstants.Keys.PRICE.toString();
    private final Map<String, List<String>> filters;
    private final String query;
    private final String sortCriteria;
    private final String sortDirection;
    private final List<Integer> sortIds;
    public static final String FILTER_CONSTANT_HOMEPAGE_FACETS_KEY = "facets";
    public static final String FILTER_CONSTANT_HOMEPAGE_FACETS_VALUE = "id";

    public Map<String, List<String>> getFilters() { return this.filters; }

    public String getQuery() { return this.query; }

    public String getSortCriteria() { return this.sortCriteria; }

    public String getSortDirection() { return this.sortDirection; }

    public List<Integer> getSortIds() { return this.sortIds; }

    /**
     * Hashes the same five fields that equals compares. Keep the two lists identical when adding a
     * field.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.query, this.sortCriteria, this.sortDirection, this.filters, this.sortIds);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null) return false;

        // Requires the exact class, so a subclass instance is never equal even with identical
        // fields. This keeps equals symmetric.
        Class t = o.getClass();
        if (SearchQuery.class != t) {
            return false;
        }

        SearchQuery sQuery = (SearchQuery) o;
        return Objects.equals(this.query, sQuery.query)
                && Objects.equals(this.sortCriteria, sQuery.sortCriteria)
                && Objects.equals(this.sortDirection, sQuery.sortDirection)
                && Objects.equals(this.filters, sQuery.filters)
                && Objects.equals(this.sortIds, sQuery.sortIds);

    }

    /**
     * Removes a specific filter from the filters map using its key.
     *
     * @param key filter key to be removed
     * @return the removed filter or null if there is no filter with the given key.
     */
    public List<String> removeFilterKey(@NonNull String key) {
        // Keys are stored lower-cased with the default locale, so the lookup lowers them too;
        // "Price" removes "price". A null key returns null. This map is this query's own
        // copy, so removing here changes this query's hashCode but not the builder.
        return key != null ? this.filters.remove(key.toLowerCase(Locale.getDefault())) : null;
    }

    private SearchQuery(Builder builder) {
        this.sortCriteria = builder.sortCriteria;
        this.sortDirection = builder.sortDirection;
        this.query = builder.query;
        // The filters map, its value lists and the sortIds list are copied, so later changes to
        // the same builder do not affect queries already built from it.
        this.filters = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : builder.filters.entrySet()) {
            this.filters.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        this.sortIds = builder.sortIds == null ? null : new ArrayList<>(builder.sortIds);
    }

    public static class Builder {

        /**
         * LinkedHashMap keeps filter keys in the order they were first added.
         */
        final Map<String, List<String>> filters = new LinkedHashMap<>();
        String sortCriteria = RANKING_AND_DEPARTMENT;
        String sortDirection = "";
        String query = "";
        /**
         * Stays null unless sortIds is called, and build accepts that.
         */
        List<Integer> sortIds;

        /**
         * Adds a filter to the filters map. If the key already exists, the value passed to this method will be added to
         * the current list of values. If the key doesn't exist, a new filter will be created using the key-value pair
         * passed on the method.
         *
         * @param key   filter key
         * @param value filter value
         * @return the current SearchQuery builder.
         */
        public Builder addFilter(String key, String value) {
            // A null key throws NullPointerException here. Values are appended without
            // de-duplication, so addFilter("Color", "red") twice gives ["red", "red"] under
            // "color".
            List<String> filtersValues = filters.get(key.toLowerCase(Locale.getDefault()));
            if (filtersValues == null) {
                filtersValues = new ArrayList<>();
                filters.put(key.toLowerCase(Locale.getDefault()), filtersValues);

            }
            filtersValues.add(value);
            return this;
        }

        /**
         * Adds a filter and its list of items to the filters. If the key given to this method is already in the filters
         * map, its values will be overwritten by the values given on this method.
         *
         * @param key   filter key
         * @param value list of items that this filter correspond.
         * @return the current SearchQuery Builder
         */
        public Builder addFilters(String key, List<String> value) {
            // A null or empty list is ignored and leaves any existing values for the key in place.
            // A non-empty list is stored as given, so a later addFilter on the same key appends
            // into the caller's list.
            if (value == null || !(value.size() > 0)) return this;
            filters.put(key.toLowerCase(Locale.getDefault()), value);
            return this;
        }

        public SearchQuery build() {
            return new SearchQuery(this);
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        /**
         * Removes a specific filter from the filters map using its key.
         *
         * @param key filter key to be removed
         * @return the current SearchQuery Builder.
         */
        public Builder removeFilter(String key) {
            if (key != null) {
                filters.remove(key.toLowerCase(Locale.getDefault()));
            }
            return this;
        }

        /**
         * Sets the sortCriteria as the desired {@link SortConstants.Keys} list
         *
         * @param sortCriteria list of criterias.
         * @return the current SearchQuery Builder.
         */
        public Builder sortCriteria(String sortCriteria) {
            this.sortCriteria = sortCriteria;
            return this;
        }

        /**
         * Sets the sort direction.
         *
         * @param sortDirection sort direction.
         * @return the current SearchQuery Builder.
         */
        public Builder sortDirection(String sortDirection) {
            this.sortDirection = sortDirection;
            return this;
        }

        /**
         * Sets a list of sort ids to the search query.
         *
         * @param sortIds list of sort ids.
         * @return the current SearchQuery Builder.
         */
        public Builder sortIds(List<Integer> sortIds) {
            this.sortIds = sortIds;
            return this;
        }
    }
}
