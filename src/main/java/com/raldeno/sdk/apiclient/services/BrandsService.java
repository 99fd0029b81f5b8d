package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.BrandDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * This class represents the interface containing the invocation to the Brands controller from the API Endpoints
 */
public interface BrandsService {

    /**
     * It will be responsible to provide all data related to a brand.
     *
     * @param brandId Identifier of the brand.
     * @return Brand information.
     */
    @GET("brands/{id}")
    Call<BrandDTO> getBrand(@Path("id") int brandId);

    /**
     * It will be responsible to provide a list of objects that contains all data related to specified brands.
     *
     * @param page       Page number
     * @param pageSize   How many items are loaded per page
     * @param parameters Dictionary object containing all parameters that will be attached to the query.
     * @return List of brands in the required page
     */
    @GET("brands")
    Call<Page<BrandDTO>> getBrandsByPage(@Query("page") int page, @Query("pageSize") int pageSize, @QueryMap Map<String, String> parameters);
}
