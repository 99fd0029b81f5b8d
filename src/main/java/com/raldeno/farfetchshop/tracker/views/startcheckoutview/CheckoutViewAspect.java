/*
 * Times the start-of-checkout screen through TrackViewAspect under a fixed screen and fragment
 * name. One instance is created in the static initializer and returned by aspectOf. The around
 * methods route each lifecycle join point to onStateChanged with its State.
 */
package com.raldeno.farfetchshop.tracker.views.startcheckoutview;

import com.raldeno.farfetchshop.tracker.views.TrackViewAspect;

import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public class CheckoutViewAspect extends TrackViewAspect {
    public static CheckoutViewAspect INSTANCE = null;
    private static Throwable initError;
    static {
        try {
            init();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    /**
     * Fails with NoAspectBoundException when no instance exists, carrying the construction error
     * as its cause.
     */
    public static CheckoutViewAspect aspectOf() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.startcheckoutview.CheckoutViewAspect", initError);
        }
        return INSTANCE;
    }

    private static void init() {
        INSTANCE = new CheckoutViewAspect();
    }

    public Object dispatchState(TrackViewAspect.State state, final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.onStateChanged(state, joinPoint);
    }

    /**
     * Returns the base tracking flag rather than starting anything; isEnabled returns the same
     * value.
     */
    public boolean startTracking() {
        return super.isPaused();
    }

    /**
     * Gives direct access to the base data map, so entries put here are included in the next
     * event.
     */
    public Map getTrackedData() {
        return super.getData();
    }

    public CheckoutViewAspect() {
        super("Start Checkout");
        setFragmentName("CheckoutFragment");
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

    /**
     * Left empty, so entries survive each send and are sent again with the next event; only the
     * DESTROY state clears the map.
     */
    @Override
    protected void resetData() {
    }



    /** Names the woven screen code uses for the advices above. */
    public boolean isEnabled() {
        return super.isPaused();
    }

    /**
     * CREATE also runs the RESUME branch of onStateChanged, so a created view starts timing at
     * once.
     */
    public Object aroundViewCreated(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onCreate(joinPoint);
    }

    public Object aroundResume(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onResume(joinPoint);
    }

    public Object aroundHiddenChanged(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onHiddenChanged(joinPoint);
    }

    public Object aroundStop(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onStop(joinPoint);
    }

    /**
     * DESTROY clears the data map and proceeds straight away, so no event is sent for it.
     */
    public Object aroundDestroyView(final ProceedingJoinPoint joinPoint) throws Throwable {
        return onDestroy(joinPoint);
    }
}
