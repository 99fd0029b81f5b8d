package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.checkout.ChargeOrderRequestDTO;
import com.raldeno.sdk.models.checkout.ChargeOrderResponseDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponseDTO;
import com.raldeno.sdk.models.checkout.OperationDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This class represents the interface that contains the invocation to the CheckoutOrders controller from the API
 * Endpoints
 */
public interface CheckoutOrdersService {

    /**
     * It will be responsible to provide the data related to an specific order.
     *
     * @param orderId Order Id
     */
    @GET("checkoutOrders/{id}")
    Call<CheckoutOrderDTO> getDetailsFromCheckoutOrder(@Path("id") int orderId);

    /**
     * It will be responsible to provide the data related to an specific order.
     *
     * @param checkoutOrderId Order Id
     */
    @GET("checkoutOrders/{id}")
    Call<CheckoutOrderDTO> getDetailsFromCheckoutOrderV2(@Path("id") int checkoutOrderId);

    /**
     * Provides necessary information to charge concrete checkout order
     *
     * @param chekoutOrderId - Checkout order id
     * @param intentId       - Charge intent id
     * @return Information about checkout update process result
     */
    @GET("checkoutOrders/{chekoutOrderId}/charges/{id}")
    Call<ChargeOrderResponseDTO> getChargeOrder(@Path("chekoutOrderId") int chekoutOrderId, @Path("id") String intentId);

    /**
     * It will be responsible to provide the charges information of an order.
     *
     * @param checkoutOrderId Order Id
     * @param chargeId        Charge id.
     * @param code            Promotion code.
     */
    @GET("checkoutOrders/{checkoutOrderId}/charges/{id}")
    Call<CheckoutPromoCodeResponseDTO> getChargesInfo(@Path("checkoutOrderId") int checkoutOrderId, @Path("id") String chargeId, @Query("code") String code);

    /**
     * It will be responsible to remove an applied promo code to the checkout order.
     *
     * @param checkoutOrderId Order id.
     * @param promoCode       Promo Code.
     */
    @DELETE("checkoutOrders/{id}/promocodes/{code}")
    Call<Void> removePromoCode(@Path("id") int checkoutOrderId, @Path("code") String promoCode);

    /**
     * It will set Tags.
     *
     * @param checkoutOrderId Order id.
     * @param checkoutTag     Tag
     */
    @PUT("checkoutOrders/{id}/tags")
    Call<Void> setTagsForOrder(@Path("id") int checkoutOrderId, @Body List<String> checkoutTag);

    /**
     * It will be responsible to update a checkout order state
     *
     * @param checkoutOrderId   Order id.
     * @param checkoutOrderInfo Order information.
     */
    @PATCH("checkoutOrders/{id}")
    Call<Void> updateCheckoutOrderState(@Path("id") int checkoutOrderId, @Body CheckoutOrderModelDTO checkoutOrderInfo);

    /**
     * It will be responsible to update a checkout payment state
     *
     * @param intentId   Intent id.
     * @param chargeId   Charge id.
     * @param operation  Operations to apply.
     */
    @PATCH("payments/intents/{intentId}/charges/{id}")
    Call<Void> updateCheckoutPaymentState(@Path("intentId") String intentId, @Path("id") String chargeId, @Body List<OperationDTO> operation);

    /**
     * It will be responsible to apply a promo code to the checkout order.
     *
     * @param checkoutOrderId  Order id.
     * @param promotionCode    Promotion code.
     * @param cardHolderAmount Card holder amount.
     */
    @POST("checkoutOrders/{id}/promocodes")
    Call<CheckoutPromoCodeResponseDTO> updateCheckoutOrderWithPromocode(@Path("id") int checkoutOrderId, @Query("code") String promotionCode, @Body String cardHolderAmount);

    /**
     * It will be responsible to apply a promo code to the checkout order.
     *
     * @param sensorData       Sensor data sent in the request header.
     * @param checkoutOrderId  Order id.
     * @param promotionCode    Promotion code.
     * @param cardHolderAmount Card holder amount.
     */
    @POST("checkoutOrders/{id}/promocodes")
    Call<CheckoutPromoCodeResponseDTO> updateCheckoutOrderWithPromocode(@Header("X-acf-sensor-data") String sensorData, @Path("id") int checkoutOrderId, @Query("code") String promotionCode, @Body String cardHolderAmount);

    /**
     * It will be responsible to charge an order.
     *
     * @param checkoutOrderId       Order id.
     * @param chargeOrderRequestDTO DTO that contains the information for the charge.
     * @return {@link ChargeOrderResponseDTO}.
     */
    @POST("checkoutOrders/{id}/charges")
    Call<ChargeOrderResponseDTO> chargeOrder(@Path("id") int checkoutOrderId, @Body ChargeOrderRequestDTO chargeOrderRequestDTO);
}
