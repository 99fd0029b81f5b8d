/*
 * Tracks the delivery method screen by weaving around lifecycle methods of ShippingOptionsFragment
 * and around any method or constructor marked with CheckoutDeliveryMethodViewCollect. Lifecycle
 * advice hands each call to the parent's handleTrackState with a matching State, and collect
 * advice hands it to the parent's collectEventAdvice. startFieldCollect stores attributes in
 * mTrackingManager under a tracker id, reading the current checkout order and the intercepted
 * call's arguments. The two 90-minute flags are written only when absent, so a value already
 * stored for the same id is kept. One instance is built in the static initializer and returned by
 * aspectOf.
 */
package com.raldeno.checkout.tracking.deliverymethodview;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.tracking.CheckoutTrackViewAspect;
import com.raldeno.checkout.ui.models.FFShippingOption;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * The data collection of delivery method view.
 */
@Aspect
public class CheckoutDeliveryMethodViewAspect extends CheckoutTrackViewAspect {

    /**
     * The default constructor of {@link CheckoutDeliveryMethodViewAspect} with a view name value.
     */
    public CheckoutDeliveryMethodViewAspect() {
        // Passes the view name "Delivery Method" to the parent aspect.
        super("Delivery Method");
    }

    /**
     * Each lifecycle advice below wraps one ShippingOptionsFragment callback and forwards it with
     * its own State, so the parent learns which stage of the fragment is running.
     */
    @Override
    @Around(value = "execution(* com.raldeno.checkout.ui.delivery.ShippingOptionsFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, proceedingJoinPoint);
    }

    @Override
    @Around(value = "execution(* com.raldeno.checkout.ui.delivery.ShippingOptionsFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, proceedingJoinPoint);
    }

    @Override
    @Around(value = "execution(* com.raldeno.checkout.ui.delivery.ShippingOptionsFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, proceedingJoinPoint);
    }


    @Override
    @Around(value = "execution(* com.raldeno.checkout.ui.delivery.ShippingOptionsFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, proceedingJoinPoint);
    }

    /**
     * onHiddenChanged maps to State.HIDDEN for both directions of the change, since the hidden
     * flag is not read here.
     */
    @Override
    @Around(value = "execution(* com.raldeno.checkout.ui.delivery.ShippingOptionsFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, proceedingJoinPoint);
    }

