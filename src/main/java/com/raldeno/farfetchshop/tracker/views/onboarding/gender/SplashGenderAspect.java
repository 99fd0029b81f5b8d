/*
 * Tracks the SplashGenderFragment screen as "Onboarding Gender View", passing its lifecycle
 * callbacks with their state to handleTrackState through the same singleton pattern as the other
 * view aspects. Any method or constructor annotated with SplashGenderViewCollect triggers
 * collectEventAdvice before it runs. startFieldCollect reads that annotation's keys. For the
 * "selectedGender" key it takes the tagged argument, converts it through GenderUtils and stores
 * the result as an attribute under the call's uid.
 */
package com.raldeno.farfetchshop.tracker.views.onboarding.gender;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.GenderUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class SplashGenderAspect extends BaseTrackViewAspect {
    
    public static SplashGenderAspect ajc$perSingletonInstance = null;
    
    public static SplashGenderAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.onboarding.gender.SplashGenderAspect", ajc$initFailureCause);
        }
        
        return ajc$perSingletonInstance;
    }
    
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
    
    private static Throwable ajc$initFailureCause;
    
    public SplashGenderAspect() {
        super("Onboarding Gender View");
        setScreenTag("SplashGenderFragment");
    }
    
    static {
        // A failed construction is stored rather than thrown, so aspectOf can report it with the
        // NoAspectBoundException.
        try {
            postClinit();
        } catch (Throwable ajc$initFailureCause) {
            SplashGenderAspect.ajc$initFailureCause = ajc$initFailureCause;
        }
    }
    
    private static void postClinit() {
        ajc$perSingletonInstance = new SplashGenderAspect();
    }
    
    /**
     * The fragment callback runs only if handleTrackState proceeds this join point, and the value
     * it returns becomes the callback's result.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashGenderFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashGenderFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashGenderFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashGenderFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashGenderFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }
    
    @Override
    protected void clearResetAfterSend(int uid) {
        mTrackingManager.clearTrackerData(uid);
    }
    
    @Override
    protected void startFieldCollect(int uid, @NonNull Method method, JoinPoint joinPoint) {
        SplashGenderViewCollect annotation = method.getAnnotation(SplashGenderViewCollect.class);
        if (annotation != null) {
            collectByAnnotationValues(uid, joinPoint, method, annotation.value());
        }
    }
    
    /**
     * This is Before advice, so the annotated method runs afterwards unless collectEventAdvice
     * throws, and the value collectEventAdvice returns is discarded.
     */
    @Before("execution(@SplashGenderViewCollect * *(..)) || execution(@SplashGenderViewCollect *.new(..))")
    public void splashGenderViewCollectEventAdvice(final JoinPoint joinPoint) {
        collectEventAdvice(joinPoint);
    }
    
    private void collectByAnnotationValues(final int uid, JoinPoint joinPoint, Method method,
                                           @NonNull final String[] values) {
        for (String value : values) {
            switch (value) {
                case "selectedGender":
                    addSelectedGender(uid, joinPoint.getArgs(), method.getParameterAnnotations());
                    break;
            }
        }
    }
    
    /**
     * Finds the argument whose parameter annotation is tagged "selectedGender". That argument must
     * be an Integer or null, since the cast fails on any other type. A null value adds nothing.
     * Otherwise the id is mapped by GenderUtils.getGenderFromId and stored under "selectedGender".
     */
    private void addSelectedGender(int uid, Object[] innerArg, Annotation[][] annotation) {
        Integer selectedGender =
                (Integer) TrackerHelper.getMethodParamValue(annotation, innerArg, "selectedGender");
        
        if (selectedGender != null) {
            mTrackingManager.addAttribute(uid, "selectedGender", GenderUtils.getGenderFromId(selectedGender));
        }
    }
}
