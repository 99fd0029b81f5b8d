/*
 * Records checkout-summary figures from the current checkout order as tracker attributes for
 * CheckoutSummaryFragment. Around advice on that fragment's lifecycle callbacks passes each state
 * to handleTrackState. Methods or constructors annotated with CheckoutModuleViewCollect go to
 * collectEventAdvice. startFieldCollect fetches the order from CheckoutRepository and writes a
 * string attribute under the tracker id in mTrackingManager for each key in the annotation.
 * Whenever an order is found, it then makes sure "Order Summary" is present. clearResetAfterSend
 * is left empty, so this aspect never clears its own tracker data.
 */
package com.raldeno.checkout.tracking.startcheckoutview;

import androidx.annotation.NonNull;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.tracking.CheckoutTrackViewAspect;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class CheckoutModuleViewAspect extends CheckoutTrackViewAspect {

    /**
     * Saves the error thrown while creating the instance, later passed as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initError;
    public static CheckoutModuleViewAspect ajc$perSingletonInstance = null;

    static {
        // A constructor failure is caught so the class still loads; aspectOf then throws instead
        // of returning null.
        try {
            createAspectInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }

    private static void createAspectInstance() {
        ajc$perSingletonInstance = new CheckoutModuleViewAspect();
    }

    public static CheckoutModuleViewAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.checkout.tracking.startcheckoutview.CheckoutModuleViewAspect",
                    initError);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public CheckoutModuleViewAspect () {
        super("Start Checkout");
        // The screen tag names the same fragment that the lifecycle pointcuts below target.
        setScreenTag("CheckoutSummaryFragment");
    }

    /**
     * Matches any annotated method or constructor through the two pointcuts that follow and
     * delegates to the base class.
     */
    @Around("checkoutModuleViewCollect() || newCheckoutModuleViewCollect()")
    public Object checkoutModuleViewCollectEventAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }

    @Pointcut("execution(@com.raldeno.checkout.tracking.startcheckoutview.CheckoutModuleViewCollect * *(..))")
    public void checkoutModuleViewCollect() {
    }

    @Pointcut("execution(@com.raldeno.checkout.tracking.startcheckoutview.CheckoutModuleViewCollect *.new(..))")
    public void newCheckoutModuleViewCollect() {
    }

    /**
     * Each lifecycle advice maps one CheckoutSummaryFragment callback to an
     * FFTrackViewAspect.State and returns what handleTrackState returns.
     */
    @Override
    @Around("execution(* com.raldeno.checkout.ui.summary.CheckoutSummaryFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.summary.CheckoutSummaryFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.summary.CheckoutSummaryFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.summary.CheckoutSummaryFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.checkout.ui.summary.CheckoutSummaryFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    /**
     * Left empty, so attributes for this tracker id, including the "Order Summary" fallback added
     * below, are not cleared here.
     */
    @Override
    protected void clearResetAfterSend(int trackId) {
    }

    @Override
    protected void startFieldCollect(int trackId, @NonNull Method method, ProceedingJoinPoint joinPoint) {
        final CheckoutModuleViewCollect methodAnnotation = method.getAnnotation(CheckoutModuleViewCollect.class);
        if (methodAnnotation != null) {
            final String[] fields = (String[]) methodAnnotation.value();
            // The order is converted with RxUtils.as; when that yields null, no attribute is added
            // at all, not even the "Order Summary" fallback.
            CheckoutOrder order = com.raldeno.farfetchshop.rx.utils.RxUtils.as(CheckoutRepository.getInstance().getCheckoutOrder(), CheckoutOrder.class);
            if (order != null) {
                for (String field : fields) {
                    switch (field) {
                        case "shoppingBagTotal":
                            // The grand total is stored through String.valueOf, so its text form
                            // follows the type that getGrandTotal returns.
                            mTrackingManager.addAttribute(trackId, "shoppingBagTotal", String.valueOf(order.getGrandTotal()));
                            break;
                        case "quantity": {
                            // Sums quantities over all items: quantities 2 and 3 give "5", and an
                            // empty list gives "0".
                            int totalQuantity = 0;
                            List<CheckoutItem> items = order.getItems();
                            for (CheckoutItem item : items) {
                                totalQuantity = totalQuantity + item.getQuantity();
                            }
                            mTrackingManager.addAttribute(trackId, "quantity", String.valueOf(totalQuantity));
                            break;
                        }
                        case "currencyCode": {
                            // The currency attribute is the fixed string "GBP" and is not read
                            // from the order.
                            mTrackingManager.addAttribute(trackId, "currencyCode", "GBP");
                            break;
                        }
                        case "productID": {
                            List<CheckoutItem> items = order.getItems();
                            // An empty item list adds no productID attribute; otherwise ids are
                            // joined by commas with no spaces, so 101, 202 and 303 give
                            // "101,202,303".
                            if (items.size() > 0) {
                                StringBuilder builder = new StringBuilder(Integer.toString(items.get(0).getProductId()));
                                for (int i = 1; i < items.size(); i++) {
                                    builder.append(",");
                                    builder.append(items.get(i).getProductId());
                                }
                                mTrackingManager.addAttribute(trackId, "productID", builder.toString());
                            }
                            break;
                        }
                        case "Order Summary": {
                            Annotation[][] annotations = method.getParameterAnnotations();
                            // The value is looked up among the call's arguments using the method's
                            // parameter annotations and the name "orderSummaryState", then cast to
                            // int.
                            int orderSummaryState = (int) TrackerHelper.getMethodParamValue(annotations, joinPoint.getArgs(), "orderSummaryState");
                            // 3: the order summary is about to be expanded
                            if (orderSummaryState == 3) {
                                mTrackingManager.addAttribute(trackId, "Order Summary", String.valueOf(true));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // This runs after the loop, so a "true" set by the "Order Summary" key is kept;
                // otherwise "false" is added, for example when the state is not 3 or the key is
                // absent.
                if (!mTrackingManager.containsKey(trackId, "Order Summary")) {
                    mTrackingManager.addAttribute(trackId, "Order Summary", String.valueOf(false));
                }
            }
        }
    }
}
