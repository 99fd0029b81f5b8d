/*
 * Times the order-confirmation screen and sends its data under a fixed screen and fragment name,
 * using the shared logic of TrackViewAspect. One instance is built in the static initializer and
 * handed out by getInstance. Each lifecycle method passes its join point to onStateChanged with
 * the matching State.
 */
package com.raldeno.farfetchshop.tracker.views.orderconfirmationview;

import com.raldeno.farfetchshop.tracker.views.TrackViewAspect;

import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public class OrderConfirmationViewAspect extends TrackViewAspect {
    public static OrderConfirmationViewAspect INSTANCE = null;
    private static Throwable initError;
    static {
        try {
            init();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    /**
     * Throws NoAspectBoundException when init failed, with the constructor's error as its cause.
     */
    public static OrderConfirmationViewAspect getInstance() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.orderconfirmationview.OrderConfirmationViewAspect", initError);
        }
        return INSTANCE;
    }

    private static void init() {
        INSTANCE = new OrderConfirmationViewAspect();
    }

    public Object dispatchState(TrackViewAspect.State state, final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.onStateChanged(state, joinPoint);
    }

    /**
     * The total becomes the value of the next event sent, after which sendTrack resets it to 0.
     */
    public void setTotal(double total) {
        super.setValue(total);
    }

    public Map startTracking() {
        return super.getData();
    }

    public boolean isTrackingPaused() {
        return super.isPaused();
    }

    public OrderConfirmationViewAspect() {
        super("Order Confirmation");
        // This fragment name is passed with every event this screen sends.
        setFragmentName("CheckoutConfirmationFragment");
    }

    public Object onCreate(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.CREATE, joinPoint);
    }

    public Object onResume(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.RESUME, joinPoint);
    }

    public Object onHiddenChanged(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.HIDDEN, joinPoint);
    }

    public Object onStop(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.STOP, joinPoint);
    }

    public Object onDestroy(final ProceedingJoinPoint joinPoint) throws Throwable {
        return dispatchState(TrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    protected void resetData() {
        // Clearing after each send means a later event starts from an empty map, and sendTrack
        // skips sending while the map stays empty.
        getData().clear();
    }


}
