package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Wraps checkout order calls in JDeferred promises. Each promise settles once: it resolves with
 * the SDK result or rejects with the SDK's RequestError unchanged.
 */
public class CheckoutPromises {
    /**
     * Resolves with whatever the SDK hands back, including null. Nothing is filtered or retried
     * here.
     */
    public static Promise<CheckoutOrder, RequestError, Void> getCheckoutOrder(final int orderId) {
        final DeferredObject<CheckoutOrder, RequestError, Void> deferred = new DeferredObject<>();

        FFSdk.getInstance().getCheckoutOrderAPI().getDetailsFromCheckoutOrder(orderId, RxUtils.callbackAs(CheckoutOrder.class, new RequestCallback<CheckoutOrder>() {
            @Override
            public void onSuccess(CheckoutOrder checkoutOrder) {
                deferred.resolve(checkoutOrder);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        }));

        return deferred.promise();
    }

    /**
     * Same pattern, for the shipping options of a checkout order. OrderPromises.getShippingOptions
     * builds on this call and turns its failure into a null result.
     */
    public static Promise<List<ShippingOption>, RequestError, Void> getShippingOptionsForCheckoutOrder(final int orderId) {
        final DeferredObject<List<ShippingOption>, RequestError, Void> deferred = new DeferredObject<>();

        FFSdk.getInstance()
                .getCheckoutOrderAPI()
                .getAvailableShippiongOptionsForOrder(orderId, RxUtils.callbackAs(RxUtils.listOf(ShippingOption.class), new RequestCallback<List<ShippingOption>>() {
                    @Override
                    public void onSuccess(List<ShippingOption> shippingOptions) {
                        deferred.resolve(shippingOptions);
                    }

                    @Override
                    public void onError(RequestError requestError) {
                        deferred.reject(requestError);
                    }
                }));

        return deferred.promise();
    }
}
