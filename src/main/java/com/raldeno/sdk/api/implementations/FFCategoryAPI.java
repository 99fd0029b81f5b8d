/*
 * Exposes category lookups (one by id, all, the children of one, and the top ones). Each forwards
 * directly to the ApiClient's categories service and returns its unexecuted Retrofit Call.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.CategoryAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.products.CategoryDTO;

import java.util.List;

import retrofit2.Call;

public class FFCategoryAPI extends FFBaseAPI implements CategoryAPI {

    public FFCategoryAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<CategoryDTO> getCategoryById(int categoryId) {
        return mApiClient.getCategoriesService().getCategoryById(categoryId);
    }

    @Override
    public Call<List<CategoryDTO>> getAllCategories() {
        return mApiClient.getCategoriesService().getAllCategories();
    }

    @Override
    public Call<List<CategoryDTO>> getChildrenFromCategory(int categoryId) {
        // Forwards to getChildrenCategoriesFromCategory; the interface and service method names
        // differ, so search for both when tracing this call.
        return mApiClient.getCategoriesService().getChildrenCategoriesFromCategory(categoryId);
    }

    @Override
    public Call<List<CategoryDTO>> getTopCategories() {
        return mApiClient.getCategoriesService().getTopCategories();
    }
}
