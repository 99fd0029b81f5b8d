/*
 * Runs the ninety-minute delivery check for a merchant location fixed at construction when its
 * view is tapped. onClick packs itself, the view and a join point made from the class-load
 * ajc$tjp_0 into a ProductFragment$9$AjcClosure1 and passes it to ProductViewAspect's advice;
 * checkNinetyMinuteDelivery runs once that advice proceeds. Both ProductFragment$8 and this class
 * report the same checkLocationShipInfo collect value.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.view.View;

import com.raldeno.farfetchshop.tracker.views.productview.ProductViewAspect;
import com.raldeno.farfetchshop.tracker.views.productview.ProductViewCollect;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.MerchantLocation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProductFragment$9 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ProductFragment this$0;

    final MerchantLocation val$location;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ProductFragment.java", ProductFragment$9.class);
        ProductFragment$9.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.raldeno.farfetchshop.fragments.products.ProductFragment$9", "android.view.View", "v", "", "void"), 2108);
    }

    ProductFragment$9(ProductFragment fragment, MerchantLocation location) {
        super();
        this.this$0 = fragment;
        this.val$location = location;
    }

    @ProductViewCollect(value="checkLocationShipInfo") public void onClick(View v) {
        try {
            // State order must line up with the casts in ProductFragment$9$AjcClosure1.run:
            // listener, view, join point.
            Object[] closureArgs = new Object[]{this, v, Factory.makeJP(ProductFragment$9.ajc$tjp_0, this, this, v)};
            ProductViewAspect.aspectOf().productViewCollectEventAdvice(new ProductFragment$9$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the advice, checked or not, pass through rethrow unchanged.
            throw rethrow(throwable);
        }
    }

    static final void checkNinetyMinuteDelivery(ProductFragment$9 listener, View v, JoinPoint joinPoint) {
        // Same address fields as the same-day check in ProductFragment$8; only the NINETY_MINUTES
        // type differs.
        listener.this$0.openDeliveryChecker(1, listener.val$location.getAddress().getCountry().getAlpha2Code(), listener.val$location.getAddress().getZipCode(), listener.val$location.getAddress().getCity().getName(), DeliveryOption.DeliveryType.NINETY_MINUTES);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
