/*
 * Declares search operations as Retrofit Calls: product search in a full and a short overload,
 * stop words, suggestions, percolators, facets and did-you-mean corrections. Most take filters as
 * a map from a key to a list of values, so one key can carry several values. Some overloads take
 * the same kind of input as typed arguments instead.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.search.FacetDTO;
import com.raldeno.sdk.models.search.SearchDTO;
import com.raldeno.sdk.models.search.SearchDidYouMeanDTO;
import com.raldeno.sdk.models.search.SearchPercolatorsDTO;
import com.raldeno.sdk.models.search.SearchStopWordDTO;
import com.raldeno.sdk.models.search.SearchSuggestionDTO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public interface SearchAPI {

    Call<SearchDTO> searchProducts(
            String searchTerm,
            int pageIndex,
            int pageSize,
            String sortField,
            String currency,
            Map<String, List<String>> querys);

    /**
     * Short form with only paging and the query map; the search term, sort field and currency are
     * not separate arguments here.
     */
    Call<SearchDTO> searchProducts(
            int pageIndex,
            int pageSize,
            Map<String, List<String>> querys);

    Call<List<SearchStopWordDTO>> getSearchStopWords(
            Map<String, List<String>> querys
    );

    Call<List<SearchSuggestionDTO>> getSearchSuggestions(
            Map<String, List<String>> querys
    );

    Call<SearchPercolatorsDTO> getPercolators(
            Map<String,List<String>> querys
    );

    Call<SearchPercolatorsDTO> getPercolators(
            String query,
            List<String> categories,
            List<String> genderIds
    );

    //FACETS
    Call<List<FacetDTO>> getFacetsForSearch();


    //SuggestionModel

    Call<List<SearchDidYouMeanDTO>> didYouMean(
            String query,
            List<String> fields
    );

    Call<List<SearchDidYouMeanDTO>> didYouMean(
            Map<String, List<String>> filters
    );

    //FallbackSuggestion

    Call<List<SearchStopWordDTO>> getSearchStopwords(
            String header,
            int storeId);

}
