/*
 * Wraps checkout-order calls through RxUtils. Reads and promo-code updates yield a Single of the
 * typed response. Removing a promo code, setting tags and updating the order yield a Completable,
 * which reports only success or failure.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderModel;
import com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponse;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class CheckoutRx {

    public static Single<CheckoutOrder> getDetailsFromCheckoutOrder(int checkoutOrderId) {
        return RxUtils.executeCallToSingle(FFSdk.getInstance().getCheckoutOrderAPI().getDetailsFromCheckoutOrder(checkoutOrderId), CheckoutOrder.class);
    }

    /**
     * The response body is not converted; only completion or error reaches the subscriber.
     */
    public static Completable removePromoCode(int checkoutOrderId, String promoCode) {
        return RxUtils.executeCallToCompletable(FFSdk.getInstance().getCheckoutOrderAPI().removePromoCode(checkoutOrderId, promoCode));
    }

    public static Completable setTagsForOrder(int checkoutOrderId, List<String> tags) {
        return RxUtils.executeCallToCompletable(FFSdk.getInstance().getCheckoutOrderAPI().setTagsForOrder(checkoutOrderId, tags));
    }

    public static Completable updateCheckoutOrder(int checkoutOrderId, CheckoutOrderModel checkoutOrderModel) {
        // The app-side model is converted to its DTO type with RxUtils.as before the API method
        // receives it.
        return RxUtils.executeCallToCompletable(FFSdk.getInstance().getCheckoutOrderAPI().updateCheckoutOrder(checkoutOrderId, RxUtils.as(checkoutOrderModel, CheckoutOrderModelDTO.class)));
    }

    /**
     * Unlike removePromoCode, this returns the body as a CheckoutPromoCodeResponse.
     */
    public static Single<CheckoutPromoCodeResponse> updateCheckoutOrderWithPromocode(int checkoutOrderId, String promoCode) {
        return RxUtils.executeCallToSingle(FFSdk.getInstance().getCheckoutOrderAPI().updateCheckoutOrderWithPromocode(checkoutOrderId, promoCode), CheckoutPromoCodeResponse.class);
    }

}
