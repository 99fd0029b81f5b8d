/*
 * Exposes checkout order requests as RxJava types instead of promises. Reads that return a body
 * come back as an Observable typed by the given response class, and writes whose response is not
 * used come back as a Completable. Each method looks up the checkout order API from FFSdk at call
 * time and hands the call to RxUtils.
 */
package com.raldeno.checkout.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderModel;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponse;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class CheckoutRx {

    public static Observable<CheckoutOrder> getDetailsFromCheckoutOrder(int orderId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getCheckoutOrderAPI()
                .getDetailsFromCheckoutOrder(orderId), CheckoutOrder.class);

    }

    public static Observable<CheckoutPromoCodeResponse> updateCheckoutOrderWithPromocode(int orderID, String promocode) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getCheckoutOrderAPI().
                updateCheckoutOrderWithPromocode(orderID, promocode), CheckoutPromoCodeResponse.class);
    }

    /**
     * The CheckoutOrderModel passes through RxUtils.as to CheckoutOrderModelDTO before sending,
     * and subscribers see only completion or an error.
     */
    public static Completable updateCheckoutOrder(int checkoutOrderId, CheckoutOrderModel checkoutOrderModel){
        return RxUtils.executeCallToCompletable(FFSdk.getInstance().getCheckoutOrderAPI()
                .updateCheckoutOrder(checkoutOrderId, RxUtils.as(checkoutOrderModel, com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO.class))
        );
    }

    /**
     * The tag ids are forwarded as given; the Completable carries no response body.
     */
    public static Completable setTagsForOrder(int orderId, List<String> fraudTagsIds) {
        return RxUtils.executeCallToCompletable(FFSdk.getInstance().getCheckoutOrderAPI().
                setTagsForOrder(orderId, fraudTagsIds));
    }

    public static Completable removePromoCode(int orderId, String promocodeToRemove) {
        return RxUtils.executeCallToCompletable(FFSdk.getInstance().getCheckoutOrderAPI().
                removePromoCode(orderId,promocodeToRemove));
    }
}
