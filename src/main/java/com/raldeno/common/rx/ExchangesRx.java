/*
 * Turns the SDK exchange API call into an RxJava Observable through RxUtils, passing the parts map
 * through unchanged.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.exchage.ExchangeDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public class ExchangesRx {

    public static Observable<List<ExchangeDTO>> exchanges(Map<Double, String> parts) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getExchangeAPI().exchanges(parts));
    }

}
