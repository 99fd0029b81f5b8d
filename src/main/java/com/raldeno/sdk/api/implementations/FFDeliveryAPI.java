/*
 * Fetches delivery methods by forwarding a guid, the categories and brands strings and a currency
 * code unchanged to the ApiClient's delivery service, returning its unexecuted Retrofit Call for
 * the list.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.DeliveryAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.delivery.DeliveryMethodDTO;

import java.util.List;

import retrofit2.Call;

public class FFDeliveryAPI extends FFBaseAPI implements DeliveryAPI {

    public FFDeliveryAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<DeliveryMethodDTO>> getDeliveryMethods(String guid, String categories, String brands, String currencyCode) {
        return mApiClient.getDeliveryService().getDeliveryMethods(guid, categories, brands, currencyCode);
    }
}
