/*
 * Ties tracking to ExploreCategoriesFragment. Around advice on onViewCreated, onResume,
 * onHiddenChanged, onStop and onDestroyView hands each step to handleTrackState with the matching
 * state. Before advice on anything annotated with ExploreCategoriesViewCollect calls
 * collectEventAdvice. startFieldCollect reads the annotation's field names and passes them to
 * collectFields. One instance is built when the class loads and is handed out by aspectOf.
 */
package com.raldeno.farfetchshop.tracker.views.explore.categories;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ExploreCategoriesViewAspect extends BaseExploreViewAspect {

    /**
     * Holds whatever the constructor threw during class loading, so aspectOf can report it as the
     * cause.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Stays null if construction failed; hasAspect and aspectOf both depend on that.
     */
    public static ExploreCategoriesViewAspect ajc$perSingletonInstance = null;

    static {
        // Catching Throwable keeps class initialisation from failing; the error shows up later,
        // when aspectOf is called.
        try {
            ajc$perSingletonInstance = new ExploreCategoriesViewAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static ExploreCategoriesViewAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.explore.categories.ExploreCategoriesViewAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Returns true only when the static block managed to build the instance.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    protected ExploreCategoriesViewAspect() {
        // Runs after the base constructor has set the screen name, so this screen shares that name
        // but has its own tag.
        setScreenTag("ExploreCategoriesFragment");
    }

    @Override
    protected void clearResetAfterSend(int trackId) {
        // Clears this tracker's data after a send, so attributes collected for one send do not
        // carry into the next.
        mTrackingManager.clearTrackerData(trackId);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // The result of handleTrackState becomes the advised onViewCreated's result; the other
        // four lifecycle advices follow the same pattern with their own state.
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }



    // Runs before methods and constructors annotated with @ExploreCategoriesViewCollect
    @Before("execution(@ExploreCategoriesViewCollect * *(..))"
            + " || execution(@ExploreCategoriesViewCollect *.new(..))")
    public void exploreSearchCategoriesCollectEventAdvice(JoinPoint joinPoint) {
        // ExploreSubCategoriesViewAspect declares the same pointcut, so the advice of both aspects
        // runs at every annotated join point.
        collectEventAdvice(joinPoint);
    }

    @Override
    protected void startFieldCollect(int trackId, @NonNull Method method, JoinPoint joinPoint) {
        // getAnnotation only sees the annotation because it is kept at runtime; when the method
        // lacks it, nothing is collected.
        ExploreCategoriesViewCollect fields = method.getAnnotation(ExploreCategoriesViewCollect.class);
        if (fields != null) {
            collectFields(trackId, joinPoint, method, fields.value());
        }
    }

}
