/*
 * Exposes the exchanges call as an Observable list; the map of URL parameters is passed to the API
 * as given.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.exchage.Exchange;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ExchangesRx {

    public static Observable<List<Exchange>> exchanges(Map<Double, String> urlParams) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getExchangesAPI().exchanges(urlParams), RxUtils.listOf(Exchange.class));
    }

}
