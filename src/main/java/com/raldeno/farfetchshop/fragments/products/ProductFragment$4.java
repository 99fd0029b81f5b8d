/*
 * Opens the contact-us web page when the user accepts a dialog. onPositiveButtonClicked passes
 * itself and a join point built from ajc$tjp_0 to MeAspect's advice as a
 * ProductFragment$4$AjcClosure1, and openContactUs runs when that advice proceeds. ajc$tjp_0 is
 * set once in the static initializer.
 */
package com.raldeno.farfetchshop.fragments.products;

import com.raldeno.farfetchshop.tracker.views.me.MeAspect;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProductFragment$4 extends ConvenienceAlertDialogListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ProductFragment this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ProductFragment.java", ProductFragment$4.class);
        ProductFragment$4.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveButtonClicked", "com.raldeno.farfetchshop.fragments.products.ProductFragment$4", "", "", "", "void"), 957);
    }

    ProductFragment$4(ProductFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @MeCollect(value="email") public void onPositiveButtonClicked() {
        try {
            // Order, listener then join point, must match the casts in
            // ProductFragment$4$AjcClosure1.run.
            Object[] closureArgs = new Object[]{this, Factory.makeJP(ProductFragment$4.ajc$tjp_0, this, this)};
            MeAspect.aspectOf().meCollectEventAdvice(new ProductFragment$4$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes the advice's throwables on unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    static final void openContactUs(ProductFragment$4 listener, JoinPoint joinPoint) {
        // The section URL is used as a format pattern with the country code as its only argument,
        // then handed to openBrowser.
        listener.this$0.openBrowser(String.format(listener.this$0.mDataSource.getUrlForSection("/contact-us"), new Object[]{listener.this$0.mDataSource.getCountryCode()}));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
