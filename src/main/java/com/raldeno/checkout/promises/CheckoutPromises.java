/*
 * Turns each checkout-order request of the SDK into a jdeferred promise. Every method builds a
 * DeferredObject, hands the SDK call and the expected result type to RxUtils.executeCall with a
 * RequestCallback, and returns the promise at once, before the request finishes. The callback's
 * onSuccess casts the parsed result and resolves the deferred, and onError rejects it with the
 * RequestError unchanged. No method sends progress updates, so the progress type is Void. The
 * methods share no state, so callers chain them by order id themselves.
 */
package com.raldeno.checkout.promises;

import com.raldeno.checkout.utils.CheckoutAkamaiHelper;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.enums.ShippingMode;
import com.raldeno.sdk.models.checkout.BagCheckoutOrderRequestDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderModel;
import com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponse;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.sdk.models.shipping.ShippingOptionDTO;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class CheckoutPromises {

    /**
     * Starts checkout from a bag by sending the bag id and the Akamai sensor value from
     * CheckoutAkamaiHelper, with a fixed request body whose shipping mode is
     * ShippingMode.ByMerchant, and resolves with the parsed CheckoutOrder.
     */
    public static Promise<CheckoutOrder, RequestError, Void> createBagCheckoutOrder(String bagId) {
        final DeferredObject<CheckoutOrder, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getBagsAPI().createBagCheckoutOrder(CheckoutAkamaiHelper.INSTANCE.getAkamaiSensor(), bagId, new BagCheckoutOrderRequestDTO(false, ShippingMode.ByMerchant, null, null)), CheckoutOrder.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast is to the type passed to executeCall; a result of another type throws
                // ClassCastException before the deferred is settled.
                handleResult((CheckoutOrder) o);
            }

            public void handleResult(CheckoutOrder checkoutOrder) {
                deferred.resolve(checkoutOrder);
            }

            @Override
            public void onError(RequestError requestError) {
                // Rejects with the RequestError as received, so fail handlers see the SDK's error
                // type rather than a CheckoutError.
                deferred.reject(requestError);
            }
        });

        // Returned before the request completes; handlers attached later still run, because a
        // settled jdeferred promise calls newly added done or fail handlers right away.
        return deferred.promise();
    }

    /**
     * Sends the promo code string for the given order and resolves with the parsed
     * CheckoutPromoCodeResponse.
     */
    public static Promise<CheckoutPromoCodeResponse, RequestError, Void> applyPromoCode(int checkoutOrderId, String promocode) {
        final DeferredObject<CheckoutPromoCodeResponse, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().updateCheckoutOrderWithPromocode(checkoutOrderId, promocode), CheckoutPromoCodeResponse.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((CheckoutPromoCodeResponse) o);
            }

            public void handleResult(CheckoutPromoCodeResponse checkoutPromoCodeResponse) {
                deferred.resolve(checkoutPromoCodeResponse);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Converts the ShippingOption models to a ShippingOptionDTO list with RxUtils.as and sends
     * them to setShippingOptionsForOrder, the same call that setShippingOptionsForCheckoutOrder
     * makes.
     */
    public static Promise<Void, RequestError, Void> updateShippingOptionsForCheckoutOrder(int checkoutOrderId, List<ShippingOption> shippingOptions) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().setShippingOptionsForOrder(checkoutOrderId, RxUtils.as(shippingOptions, RxUtils.listOf(ShippingOptionDTO.class))), Void.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // A Void reference can only be null, so the promise resolves with null whenever
                // the request succeeds.
                handleResult((Void) o);
            }

            public void handleResult(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<List<ShippingOption>, RequestError, Void> getShippingOptionsForCheckoutOrder(int checkoutOrderId) {
        final DeferredObject<List<ShippingOption>, RequestError, Void> deferred = new DeferredObject<>();

        // Parses into a list of ShippingOption through RxUtils.listOf, which is why onSuccess can
        // cast to List<ShippingOption>; the cast is unchecked, so element types are not verified
        // here.
        RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().getAvailableShippiongOptionsForOrder(checkoutOrderId), RxUtils.listOf(ShippingOption.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<ShippingOption>) o);
            }

            public void handleResult(List<ShippingOption> shippingOptions) {
                deferred.resolve(shippingOptions);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Makes the same request as updateShippingOptionsForCheckoutOrder; the only difference is that
     * handleResult resolves with a literal null instead of the received value, which is null
     * anyway.
     */
    public static Promise<Void, RequestError, Void> setShippingOptionsForCheckoutOrder(int checkoutOrderId, List<ShippingOption> shippingOptions) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().setShippingOptionsForOrder(checkoutOrderId, RxUtils.as(shippingOptions, RxUtils.listOf(ShippingOptionDTO.class))), Void.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Void) o);
            }

            public void handleResult(Void aVoid) {
                deferred.resolve(null);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Fetches the details of an existing checkout order by its id and resolves with the parsed
     * CheckoutOrder.
     */
    public static Promise<CheckoutOrder, RequestError, Void> getCheckoutOrder(int checkoutOrderId) {
        final DeferredObject<CheckoutOrder, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().getDetailsFromCheckoutOrder(checkoutOrderId), CheckoutOrder.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((CheckoutOrder) o);
            }

            public void handleResult(CheckoutOrder checkoutOrder) {
                deferred.resolve(checkoutOrder);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Converts the whole CheckoutOrderModel to CheckoutOrderModelDTO with RxUtils.as before the
     * call; success resolves with null because the expected type is Void.
     */
    @Deprecated
    public static Promise<Void, RequestError, Void> updateCheckoutOrder(int checkoutOrderId, CheckoutOrderModel checkoutOrderModel) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().updateCheckoutOrder(checkoutOrderId, RxUtils.as(checkoutOrderModel, CheckoutOrderModelDTO.class)), Void.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Void) o);
            }

            public void handleResult(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }
}
