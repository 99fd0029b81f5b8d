/*
 * Records analytics for the order listing screen under the view name "Order Listing" and screen
 * tag "OrdersFragment". Around advice on five OrdersFragment lifecycle callbacks forwards each one
 * to handleTrackState with the matching state. Around advice on any method or constructor marked
 * @OrderHistoryCollect forwards to collectEventAdvice. For "orderHistoryCount", the
 * field-collection override reads an order list from an argument and stores how many orders have
 * status 0 and status 1 as two attributes. One instance is created when the class loads and is
 * shared through aspectOf, and each tracking id's data is cleared through clearResetAfterSend.
 */
package com.raldeno.farfetchshop.tracker.views.orders.history;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.models.FFOrder;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class OrderHistoryAspect extends BaseTrackViewAspect {
    /**
     * Shared instance; null only when construction failed in the static block.
     */
    public static OrderHistoryAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initError;

    static {
        // A construction failure is kept and later given as the cause in aspectOf.
        try {
            ajc$initWithLegalValues();
        } catch (Throwable th) {
            ajc$initError = th;
        }
    }

    /**
     * Sets the view name, then the screen tag, before any advice can use them.
     */
    public OrderHistoryAspect() {
        super("Order Listing");
        setScreenTag("OrdersFragment");
    }

    private static void ajc$initWithLegalValues() {
        ajc$perSingletonInstance = new OrderHistoryAspect();
    }

    /**
     * The base method's return value becomes the advised callback's result.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrdersFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrdersFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrdersFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrdersFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.orders.OrdersFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, thisJoinPoint);
    }

    /**
     * Around advice: the annotated code runs only if collectEventAdvice proceeds on the join
     * point.
     */
    @Around("execution(@OrderHistoryCollect * *(..)) || execution(@OrderHistoryCollect *.new(..))")
    public Object orderHistoryCollectEventAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.collectEventAdvice(thisJoinPoint);
    }

    /**
     * Throws NoAspectBoundException with the stored construction error when no instance exists.
     */
    public static OrderHistoryAspect aspectOf() {
        OrderHistoryAspect orderHistoryAspect = ajc$perSingletonInstance;
        if (orderHistoryAspect != null) {
            return orderHistoryAspect;
        }
        throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.orders.history.OrderHistoryAspect", ajc$initError);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void startFieldCollect(int trackingId, @NonNull Method method, ProceedingJoinPoint joinPoint) {
        // A method without @OrderHistoryCollect adds no attributes.
        OrderHistoryCollect annotation = method.getAnnotation(OrderHistoryCollect.class);
        if (annotation != null) {
            for (String field : annotation.value()) {
                switch (field) {
                    case "orderHistoryCount":
                        // The argument tagged "orderHistoryCount" is the order list itself, not a
                        // number; the unchecked cast does not check the element type.
                        List<FFOrder> ordersList = (List<FFOrder>) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(), "orderHistoryCount");
                        // A null list adds nothing, and an empty list writes neither count
                        // attribute, not even as "0".
                        if (ordersList != null) {
                            int activeOrdersCount = 0;
                            int completedOrdersCount = 0;
                            // The running count is written after every match, so the last write holds the total
                            for (FFOrder order : ordersList) {
                                // Status 0 counts toward activeOrderCount and status 1 toward
                                // completedOrderCount, and any other status is skipped; for
                                // example, statuses [0, 1, 0, 5] write activeOrderCount "1" then
                                // "2", and completedOrderCount "1".
                                if (order.getOrderStatus() == 0) {
                                    activeOrdersCount++;
                                    this.mTrackingManager.addAttribute(trackingId, "activeOrderCount", String.valueOf(activeOrdersCount));
                                    // Skips the status-1 check for an order already counted as
                                    // active.
                                    continue;
                                }
                                if (order.getOrderStatus() == 1) {
                                    completedOrdersCount++;
                                    this.mTrackingManager.addAttribute(trackingId, "completedOrderCount", String.valueOf(completedOrdersCount));
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Drops all tracker data held for this tracking id, including both count attributes.
     */
    @Override
    protected void clearResetAfterSend(int trackingId) {
        this.mTrackingManager.clearTrackerData(trackingId);
    }
}
