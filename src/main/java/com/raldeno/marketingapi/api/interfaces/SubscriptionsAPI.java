package com.raldeno.marketingapi.api.interfaces;

import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO;
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO;

import retrofit2.Call;

/**
 * Creates and manages subscriptions.
 */
public interface SubscriptionsAPI {

    /**
     * Get Subscriptions information for a recipient
     *
     * @param customerId           Unique identifier of the customer.
     * @param recipientAddressHash HashID created from a recipient address
     * @return Call<SubscriptionsDTO>
     */
    Call<SubscriptionsDTO> getSubscriptions(String customerId, String recipientAddressHash);

    /**
     * Get Subscriptions information for a recipient
     *
     * @param customerId Unique identifier of the customer.
     * @return Call<SubscriptionsDTO>
     */
    Call<SubscriptionsDTO> getSubscriptions(String customerId);

    /**
     * Add a new subscription.
     *
     * @param entryItemDTO Entity that hold all parameters to create a given subscription.
     * @return Request result.
     */
    Call<Void> addSubscriptions(EntryItemDTO entryItemDTO);

    /**
     * Edit a specific subscription by its subscriptionId.
     *
     * @param subscriptionId Subscription unique identifier.
     * @param entryItemDTO   Entity that hold all parameters to edit a given subscription.
     * @return Request result.
     */
    Call<Void> editSubscriptions(String subscriptionId, EntryItemDTO entryItemDTO);

    /**
     * Delete a specific customer subscription.
     *
     * @param subscriptionId          Unique identifier of the subscription.
     * @param subscriptionPackageCode Topic identifier.
     * @param recipientAddress        Recipient identifier
     * @return Request result.
     */
    Call<Void> deleteSubscriptions(String subscriptionId, String subscriptionPackageCode, String recipientAddress);
}
