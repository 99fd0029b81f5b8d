/*
 * Exposes the delivery methods for an origin and destination country pair, in a given currency and
 * locale, as an Observable list converted through RxUtils.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;

public class DeliveryMethodsRx {

    public static Observable<List<DeliveryMethod>> getDeliveryMethods(String originCountryCode, String destinationCountryCode, String currency, String localeCode) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getDeliveryAPI().getDeliveryMethods(originCountryCode, destinationCountryCode, currency, localeCode), RxUtils.listOf(DeliveryMethod.class));
    }

}
