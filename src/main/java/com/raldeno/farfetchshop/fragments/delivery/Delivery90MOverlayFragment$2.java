/*
 * Handles the confirm tap of the delivery overlay through the TrackActionAspect. On each click,
 * onClick builds a join point and packs itself, the view and that join point into a closure. It
 * hands the closure to the aspect's advice, and when the advice proceeds, the closure calls
 * showLocationChecker, which opens the location checker screen.
 */
package com.raldeno.farfetchshop.fragments.delivery;

import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.DeliveryCheckerActivity;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Delivery90MOverlayFragment$2 implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every click, so each click only has to
     * create its own per-call join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final Delivery90MOverlayFragment overlayFragment;

    static {
        initStaticParts();
    }

    Delivery90MOverlayFragment$2(Delivery90MOverlayFragment overlayFragment) {
        this.overlayFragment = overlayFragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("Delivery90MOverlayFragment.java", Delivery90MOverlayFragment$2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.raldeno.farfetchshop.fragments.delivery.Delivery90MOverlayFragment$2", "android.view.View", "v", "", "void"), 62);
    }

    @Override
    @TrackAction("checkLocation")
    public void onClick(View v) {
        // Runs the click body through the tracking aspect's advice
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The array order must match the indexes the closure reads back: listener at 0, view
            // at 1, join point at 2.
            aspect.trackEActionAdvice(new Delivery90MOverlayFragment$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Exceptions thrown by the advice or by showLocationChecker reach the caller with
            // their original type rather than being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    static final void showLocationChecker(Delivery90MOverlayFragment$2 listener, View v, JoinPoint joinPoint) {
        // With no attached activity callback nothing happens. The callback is cast to
        // DeliveryCheckerActivity, so any other host type fails with ClassCastException.
        if (listener.overlayFragment.mActivityCallback != null) {
            ((DeliveryCheckerActivity) listener.overlayFragment.mActivityCallback).addFragment(LocationCheckerFragment.newInstance(), "LocationCheckerFragment", R.anim.frag_slide_up_enter, R.anim.frag_slide_down_exit);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
