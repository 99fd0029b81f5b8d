/*
 * Starts a same-day delivery check for one merchant location when its view is tapped. onClick
 * wraps itself, the view and a join point built from ajc$tjp_0 in a ProductFragment$8$AjcClosure1
 * and gives it to ProductViewAspect's advice; checkSameDayDelivery runs when that advice proceeds.
 * ajc$tjp_0 is created once in the static initializer. The location is fixed at construction.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.view.View;

import com.raldeno.farfetchshop.tracker.views.productview.ProductViewAspect;
import com.raldeno.farfetchshop.tracker.views.productview.ProductViewCollect;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.MerchantLocation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProductFragment$8 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ProductFragment this$0;

    final MerchantLocation val$location;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ProductFragment.java", ProductFragment$8.class);
        ProductFragment$8.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.raldeno.farfetchshop.fragments.products.ProductFragment$8", "android.view.View", "v", "", "void"), 2042);
    }

    ProductFragment$8(ProductFragment fragment, MerchantLocation location) {
        super();
        this.this$0 = fragment;
        this.val$location = location;
    }

    @ProductViewCollect(value="checkLocationShipInfo") public void onClick(View v) {
        try {
            // Slot order must match the casts in ProductFragment$8$AjcClosure1.run.
            Object[] closureArgs = new Object[]{this, v, Factory.makeJP(ProductFragment$8.ajc$tjp_0, this, this, v)};
            ProductViewAspect.aspectOf().productViewCollectEventAdvice(new ProductFragment$8$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from the advice leave onClick undeclared.
            throw rethrow(throwable);
        }
    }

    static final void checkSameDayDelivery(ProductFragment$8 listener, View v, JoinPoint joinPoint) {
        // Country alpha-2 code, zip code and city name all come from the captured location's
        // address; SAME_DAY is what separates this from ProductFragment$9's check.
        listener.this$0.openDeliveryChecker(1, listener.val$location.getAddress().getCountry().getAlpha2Code(), listener.val$location.getAddress().getZipCode(), listener.val$location.getAddress().getCity().getName(), DeliveryOption.DeliveryType.SAME_DAY);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
