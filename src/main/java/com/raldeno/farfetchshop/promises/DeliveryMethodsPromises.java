/*
 * Wraps the SDK delivery API's list of delivery methods in a jdeferred promise. The four codes go
 * straight to getDeliveryMethods. The result list, or the RequestError on failure, settles the
 * promise.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class DeliveryMethodsPromises {

    public static Promise<List<DeliveryMethod>, RequestError, Void> getDeliveryMethods(String countryCode, String currencyCode, String languageCode, String segment) {
        final DeferredObject<List<DeliveryMethod>, RequestError, Void> deffered = new DeferredObject<>();
        // The result is a generic List, so the type is given as
        // RxUtils.listOf(DeliveryMethod.class) rather than a plain class. Unlike SetPromises, a
        // failure here is passed on as a rejection.
        RxUtils.executeCall(FFSdk.getInstance().getDeliveryAPI().getDeliveryMethods(countryCode, currencyCode, languageCode, segment), RxUtils.listOf(DeliveryMethod.class), new RequestCallback<List<DeliveryMethod>>() {
            @Override
            public void onSuccess(List<DeliveryMethod> result) {
                deffered.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deffered.reject(requestError);
            }
        });
        return deffered.promise();
    }
}
