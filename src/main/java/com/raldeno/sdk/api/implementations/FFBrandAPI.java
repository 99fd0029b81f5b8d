/*
 * Exposes brand lookups by delegating to the ApiClient's brands service. Each method returns a
 * Retrofit Call that performs no request until the caller executes or enqueues it.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.ApiUtils;
import com.raldeno.sdk.api.interfaces.BrandAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.BrandDTO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FFBrandAPI extends FFBaseAPI implements BrandAPI {

    public FFBrandAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<Page<BrandDTO>> getAllBrands(int page, int pageSize, Map<String, List<String>> filterMap) {
        // The filter map goes through ApiUtils.getFlattenedMap before it is handed to the service
        // together with the page and page size.
        return mApiClient.getBrandsService().getBrandsByPage(page, pageSize, ApiUtils.getFlattenedMap(filterMap));
    }

    @Override
    public Call<BrandDTO> getBrandById(int brandId) {
        return mApiClient.getBrandsService().getBrand(brandId);
    }
}
