package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.sdk.models.order.OrderSummary;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class OrderPromises {
    /**
     * The order id is a String here, while the checkout calls take int ids.
     */
    public static Promise<Order, RequestError, Void> getOrder(final String orderId) {
        final DeferredObject<Order, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getOrderAPI().getOrderDetailById(orderId), Order.class, new RequestCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                deferred.resolve(order);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Never rejects. A failure is logged at debug level and resolved as null, so callers must
     * treat null as "no options" rather than expect a fail callback.
     */
    public static Promise<List<ShippingOption>, RequestError, Void> getShippingOptions(final int orderId) {
        final DeferredObject<List<ShippingOption>, RequestError, Void> deferred = new DeferredObject<>();

        // Delegates to CheckoutPromises instead of calling the SDK, so both paths use the same
        // checkout order endpoint.
        FFPromise.when(CheckoutPromises.getShippingOptionsForCheckoutOrder(orderId))
                 .done(new DoneCallback<List<ShippingOption>>() {
                     @Override
                     public void onDone(List<ShippingOption> result) {
                         deferred.resolve(result);
                     }
                 })
                 .fail(new FailCallback<RequestError>() {
                     @Override
                     public void onFail(RequestError result) {
                         AppLogger.getInstance()
                                  .log(LogLevel.DEBUG, "OrderPromises", "Failed getting shipping options.");
                         // Resolving instead of rejecting keeps chained done handlers running even
                         // when the lookup fails.
                         deferred.resolve(null);
                     }
                 });

        return deferred.promise();
    }

    /**
     * userId, status, page and include are passed straight to the SDK without checks, so page
     * numbering follows the SDK's convention.
     */
    public static Promise<Page<OrderSummary>, RequestError, Void> getUserOrders(
            final long userId,
            final int status,
            final int page,
            final List<String> include) {
        final DeferredObject<Page<OrderSummary>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getAllUserOrders(userId, status, page, include), RxUtils.typeOf(Page.class, OrderSummary.class), new RequestCallback<Page<OrderSummary>>() {
            @Override
            public void onSuccess(Page<OrderSummary> orders) {
                if (orders != null) {
                    deferred.resolve(orders);
                } else {
                    deferred.reject(new RequestError(RequestError.Type.OTHER));
                }
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }
}
