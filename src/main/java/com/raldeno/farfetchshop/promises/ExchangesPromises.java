package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.exchage.Exchange;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;
import java.util.Map;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ExchangesPromises {

    /**
     * currencyFrom is forwarded untouched to the exchanges API. The resulting list is resolved as
     * received, and any request error rejects the promise.
     */
    public static Promise<List<Exchange>, RequestError, Void> exchange(final Map<Double, String> currencyFrom) {
        final DeferredObject<List<Exchange>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getExchangesAPI().exchanges(currencyFrom), RxUtils.listOf(Exchange.class), new RequestCallback<List<Exchange>>() {
            @Override
            public void onSuccess(List<Exchange> exchanges) {
                deferred.resolve(exchanges);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }
}
