/*
 * Fetches one order's details by string id as an Observable, converted through RxUtils.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

public class OrderRx {

    public static Observable<Order> getOrderDetailById(String orderId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getOrderAPI().getOrderDetailById(orderId), Order.class);
    }

}