    @Override
    protected void startFieldCollect(int id, @NonNull Method method, ProceedingJoinPoint proceedingJoinPoint) {
        // Methods without this annotation yield null and collect nothing.
        CheckoutDeliveryMethodViewCollect trackFieldCollect =
                method.getAnnotation(CheckoutDeliveryMethodViewCollect.class);
        if (trackFieldCollect != null) {
            // Field names are handled in the order listed, and a name matching no case is skipped
            // silently.
            String[] fields = trackFieldCollect.value();

            CheckoutOrder order = com.raldeno.farfetchshop.rx.utils.RxUtils.as(CheckoutRepository.getInstance().getCheckoutOrder(), CheckoutOrder.class);
            // With no current order the method returns before any field is handled, including
            // flatRate and setShippingOption, which do not read the order.
            if (order == null) return;

            for (String field : fields) {
                switch (field) {
                    case "shippingOptions":
                        // The currency code is always reported as the fixed value GBP, whatever
                        // the order holds.
                        mTrackingManager.addAttribute(id,
                                "currencyCode",
                                "GBP");

                        mTrackingManager.addAttribute(id,
                                "shippingTotalValue",
                                String.valueOf(order.getTotalShippingFee()));

                        // The delivery method text starts empty so that the separator is added
                        // only between entries.
                        String deliveryMethod = "";
                        boolean is90MinShipping = false;

                        // Builds one "merchant - service" entry per merchant and joins them. For
                        // example, two merchants A with Standard and B with Express give "A -
                        // Standard ; B - Express".
                        for (CheckoutOrderMerchant orderMerchant : order.getCheckoutOrderMerchants()) {
                            if (orderMerchant.getShipping().getShippingService().getType().equals("NinetyMinutes")) {
                                // Once any merchant uses the NinetyMinutes service type, the flag
                                // stays true for the whole order.
                                is90MinShipping = true;
                            }
                            if (!TextUtils.isEmpty(deliveryMethod)) {
                                deliveryMethod += " ; ";
                            }
                            deliveryMethod += String.format("%s - %s", orderMerchant.getMerchantName(),
                                    orderMerchant.getShipping().getShippingService().getName());
                        }

                        // Writing false only when the key is missing keeps a true that an earlier
                        // setShippingOption collection stored for this id.
                        if (!mTrackingManager.containsKey(id,
                                "90MDNotAvailableAddressInvalid")) {
                            mTrackingManager.addAttribute(id,
                                    "90MDNotAvailableAddressInvalid",
                                    String.valueOf(false));
                        }

                        // Follows the same rule for the cutoff flag, so an earlier true is kept.
                        if (!mTrackingManager.containsKey(id,
                                "90MDNotAvailableCutoff")) {
                            mTrackingManager.addAttribute(id,
                                    "90MDNotAvailableCutoff",
                                    String.valueOf(false));
                        }

                        mTrackingManager.addAttribute(id, "deliveryMethod",
                                deliveryMethod);

                        mTrackingManager.addAttribute(id, "90MDSelected",
                                String.valueOf(is90MinShipping));

                        break;
                    case "flatRate":
                        // Takes the intercepted call's argument that the parameter annotations tie
                        // to the name flatRateValue, then unboxes it to a double.
                        double flatRateValue = (Double) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                proceedingJoinPoint.getArgs(), "flatRateValue");

                        // A value of -1 means there is no flat rate
                        mTrackingManager.addAttribute(id,
                                "flatRate",
                                String.valueOf(flatRateValue != -1));
                        break;
                    case "setShippingOption":
                        // Takes the argument tied to the name setShippingOption from the
                        // intercepted call's parameter annotations.
                        FFShippingOption.ReasonType reasonType =
                                (FFShippingOption.ReasonType) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                        proceedingJoinPoint.getArgs(), "setShippingOption");

                        // A null reason adds nothing.
                        if (reasonType != null) {
                            // Only ADDRESS and CUTOFF set a flag, and any other reason adds
                            // nothing.
                            switch (reasonType) {
                                case ADDRESS:
                                    // Overwrites the false default that shippingOptions may have
                                    // stored, marking the 90-minute option as blocked by the
                                    // address.
                                    mTrackingManager.addAttribute(id,
                                            "90MDNotAvailableAddressInvalid",
                                            String.valueOf(true));
                                    break;
                                case CUTOFF:
                                    // Marks the 90-minute option as blocked by the cutoff.
                                    mTrackingManager.addAttribute(id, "90MDNotAvailableCutoff",
                                            String.valueOf(true));
                                    break;
                            }
                        }
                        break;
                }
            }

        }
    }

    @Override
    protected void clearResetAfterSend(int id) {
        // Drops all data stored under this id, so the next send for the id starts with no
        // attributes and the 90-minute flags fall back to false on the next shippingOptions
        // collection.
        mTrackingManager.clearTrackerData(id);
    }


    /**
     * Collects the fields listed in {@link CheckoutDeliveryMethodViewCollect} on annotated methods and constructors.
     *
     * @param joinPoint the intercepted join point.
     * @return the value that the proceeding returns.
     * @throws Throwable any error thrown by the proceeding method.
     */
    @Around("checkoutDeliveryMethodViewCollect() || newCheckoutDeliveryMethodViewCollect()")
    public Object checkoutDeliveryMethodViewCollectEventAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // The parent's collectEventAdvice receives the join point unchanged.
        return super.collectEventAdvice(joinPoint);
    }


    /**
     * The cut point to find methods annotated with {@link CheckoutDeliveryMethodViewCollect}
     */
    @Pointcut("execution(@CheckoutDeliveryMethodViewCollect * *(..))")
    public void checkoutDeliveryMethodViewCollect() {
    }


    /**
     * The cut point to find constructors annotated with {@link CheckoutDeliveryMethodViewCollect}
     */
    @Pointcut("execution(@CheckoutDeliveryMethodViewCollect *.new(..))")
    public void newCheckoutDeliveryMethodViewCollect() {
    }

    /**
     * Error raised while creating the aspect instance.
     */
    private static Throwable initError;

    /**
     * Static initializing the instance of aspect will hook with the source.
     */
    static {
        // Catching every Throwable keeps a failed construction from breaking class loading. The
        // error is kept for aspectOf to report.
        try {
            initSingletonInstance();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    /**
     * Stays null if construction failed, which hasAspect and aspectOf both check.
     */
    public static CheckoutDeliveryMethodViewAspect ajc$perSingletonInstance;

    /**
     * Init {@link CheckoutDeliveryMethodViewAspect} by the singleton design pattern.
     */
    private static void initSingletonInstance() {
        // Runs the constructor, which passes the view name to the parent.
        ajc$perSingletonInstance = new CheckoutDeliveryMethodViewAspect();
    }

    /**
     * Get instance of aspect that binds with the hook method.
     *
     * @return The static {@link CheckoutDeliveryMethodViewAspect} instance.
     */
    public static CheckoutDeliveryMethodViewAspect aspectOf() {
        // Throws NoAspectBoundException with the stored initialization error as its cause, instead
        // of returning null.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.checkout.tracking.deliverymethodview" +
                    ".CheckoutDeliveryMethodViewAspect", initError);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * True if the instance of aspect is successfully hooked with the source.
     *
     * @return boolean value.
     */
    public static boolean hasAspect() {
        // Returns false exactly when aspectOf would throw.
        return ajc$perSingletonInstance != null;
    }
}
