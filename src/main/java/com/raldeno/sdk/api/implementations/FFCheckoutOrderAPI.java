/*
 * Wraps checkout order operations over two ApiClient services. The shipping-options service reads
 * and sets an order's shipping options, and the checkout orders service handles everything else:
 * reading details, applying or removing promo codes, updating order and payment state, tagging and
 * charging. Most methods return an unexecuted Retrofit Call. The two deprecated overloads instead
 * pass the same Call with a RequestCallback to LegacyRxUtils.executeCall, so callers either run
 * the Call themselves or receive the result through the callback.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.CheckoutOrderAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.checkout.ChargeOrderRequestDTO;
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponseDTO;
import com.raldeno.sdk.models.checkout.OperationDTO;
import com.raldeno.sdk.models.shipping.ShippingOptionDTO;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import java.util.List;

import retrofit2.Call;

public class FFCheckoutOrderAPI extends FFBaseAPI implements CheckoutOrderAPI {

    public FFCheckoutOrderAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<ShippingOptionDTO>> getAvailableShippiongOptionsForOrder(int orderId) {
        return mApiClient.getCheckoutOrderShippingOptionsService().getAvailableShippingOptionsForOrder(orderId);
    }

    @Override
    public Call<CheckoutOrderDTO> getDetailsFromCheckoutOrder(int orderId) {
        return mApiClient.getCheckoutOrdersService().getDetailsFromCheckoutOrder(orderId);
    }

    @Override
    public Call<CheckoutPromoCodeResponseDTO> updateCheckoutOrderWithPromocode(String promocode, int orderId, String fastLaneToken) {
        // This overload also sends a fast-lane token and appends a fixed string as the service's
        // last argument; the overload below that takes only an order id and a promo code appends
        // the same fixed string.
        return mApiClient.getCheckoutOrdersService().updateCheckoutOrderWithPromocode(promocode, orderId, fastLaneToken, "");
    }

    @Override
    @Deprecated
    public void getAvailableShippiongOptionsForOrder(int orderId, RequestCallback<List<ShippingOptionDTO>> callback) {
        // Builds the same Call as the non-deprecated overload and hands it, with the callback, to
        // LegacyRxUtils.executeCall instead of returning it, so this method's result arrives only
        // through the callback.
        LegacyRxUtils.executeCall(mApiClient.getCheckoutOrderShippingOptionsService().getAvailableShippingOptionsForOrder(orderId), callback);
    }

    @Override
    @Deprecated
    public void getDetailsFromCheckoutOrder(int orderId, RequestCallback<CheckoutOrderDTO> callback) {
        LegacyRxUtils.executeCall(mApiClient.getCheckoutOrdersService().getDetailsFromCheckoutOrder(orderId), callback);
    }

    @Override
    public Call<CheckoutPromoCodeResponseDTO> updateCheckoutOrderWithPromocode(int orderId, String promoCodeDTO) {
        return mApiClient.getCheckoutOrdersService().updateCheckoutOrderWithPromocode(orderId, promoCodeDTO, "");
    }

    @Override
    public Call<Void> updateCheckoutOrder(int orderId,CheckoutOrderModelDTO checkoutOrderModelDTO){
        return mApiClient.getCheckoutOrdersService().updateCheckoutOrderState(orderId,checkoutOrderModelDTO);
    }

    @Override
    public Call<Void> updateCheckoutPaymentState(String manifestId, String state, List<OperationDTO> operationDTOS){
        // Keyed by a manifest id string rather than the integer order id the other methods use;
        // the new state and a list of operations are sent along with it.
        return mApiClient.getCheckoutOrdersService().updateCheckoutPaymentState(manifestId,state,operationDTOS);
    }

    @Override
    public Call<Void> removePromoCode(int orderId, String promoCode) {
        return mApiClient.getCheckoutOrdersService().removePromoCode(orderId, promoCode);
    }

    @Override
    public Call<Void> setShippingOptionsForOrder(int orderId, List<ShippingOptionDTO> shippingOptionDTOs) {
        return mApiClient.getCheckoutOrderShippingOptionsService().setShippingOptionsForOrder(orderId, shippingOptionDTOs);
    }

    @Override
    public Call<CheckoutOrderDTO> getDetailsFromCheckoutOrderV2(int orderId) {
        // Takes the same order id argument as getDetailsFromCheckoutOrder but is routed to the
        // service's V2 method, which returns the same CheckoutOrderDTO type.
        return mApiClient.getCheckoutOrdersService().getDetailsFromCheckoutOrderV2(orderId);
    }

    @Override
    public Call<Void> setTagsForOrder(int orderId, List<String> tags) {
        return mApiClient.getCheckoutOrdersService().setTagsForOrder(orderId,tags);
    }

    @Override
    public Call<ChargeOrderResponseDTO> chargeOrder(int orderId, ChargeOrderRequestDTO chargeOrderRequestDTO) {
        return mApiClient.getCheckoutOrdersService().chargeOrder(orderId, chargeOrderRequestDTO);
    }

    @Override
    public Call<ChargeOrderResponseDTO> getChargeOrder(int orderId, String chargeId) {
        return mApiClient.getCheckoutOrdersService().getChargeOrder(orderId, chargeId);
    }
}
