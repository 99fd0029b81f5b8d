/*
 * OK-button listener for the confirmation dialog that the fragment's email button opens. The press
 * goes through MeAspect's around advice tagged "email". The advice's closure calls
 * openContactUsPageBody, which opens the contact-us web page in a browser instead of a mail app.
 */
package com.raldeno.farfetchshop.fragments.orders;

import com.raldeno.farfetchshop.tracker.views.me.MeAspect;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderDetailsFragment$4 extends ConvenienceAlertDialogListener {
    /**
     * Declared above the static block so that initJoinPoints overwrites the null, not the other
     * way round.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OrderDetailsFragment val$fragment;

    static {
        initJoinPoints();
    }

    OrderDetailsFragment$4(OrderDetailsFragment fragment) {
        super();
        this.val$fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderDetailsFragment.java", OrderDetailsFragment$4.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveButtonClicked", "com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment$4", "", "", "", "void"), 425);
    }

    @Override
    @MeCollect("email")
    public void onPositiveButtonClicked() {
        try {
            MeAspect.aspectOf().meCollectEventAdvice(new OrderDetailsFragment$4$AjcClosure1(new Object[]{this, Factory.makeJP(clickJoinPoint, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openContactUsPageBody(OrderDetailsFragment$4 listener, JoinPoint point) {
        // The section URL is a format string, and the data source's country code fills its
        // placeholder before the browser opens.
        listener.val$fragment.openBrowser(String.format(listener.val$fragment.mDataSource.getUrlForSection("/contact-us"), listener.val$fragment.mDataSource.getCountryCode()));
    }

    /**
     * Passes the advice's throwable on unwrapped, checked or not.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
