/*
 * Adapts checkout SDK calls into RxJava types. Each static method fetches the shared SDK instance
 * and builds a bag or checkout order API call from its arguments. It then hands that call to
 * RxUtils, which turns it into a Completable where no payload is needed. For the promo code update
 * it gives a Single parsed as CheckoutPromoCodeResponse. No state is kept between calls.
 */
package com.raldeno.checkout.data.api.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponse;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class CheckoutRx {

    /**
     * bagItemId is parsed before RxUtils is reached, so a null or non-numeric id such as "12a"
     * throws NumberFormatException straight to the caller instead of erroring the Completable.
     */
    public static Completable removeBagItems(String bagId, String bagItemId) {
        return RxUtils
                .executeCallToCompletable(FFSdk
                                                  .getInstance()
                                                  .getBagsAPI()
                                                  .deleteBagItem(bagId, Integer.parseInt(bagItemId)));
    }

    public static Completable removePromoCode(int orderId, String promoCode) {
        return RxUtils.executeCallToCompletable(FFSdk
                                                        .getInstance()
                                                        .getCheckoutOrderAPI()
                                                        .removePromoCode(orderId, promoCode));
    }

    public static Completable setTagsForOrder(int orderId, List<String> tags) {
        return RxUtils.executeCallToCompletable(FFSdk
                                                        .getInstance()
                                                        .getCheckoutOrderAPI()
                                                        .setTagsForOrder(orderId, tags));
    }

    public static Single<CheckoutPromoCodeResponse> updateCheckoutOrderWithPromocode(int orderId,
                                                                                     String promoCode) {
        // Unlike removePromoCode, this emits the parsed promo code response, so callers get data
        // back from the update.
        return RxUtils.executeCallToSingle(FFSdk.getInstance()
                                                   .getCheckoutOrderAPI()
                                                   .updateCheckoutOrderWithPromocode(orderId,
                                                                                     promoCode), CheckoutPromoCodeResponse.class);
    }
}
