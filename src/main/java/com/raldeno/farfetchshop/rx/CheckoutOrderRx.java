/*
 * Exposes the checkout-order call that lists the shipping options available for one order,
 * converted to a list through RxUtils.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;

public class CheckoutOrderRx {

    public static Observable<List<ShippingOption>> getAvailableShippingOptionsForOrder(int orderId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getCheckoutOrderAPI().getAvailableShippiongOptionsForOrder(orderId), RxUtils.listOf(ShippingOption.class));
    }

}
