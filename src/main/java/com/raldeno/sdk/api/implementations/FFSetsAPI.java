/*
 * Forwards set lookups to the sets service from the inherited mApiClient, returning unexecuted
 * Retrofit calls for one set by id or for a page of its items.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.SetsAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.SetDTO;
import com.raldeno.sdk.models.products.SetItemDTO;

import retrofit2.Call;

public class FFSetsAPI extends FFBaseAPI implements SetsAPI {

    public FFSetsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<SetDTO> getSetById(int setId) {
        return mApiClient.getSetsService().getSetById(setId);
    }

    @Override
    public Call<Page<SetItemDTO>> getItemsFromSet(int setId, int page, int pageSize) {
        // page and pageSize go to the service unchanged, with no range check here.
        return mApiClient.getSetsService().getItemsFromSet(setId, page, pageSize);
    }
}
