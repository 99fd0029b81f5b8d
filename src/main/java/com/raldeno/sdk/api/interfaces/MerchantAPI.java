/*
 * Declares merchant and stock-point lookups as Retrofit Calls: merchants listed with or without a
 * query map of multi-valued keys, single merchants, locations per merchant, a paged search near a
 * coordinate, and seller details. The two deprecated overloads return nothing and deliver their
 * result to a RequestCallback.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationNearMeDTO;
import com.raldeno.sdk.models.merchants.SellerDetailsDTO;
import com.raldeno.toolkit.http.RequestCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public interface MerchantAPI {

    Call<List<MerchantDTO>> getAllMerchants();

    Call<List<MerchantDTO>> getAllMerchants(Map<String, List<String>> querys);

    Call<MerchantDTO> getMerchantById(int merchantId);

    Call<List<MerchantLocationDTO>> getAllStockPoints();

    Call<List<MerchantLocationDTO>> getAllStockPointsFromMerchant(int merchantId);

    Call<List<MerchantLocationDTO>> getMerchantsLocation(int merchantId);

    /**
     * Coordinates are doubles, and pageIndex and pageSize pick which page of nearby stock points
     * comes back.
     */
    Call<Page<MerchantLocationNearMeDTO>> getStockPointsNearMe(
        double latitude,
        double longitude,
        int pageIndex,
        int pageSize);

    /**
     * sellerId is a String, unlike the int merchant ids used by the other lookups.
     */
    Call<SellerDetailsDTO> getSellerDetails(String sellerId);

    @Deprecated
    void getMerchantById(int merchantId, RequestCallback<MerchantDTO> callback);

    @Deprecated
    void getMerchantsLocation(int merchantId, RequestCallback<List<MerchantLocationDTO>> callback);
}
