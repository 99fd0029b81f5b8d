/*
 * Serves both order details and order tracking from one class, forwarding to the ApiClient's
 * orders and orders-tracking services. The single-argument tracking overload calls the
 * two-argument one with a null orderId.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.OrderAPI;
import com.raldeno.sdk.api.interfaces.OrderTrackingAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.order.OrderDTO;
import com.raldeno.sdk.models.order.trackings.OrderTrackingDetailsDTO;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class FFOrderAPI extends FFBaseAPI implements OrderAPI, OrderTrackingAPI {

    public FFOrderAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<OrderDTO> getOrderDetailById(String orderId) {
        return mApiClient.getOrdersService().getDetailsFromOrder(orderId);
    }

    @Override
    public Call<OrderTrackingDetailsDTO> getOrderTrackingDetails(@NotNull List<String> orderIdList, Integer orderId) {
        // orderId is a boxed Integer, so null can be passed through to the tracking service along
        // with the id list.
        return mApiClient.getOrdersTrackingService().getOrderTrackingDetails(orderIdList, orderId);
    }

    @Override
    public Call<OrderTrackingDetailsDTO> getOrderTrackingDetails(@NotNull List<String> orderIdList) {
        return getOrderTrackingDetails(orderIdList, null);
    }
}
