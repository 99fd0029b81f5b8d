/*
 * Tracks the SplashAccountFragment screen by wrapping five of its lifecycle methods with around
 * advice that hands a matching state to handleTrackState, and by running collectEventAdvice before
 * any method or constructor carrying SplashAuthenticationViewCollect. A single instance is built
 * in the static initializer; aspectOf returns it or, if construction threw, raises
 * NoAspectBoundException carrying the stored cause. When field collection is requested for a
 * method, startFieldCollect reads the annotation's keys and collectAnnotatedParams turns them into
 * a selectedOption attribute on the tracking id.
 */
package com.raldeno.farfetchshop.tracker.views.onboarding.authentication;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Used to log the "SplashAccountFragment" screen.
 */

@Aspect
public class SplashAuthenticationAspect extends BaseTrackViewAspect
{

    /**
     * Holds whatever the constructor threw, so aspectOf can report why no instance exists; stays
     * null on success.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Null after class initialisation only when the constructor threw.
     */
    public static SplashAuthenticationAspect ajc$perSingletonInstance = null;

    static {
        try {
            ajc$perSingletonInstance = new SplashAuthenticationAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static SplashAuthenticationAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.onboarding.authentication.SplashAuthenticationAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Lets callers check first instead of catching the exception aspectOf would throw.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Around advice: the value handleTrackState returns becomes the advised method's return value,
     * and the joinPoint is passed on so the original method can still be run.
     */
    @Around( "execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment.onViewCreated(..))" )
    public Object onCreateViewAdvice( ProceedingJoinPoint joinPoint ) throws Throwable
    {
        return super.handleTrackState( FFTrackViewAspect.State.CREATE, joinPoint );
    }

    @Around( "execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment.onResume(..))" )
    public Object onResumeAdvice( ProceedingJoinPoint joinPoint ) throws Throwable
    {
        return super.handleTrackState( FFTrackViewAspect.State.RESUME, joinPoint );
    }

    @Around( "execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment.onHiddenChanged(..))" )
    public Object onHiddenChangeAdvice( ProceedingJoinPoint joinPoint ) throws Throwable
    {
        return super.handleTrackState( FFTrackViewAspect.State.HIDDEN, joinPoint );
    }

    @Around( "execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment.onStop(..))" )
    public Object onStopAdvice( ProceedingJoinPoint joinPoint ) throws Throwable
    {
        return super.handleTrackState( FFTrackViewAspect.State.STOP, joinPoint );
    }

    @Around( "execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment.onDestroyView(..))" )
    public Object onDestroyViewAdvice( ProceedingJoinPoint joinPoint ) throws Throwable
    {
        return super.handleTrackState( FFTrackViewAspect.State.DESTROY, joinPoint );
    }

    public SplashAuthenticationAspect()
    {
        // The tag matches the fragment class named in every pointcut above.
        super ( "Onboarding Authentication View" );
        setScreenTag( "SplashAccountFragment" );
    }

    @Override
    protected void clearResetAfterSend( int trackingId )
    {
        // Clears the data collected under this tracking id.
        mTrackingManager.clearTrackerData( trackingId );
    }

    @Override
    protected void startFieldCollect( int trackingId, @NonNull Method method, JoinPoint joinPoint )
    {
        // Without the annotation, nothing is collected for this call.
        SplashAuthenticationViewCollect annotation = method.getAnnotation( SplashAuthenticationViewCollect.class );
        if( annotation != null )
        {
            collectAnnotatedParams( trackingId, joinPoint, method, annotation.value() );
        }
    }

    /**
     * Matches annotated methods and annotated constructors in any class; the advice runs before
     * their bodies.
     */
    @Before( "execution(@SplashAuthenticationViewCollect * *(..)) || " +
                     "execution(@SplashAuthenticationViewCollect *.new(..))" )
    public void splashAccountViewCollectEventAdvice( JoinPoint joinPoint )
    {
        collectEventAdvice( joinPoint );
    }

    private void collectAnnotatedParams( int trackingId, JoinPoint joinPoint, Method method, String[] values )
    {
        for( String value: values )
        {
            // Keys are handled in array order and unknown keys are ignored; both known keys write
            // the same attribute name.
            switch( value )
            {
                case "selectedOption":
                    // Example: argument 1 records createAccount, 0 or 2 records signIn, and a null
                    // argument records nothing.
                    final Integer selectedOption = ( Integer ) TrackerHelper.getMethodParamValue( method.getParameterAnnotations(), joinPoint.getArgs(), "selectedOption" );
                    if( selectedOption != null )
                    {
                        if( selectedOption == 1 )
                        {
                            addSelectedOption( trackingId, "createAccount" );
                        }
                        else
                        {
                            addSelectedOption( trackingId, "signIn" );
                        }
                    }
                    break;
                case "skip":
                    // Needs no argument; the key alone records skip.
                    addSelectedOption( trackingId, "skip" );
                    break;
                default:
                    break;
            }
        }
    }

    private void addSelectedOption( int trackingId, String option )
    {
        mTrackingManager.addAttribute( trackingId, "selectedOption", option );
    }

}
