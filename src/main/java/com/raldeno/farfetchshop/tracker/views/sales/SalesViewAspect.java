/*
 * Tracks the sale landing screen by weaving around SalesFragment lifecycle callbacks and around
 * any method or constructor marked with SalesViewCollect. Lifecycle advice passes a state and the
 * join point to the shared base-class handling, and collect advice goes through the base
 * collectEventAdvice. The startFieldCollect override turns the names listed in the annotation into
 * an entryType attribute. For "type" it also adds a page label read from the join point.
 * clearResetAfterSend removes entryType again, while type is left in place.
 */
package com.raldeno.farfetchshop.tracker.views.sales;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.Constants;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Aspect and pointcut management for {@link com.raldeno.farfetchshop.fragments.products.SalesFragment}
 */
@Aspect
public class SalesViewAspect extends BaseTrackViewAspect {

    /**
     * Built once in the static initializer; stays null if that failed, so aspectOf throws and
     * hasAspect returns false.
     */
    public static SalesViewAspect singletonInstance = null;
    private static Throwable staticInitError;

    // Singleton aspect instance; a failure is kept and reported by aspectOf()
    static {
        try {
            createAspectInstance();
        } catch (Throwable throwable) {
            staticInitError = throwable;
        }
    }

    /**
     * Passes the "Sale Landing" label to the base aspect and sets the screen tag to the fragment's
     * class name as a literal.
     */
    public SalesViewAspect() {
        super("Sale Landing");
        setScreenTag("SalesFragment");
    }

    private static void createAspectInstance() {
        singletonInstance = new SalesViewAspect();
    }


    public static SalesViewAspect aspectOf() {
        if (singletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.sales.SalesViewAspect", staticInitError);
        } else {
            return singletonInstance;
        }
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    @Override
    protected void clearResetAfterSend(int trackerId) {
        // Only entryType is removed; the type attribute stays on the tracker.
        mTrackingManager.removeAttributes(trackerId, "entryType");
    }


    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.SalesFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.SalesFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.SalesFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.SalesFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.SalesFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Around("execution(@SalesViewCollect * *(..)) || execution(@SalesViewCollect *.new(..))")
    public Object salesViewCollectEventAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }

    @Override
    protected void startFieldCollect(int trackerId, @NonNull Method method, ProceedingJoinPoint joinPoint) {
        SalesViewCollect collectAnnotation = method.getAnnotation(SalesViewCollect.class);

        if (collectAnnotation == null) {
            return;
        }

        // Names are handled in array order. The three entry cases all write the same entryType
        // key, using the case label itself as the value, so "categoryId" records that literal text
        // rather than an id. Names without a case are ignored.
        for (String field : collectAnnotation.value()) {
            switch (field) {
                case "categoryId":
                    mTrackingManager.addAttribute(trackerId, "entryType", "categoryId");
                    break;
                case "Shop All":
                    mTrackingManager.addAttribute(trackerId, "entryType", "Shop All");
                    break;
                case "Shop by Designer":
                    mTrackingManager.addAttribute(trackerId, "entryType", "Shop by Designer");
                    break;
                case "type":
                    // The value found under "type" is cast to Constants.AppPage and mapped to a
                    // label; a page with no label gives null, and then no type key is written.
                    String pageName = getPageName((Constants.AppPage) TrackerHelper.getFieldValue(
                        "type", joinPoint));

                    if (pageName != null) {
                        mTrackingManager.addAttribute(trackerId, "type", pageName);
                    }

                    break;
            }
        }
    }

    @Nullable
    private String getPageName(Constants.AppPage page) {
        switch (page) {
            case SALE_LANDING_PAGE:
                return "Sale";
            case PRIVATE_SALE_LANDING_PAGE:
                return "Private Sale";
            case VIP_PRIVATE_SALE_LANDING_PAGE:
                return "Vip Private Sale";
            default:
                return null;
        }
    }
}
