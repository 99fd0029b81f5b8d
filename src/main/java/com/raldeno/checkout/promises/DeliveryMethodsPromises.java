/*
 * Wraps the SDK delivery-method lookup in a jdeferred promise: the request goes through
 * RxUtils.executeCall, success resolves with the parsed list and failure rejects with the
 * RequestError.
 */
package com.raldeno.checkout.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class DeliveryMethodsPromises {

    // Get Delivery Methods
    public static Promise<List<DeliveryMethod>, RequestError, Void> getDeliveryMethods(String merchantId, String productId, String size, String country) {
        final DeferredObject<List<DeliveryMethod>, RequestError, Void> deferred = new DeferredObject<>();

        // All four strings go to getDeliveryMethods unchanged, with no checks here; the list is
        // parsed with RxUtils.listOf(DeliveryMethod.class) and resolved as received, without
        // filtering.
        RxUtils.executeCall(FFSdk.getInstance().getDeliveryAPI().getDeliveryMethods(merchantId, productId, size, country), RxUtils.listOf(DeliveryMethod.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<DeliveryMethod>) o);
            }

            public void handleResult(List<DeliveryMethod> deliveryMethods) {
                deferred.resolve(deliveryMethods);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

}
