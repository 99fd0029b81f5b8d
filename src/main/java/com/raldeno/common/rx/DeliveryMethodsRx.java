/*
 * Requests the delivery methods for a country code, region code, channel and format property from
 * the SDK delivery API, returned as an RxJava Observable built by RxUtils.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.delivery.DeliveryMethodDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class DeliveryMethodsRx {

    public static Observable<List<DeliveryMethodDTO>> getDeliveryMethods(String countryCode, String regionCode, String channel, String formatProperty) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getDeliveryAPI()
                .getDeliveryMethods(countryCode, regionCode, channel, formatProperty));
    }

}
