package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.search.FacetDTO;
import com.raldeno.sdk.models.search.SearchDTO;
import com.raldeno.sdk.models.search.SearchDidYouMeanDTO;
import com.raldeno.sdk.models.search.SearchPercolatorsDTO;
import com.raldeno.sdk.models.search.SearchStopWordDTO;
import com.raldeno.sdk.models.search.SearchSuggestionDTO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * This class represents the interface containing the invocation to the Search controller from the API Endpoints
 */
@SuppressWarnings("deprecation")
public interface SearchService {

    /**
     * It will be responsible to provide all the available facets filters.
     *
     * @return The available filters.
     * @see FacetDTO
     */

    @Deprecated
    @GET("search/products/facets")
    Call<List<FacetDTO>> getFacetsForSearch();

    /**
     * It will be responsible to search the percolations.
     *
     * @param parameters Query parameters of the percolation search.
     * @return Percolators of the search.
     */
    @GET("search/percolations")
    Call<SearchPercolatorsDTO> getSearchPercolators(@QueryMap Map<String, String> parameters);

    /**
     * Used to load the search percolations.
     *
     * @param searchTerms Which search you want to load.
     * @param genders     List of genders.
     * @param priceTypes  List of priceTypes.
     * @return {@link SearchPercolatorsDTO}.
     */
    @Deprecated
    @GET("search/percolations")
    Call<SearchPercolatorsDTO> getSearchPercolators(@Query("searchTerms") String searchTerms, @Query("genders") String genders, @Query("priceTypes") String priceTypes);

    /**
     * Each map entry becomes one query parameter. This replaces the deprecated getSearchStopwords,
     * whose name differs only in the case of "w". Several methods here share an endpoint, a
     * map-based form and a deprecated fixed-parameter form. getSearchSuggestions alone takes
     * already-encoded values; the other maps are encoded by Retrofit.
     */
    @GET("search/stopwords")
    Call<List<SearchStopWordDTO>> getSearchStopWords(@QueryMap Map<String, String> options);

    /**
     * Loads the stopwords of the search terms.
     *
     * @param searchTerms Search terms.
     * @param gender      Gender.
     * @return Stopwords of the search.
     */
    @Deprecated
    @GET("search/stopwords")
    Call<List<SearchStopWordDTO>> getSearchStopwords(@Query("searchTerms") String searchTerms, @Query("gender") int gender);
    
    /**
     * Search suggestions.
     *
     * @param query Already encoded query parameters of the suggestion search.
     * @return Suggestion for queries.
     */
    @GET("search/suggestions")
    Call<List<SearchSuggestionDTO>> getSearchSuggestions(@QueryMap(encoded = true) Map<String, String> query);

    /**
     * Used to search and see result suggestions.
     *
     * @param searchTerms Which search you want to load.
     * @param genders     List of genders.
     * @return {@link SearchDidYouMeanDTO} list.
     */
    @Deprecated
    @GET("search/didYouMean")
    Call<List<SearchDidYouMeanDTO>> searchDidYouMean(@Query("searchTerms") String searchTerms, @Query("genders") String genders);

    /**
     * Results suggestions.
     *
     * @param query Query parameters of the search.
     * @return Suggestions for the result.
     */
    @GET("search/didYouMean")
    Call<List<SearchDidYouMeanDTO>> searchDidYouMean(@QueryMap Map<String, String> query);

    /**
     * It will be responsible to provide the result of the search.
     *
     * @param page       Page number
     * @param pageSize   Page size
     * @param parameters Extra configuration for the products search.
     * @return Result of the search.
     */
    @GET("search/products")
    Call<SearchDTO> searchProducts(@Query("page") int page, @Query("pageSize") int pageSize, @QueryMap Map<String, String> parameters);

    /**
     * It will be responsible to search using string filters.
     *
     * @param searchTerms  Which search you want to load.
     * @param page         Pagination comes with this GET parameter.
     * @param pageSize     Pagination with the request from this GET parameter.
     * @param sort         Sort order.
     * @param facetFilters Filter parameters.
     * @return {@link SearchDTO}.
     */

    @Deprecated
    @GET("search/products")
    Call<SearchDTO> searchProductsWithFilters(@Query("q") String searchTerms, @Query("page") int page, @Query("pageSize") int pageSize, @Query("sort") String sort, @QueryMap Map<String, String> facetFilters);
}
