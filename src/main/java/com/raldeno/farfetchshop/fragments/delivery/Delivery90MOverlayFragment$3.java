/*
 * Handles the cancel tap of the delivery overlay. Each click creates an AspectJ join point and
 * bundles the listener, the view and that join point into a closure. The closure goes to the
 * TrackActionAspect advice, and when the advice proceeds, popOverlay asks the owning fragment to
 * pop the last fragment.
 */
package com.raldeno.farfetchshop.fragments.delivery;

import android.view.View;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Delivery90MOverlayFragment$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The overlay whose fragment operation runs once the advice lets the closure proceed.
     */
    final Delivery90MOverlayFragment overlayFragment;

    static {
        initStaticParts();
    }

    Delivery90MOverlayFragment$3(Delivery90MOverlayFragment overlayFragment) {
        this.overlayFragment = overlayFragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("Delivery90MOverlayFragment.java", Delivery90MOverlayFragment$3.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.raldeno.farfetchshop.fragments.delivery.Delivery90MOverlayFragment$3", "android.view.View", "v", "", "void"), 77);
    }

    @Override
    @TrackAction("dismiss")
    public void onClick(View v) {
        // Runs the click body through the tracking aspect's advice
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // Element order must stay listener, view, join point, because the closure casts
            // state[0], state[1] and state[2] in that order.
            aspect.trackEActionAdvice(new Delivery90MOverlayFragment$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Exceptions from the advice or from popOverlay reach the caller with their original
            // type instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    static final void popOverlay(Delivery90MOverlayFragment$3 listener, View v, JoinPoint joinPoint) {
        listener.overlayFragment.executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
