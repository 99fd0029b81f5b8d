package com.raldeno.paymentsapi.apiclient.services;

import com.raldeno.paymentsapi.models.instruments.Instruments;
import com.raldeno.paymentsapi.models.payments.ConfirmPaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreatePaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreditCardType;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Payments service class
 * This class has all the endpoint used in Payments services
 */
public interface PaymentsService {
    /**
     * Get the payments methods
     */
    @GET("payments/methods")
    Call<List<PaymentMethod>> getAllPaymentMethods(@Query("mergeCreditCards") boolean mergeCreditCards, @Query("checkoutOrderId") Integer checkoutorderid);

    /**
     * Get the Card type
     */
    @GET("payments/cardType")
    Call<CreditCardType> getCardType(@Query("cardNumberPrefix") String cardNumberpreffix);

    /**
     * Start the payment process, create a new Payment Transaction
     */
    @PUT("payments/{transactionId}")
    Call<Payment> createNewPayment(@Path("transactionId") String transactionId, @Body CreatePaymentRequest create);

    /**
     * Confirm a payment transaction
     */
    @PATCH("payments/{transactionId}")
    Call<Payment> confirmPayment(@Path("transactionId") String transactionId, @Body ConfirmPaymentRequest request);

    /**
     * Cancel a charge of a payment intent
     */
    @POST("payments/intents/{intentId}/charges/{id}/cancel")
    Call<Void> cancelCheckoutPaymentState(@Path("intentId") String transactionId, @Path("id") String paymentId);

    /**
     * Create the instruments of a payment intent
     */
    @POST("payments/intents/{intentId}/instruments")
    Call<Void> createInstrument(@Path("intentId") String transactionId, @Body Instruments instruments);

}
