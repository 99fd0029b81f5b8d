/*
 * Exposes the search endpoints as Retrofit calls by forwarding each request to the search service
 * obtained from mApiClient, which is inherited from FFBaseAPI and supplied through the
 * constructor. Map-based overloads pass the caller's multi-valued parameters through
 * ApiUtils.getFlattenedMap before the service call. Typed overloads join list arguments into
 * single strings with StringUtils. Nothing is sent here: each method only builds a Call, and the
 * caller must execute or enqueue it.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.StringUtils;
import com.raldeno.sdk.api.ApiUtils;
import com.raldeno.sdk.api.interfaces.SearchAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.search.FacetDTO;
import com.raldeno.sdk.models.search.SearchDTO;
import com.raldeno.sdk.models.search.SearchDidYouMeanDTO;
import com.raldeno.sdk.models.search.SearchPercolatorsDTO;
import com.raldeno.sdk.models.search.SearchStopWordDTO;
import com.raldeno.sdk.models.search.SearchSuggestionDTO;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FFSearchAPI extends FFBaseAPI implements SearchAPI {

    public FFSearchAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<FacetDTO>> getFacetsForSearch() {
        return mApiClient.getSearchService().getFacetsForSearch();
    }

    @Override
    public Call<List<SearchDidYouMeanDTO>> didYouMean(Map<String, List<String>> parameters) {
        return mApiClient.getSearchService().searchDidYouMean(ApiUtils.getFlattenedMap(parameters));
    }

    @Override
    public Call<List<SearchDidYouMeanDTO>> didYouMean(String searchQuery, List<String> columns) {
        // The column list is joined by StringUtils into the one string that this searchDidYouMean
        // overload of the service takes.
        String commaSeparatedColumns = StringUtils.asCommaSeparatedString(columns);
        return mApiClient.getSearchService().searchDidYouMean(searchQuery, commaSeparatedColumns);
    }

    @Override
    public Call<SearchPercolatorsDTO> getPercolators(Map<String, List<String>> parameters) {
        return mApiClient.getSearchService().getSearchPercolators(ApiUtils.getFlattenedMap(parameters));
    }

    @Override
    public Call<SearchPercolatorsDTO> getPercolators(String searchQuery, List<String> columns, List<String> filters) {
        String commaSeparatedColumns = StringUtils.asCommaSeparatedString(columns);
        // Columns and filters are joined separately and passed as two distinct arguments, so their
        // order must match the service signature.
        String commaSeparatedFilters = StringUtils.asCommaSeparatedString(filters);
        return mApiClient.getSearchService().getSearchPercolators(searchQuery, commaSeparatedColumns, commaSeparatedFilters);
    }

    @Override
    public Call<List<SearchStopWordDTO>> getSearchStopWords(Map<String, List<String>> parameters) {
        return mApiClient.getSearchService().getSearchStopWords(ApiUtils.getFlattenedMap(parameters));
    }

    /**
     * Differs from getSearchStopWords above only in casing and in sending query and limit as
     * separate arguments instead of a flattened map.
     */
    @Override
    public Call<List<SearchStopWordDTO>> getSearchStopwords(String query, int limit) {
        return mApiClient.getSearchService().getSearchStopwords(query, limit);
    }

    @Override
    public Call<List<SearchSuggestionDTO>> getSearchSuggestions(Map<String, List<String>> parameters) {
        // Writes into the caller's map before flattening, so the map must be non-null and mutable.
        // Any existing "scenarios" entry is replaced, and the caller still sees the change after
        // this returns.
        parameters.put("scenarios", Collections.singletonList("contextual_suggestions:v3"));
        return mApiClient.getSearchService().getSearchSuggestions(ApiUtils.getFlattenedMap(parameters));
    }

    @Override
    public Call<SearchDTO> searchProducts(int page, int results, Map<String, List<String>> parameters) {
        return mApiClient.getSearchService().searchProducts(page, results, ApiUtils.getFlattenedMap(parameters));
    }

    /**
     * filterType must be non-null because isEmpty is called on it. With filter "color" and
     * filterType "" the query is "color"; with filterType "red" it becomes "color:red".
     */
    @Override
    public Call<SearchDTO> searchProducts(String searchTerm, int page, int results, String filter, String filterType, Map<String, List<String>> parameters) {
        // "filter" or "filter:filterType" when a type is given
        String filterQuery = filter + (!filterType.isEmpty() ? ":" + filterType : "");
        return mApiClient.getSearchService().searchProductsWithFilters(searchTerm, page, results, filterQuery, ApiUtils.getFlattenedMap(parameters));
    }
}
