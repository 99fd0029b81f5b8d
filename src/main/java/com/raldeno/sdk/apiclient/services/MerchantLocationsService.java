package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationNearMeDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This class represents the interface that contains the invocation to the MerchantLocations controller from the API Endpoints
 */
public interface MerchantLocationsService {

    /**
     * Returns the stock points of the merchant with the given id as a list, even though the path
     * addresses a single id.
     */
    @GET("merchantsLocations/{id}")
    Call<List<MerchantLocationDTO>> getAllStockPointsFromMerchant(@Path("id") int MerchantId);

    /**
     * Returns the stock points of all merchants in one unpaged list, unlike getStockPointsNearMe.
     */
    @GET("merchantsLocations")
    Call<List<MerchantLocationDTO>> getAllMerchantsStockPoints();

    /**
     * It will return a list of Stock Points that are close to the given coordinates.
     *
     * @param latitude  Latitude.
     * @param longitude Longitude.
     * @param page      Page number.
     * @param pageSize  How many items are loaded per page.
     * @return List of stock points.
     */
    @GET("merchantsLocations/nearMe")
    Call<Page<MerchantLocationNearMeDTO>> getStockPointsNearMe(@Query("lat") double latitude, @Query("lon") double longitude, @Query("page") int page, @Query("pageSize") int pageSize);


}
