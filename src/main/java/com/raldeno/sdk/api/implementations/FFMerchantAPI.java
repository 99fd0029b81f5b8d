/*
 * Provides merchant and stock point lookups by forwarding to the ApiClient's merchants service and
 * merchant locations service. Most methods return an unexecuted Retrofit Call. The two
 * RequestCallback overloads build the same Call as their Call-returning twins and pass it to
 * LegacyRxUtils.executeCall, so their result arrives only through the callback.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.ApiUtils;
import com.raldeno.sdk.api.interfaces.MerchantAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationNearMeDTO;
import com.raldeno.sdk.models.merchants.SellerDetailsDTO;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FFMerchantAPI extends FFBaseAPI implements MerchantAPI {

    public FFMerchantAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<MerchantDTO>> getAllMerchants(Map<String, List<String>> filterMap) {
        // The filters go through ApiUtils.getFlattenedMap first; the no-argument getAllMerchants
        // below calls a separate service overload that takes no filter map.
        return mApiClient.getMerchantsService().getAllMerchants(ApiUtils.getFlattenedMap(filterMap));
    }

    @Override
    public Call<MerchantDTO> getMerchantById(int merchantId) {
        return mApiClient.getMerchantsService().getMerchant(merchantId);
    }

    @Override
    public Call<List<MerchantLocationDTO>> getMerchantsLocation(int merchantId) {
        return mApiClient.getMerchantsService().getMerchantLocations(merchantId);
    }

    @Override
    public void getMerchantById(int merchantId, RequestCallback<MerchantDTO> callback) {
        LegacyRxUtils.executeCall(mApiClient.getMerchantsService().getMerchant(merchantId), callback);
    }

    @Override
    public void getMerchantsLocation(int merchantId, RequestCallback<List<MerchantLocationDTO>> callback) {
        LegacyRxUtils.executeCall(mApiClient.getMerchantsService().getMerchantLocations(merchantId), callback);
    }

    @Override
    public Call<List<MerchantDTO>> getAllMerchants() {
        return mApiClient.getMerchantsService().getAllMerchants();
    }

    @Override
    public Call<List<MerchantLocationDTO>> getAllStockPoints() {
        // Stock points come from the merchant locations service, not the merchants service, even
        // though they share the MerchantLocationDTO type with getMerchantsLocation.
        return mApiClient.getMerchantLocationsService().getAllMerchantsStockPoints();
    }

    @Override
    public Call<List<MerchantLocationDTO>> getAllStockPointsFromMerchant(int merchantId) {
        return mApiClient.getMerchantLocationsService().getAllStockPointsFromMerchant(merchantId);
    }

    @Override
    public Call<SellerDetailsDTO> getSellerDetails(String sellerId) {
        return mApiClient.getMerchantsService().getSellerDetails(sellerId);
    }

    @Override
    public Call<Page<MerchantLocationNearMeDTO>> getStockPointsNearMe(double latitude, double longitude, int page, int pageSize) {
        // Latitude and longitude are passed as doubles along with the page and page size, and the
        // result is a Page of MerchantLocationNearMeDTO rather than a plain list.
        return mApiClient.getMerchantLocationsService().getStockPointsNearMe(latitude, longitude, page, pageSize);
    }
}
