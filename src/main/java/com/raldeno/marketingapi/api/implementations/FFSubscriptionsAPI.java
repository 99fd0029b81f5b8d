/*
 * Facade over the subscriptions service that reads, adds, edits and deletes subscription entries
 * for a customer, returning unexecuted Retrofit Calls. Arguments pass straight through to the
 * service, with EntryItemDTO used as the payload both when adding and when editing.
 */
package com.raldeno.marketingapi.api.implementations;

import com.raldeno.marketingapi.api.interfaces.SubscriptionsAPI;
import com.raldeno.marketingapi.apiclient.ApiClient;
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO;
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO;

import retrofit2.Call;

public class FFSubscriptionsAPI extends FFBaseAPI implements SubscriptionsAPI {

    public FFSubscriptionsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<SubscriptionsDTO> getSubscriptions(String customerId, String email) {
        // Looks up subscriptions by both customer id and email; the one-argument overload below
        // uses the customer id alone.
        return apiClient.subscriptionsService.getSubscriptions(customerId, email);
    }

    @Override
    public Call<SubscriptionsDTO> getSubscriptions(String customerId) {
        return apiClient.subscriptionsService.getSubscriptions(customerId);
    }

    @Override
    public Call<Void> addSubscriptions(EntryItemDTO entryItemDTO) {
        return apiClient.subscriptionsService.addSubscriptions(entryItemDTO);
    }

    @Override
    public Call<Void> deleteSubscriptions(String id, String packageId, String itemId) {
        // An entry is identified here by three ids together, the subscription id, the package id
        // and the item id, all forwarded in that order.
        return apiClient.subscriptionsService.deleteSubscriptions(id, packageId, itemId);
    }

    @Override
    public Call<Void> editSubscriptions(String itemId, EntryItemDTO entryItemDTO) {
        // The interface name editSubscriptions maps onto the service method editSubscription;
        // itemId selects the entry and the DTO carries its new contents.
        return apiClient.subscriptionsService.editSubscription(itemId, entryItemDTO);
    }
}
