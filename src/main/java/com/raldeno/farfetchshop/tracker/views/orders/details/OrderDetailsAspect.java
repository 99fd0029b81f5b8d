/*
 * Records analytics for the order detail screen under the view name "Order Detail" and screen tag
 * "OrderDetailsFragment". Around advice on five OrderDetailsFragment lifecycle callbacks forwards
 * each one to handleTrackState with the matching state. Around advice on any method or constructor
 * marked @OrderDetailsCollect forwards to collectEventAdvice and returns its result. The
 * field-collection override turns the annotation's names into attributes: an order id read from an
 * argument, or a fixed returnItems flag. A single instance is created when the class loads and is
 * returned by aspectOf.
 */
package com.raldeno.farfetchshop.tracker.views.orders.details;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class OrderDetailsAspect extends BaseTrackViewAspect {
    /**
     * Shared instance; null only when construction failed in the static block.
     */
    public static OrderDetailsAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initError;

    static {
        // A construction failure is stored instead of thrown and reported later by aspectOf.
        try {
            ajc$initWithLegalValues();
        } catch (Throwable th) {
            ajc$initError = th;
        }
    }

    /**
     * Sets the view name, then the screen tag, before any advice can use them.
     */
    public OrderDetailsAspect() {
        super("Order Detail");
        setScreenTag("OrderDetailsFragment");
    }

    private static void ajc$initWithLegalValues() {
        ajc$perSingletonInstance = new OrderDetailsAspect();
    }

    /**
     * The base method's return value becomes the advised callback's result.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, thisJoinPoint);
    }

    /**
     * Because this is around advice, the annotated code runs only if collectEventAdvice proceeds
     * on the join point, and its return value replaces the call's result.
     */
    @Around("execution(@OrderDetailsCollect * *(..)) || execution(@OrderDetailsCollect *.new(..))")
    public Object orderDetailsCollectEventAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.collectEventAdvice(thisJoinPoint);
    }

    /**
     * Throws NoAspectBoundException carrying the stored construction error when no instance
     * exists.
     */
    public static OrderDetailsAspect aspectOf() {
        OrderDetailsAspect orderDetailsAspect = ajc$perSingletonInstance;
        if (orderDetailsAspect != null) {
            return orderDetailsAspect;
        }
        throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.orders.details.OrderDetailsAspect", ajc$initError);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Override
    protected void startFieldCollect(int trackingId, @NonNull Method method, ProceedingJoinPoint joinPoint) {
        // A method without @OrderDetailsCollect adds no attributes.
        OrderDetailsCollect annotation = method.getAnnotation(OrderDetailsCollect.class);
        if (annotation != null) {
            // Names are handled in the order listed; unknown names fall to the default branch and
            // are ignored.
            for (String field : annotation.value()) {
                switch (field) {
                    case "orderDetailsOrder":
                        // Reads the argument tagged "orderId"; a value that is not a String makes
                        // the cast throw ClassCastException.
                        String orderId = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(), "orderId");
                        // Null and empty ids are skipped, so "" adds nothing while "A1" adds
                        // orderId=A1.
                        if (!TextUtils.isEmpty(orderId)) {
                            this.mTrackingManager.addAttribute(trackingId, "orderId", orderId);
                        }
                        break;
                    case "returnItems":
                        // Needs no argument: listing "returnItems" is enough to record it as
                        // "true".
                        this.mTrackingManager.addAttribute(trackingId, "returnItems", "true");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Left empty, so this aspect does not clear the attributes of a tracking id after a send.
     */
    @Override
    protected void clearResetAfterSend(int trackingId) {
    }
}
