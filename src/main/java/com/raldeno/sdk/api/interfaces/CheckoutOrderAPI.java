/*
 * Declares checkout-order operations as Retrofit Calls, which send nothing until the caller
 * executes or enqueues them. They cover reading order details, listing and setting shipping
 * options, tagging, applying and removing promo codes, charging, and updating payment state.
 * Endpoints typed Void report only success or failure, with no body. The two deprecated overloads
 * return nothing and hand their result to a RequestCallback instead of returning a Call.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.checkout.ChargeOrderRequestDTO;
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponseDTO;
import com.raldeno.sdk.models.checkout.OperationDTO;
import com.raldeno.sdk.models.shipping.ShippingOptionDTO;
import com.raldeno.toolkit.http.RequestCallback;

import java.util.List;

import retrofit2.Call;

public interface CheckoutOrderAPI {

    Call<Void> updateCheckoutOrder(int orderId, CheckoutOrderModelDTO checkoutOrderDTO);

    Call<CheckoutOrderDTO> getDetailsFromCheckoutOrder(int orderId);

    Call<CheckoutOrderDTO> getDetailsFromCheckoutOrderV2(int orderId);

    Call<List<ShippingOptionDTO>> getAvailableShippiongOptionsForOrder(int orderId);

    Call<Void> setShippingOptionsForOrder(int orderId, List<ShippingOptionDTO> shippingOption);

    Call<Void> setTagsForOrder(int orderId, List<String> tags);

    Call<CheckoutPromoCodeResponseDTO> updateCheckoutOrderWithPromocode(int orderId, String promoCode);

    /**
     * Same as the two-argument overload but with a leading idempotencyKey; since idempotencyKey
     * and promoCode are both Strings, passing them in the wrong order still compiles.
     */
    Call<CheckoutPromoCodeResponseDTO> updateCheckoutOrderWithPromocode(
        String idempotencyKey,
        int orderId,
        String promoCode);

    Call<Void> removePromoCode(int orderId, String promoCode);

    // Charge order
    Call<ChargeOrderResponseDTO> chargeOrder(int checkoutOrderId, ChargeOrderRequestDTO chargeOrderDTO);

    Call<ChargeOrderResponseDTO> getChargeOrder(int checkoutOrderId, String checkoutChargeId);

    /**
     * Unlike the other methods here, the checkout order id is a String rather than an int, and
     * states carries a list of operations for one payment id.
     */
    Call<Void> updateCheckoutPaymentState(
            String checkoutOrderId,
            String paymentId,
            List<OperationDTO> states
    );

    @Deprecated
    void getDetailsFromCheckoutOrder(int orderId, RequestCallback<CheckoutOrderDTO> callback);

    @Deprecated
    void getAvailableShippiongOptionsForOrder(int orderId, RequestCallback<List<ShippingOptionDTO>> callback);
}
