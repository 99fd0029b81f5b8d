/*
 * Tracks the ChinaSignInFragment screen under the name "Email-less Sign in View". Around advice
 * wraps each lifecycle callback and passes it to the inherited handleTrackState with the matching
 * state. Methods and constructors annotated with AuthenticationCollect go to the inherited
 * collectEventAdvice. One shared instance is built when the class initializes and is handed out by
 * aspectOf.
 */
package com.raldeno.farfetchshop.tracker.views.authentication;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class EmailLessSignInViewAspect extends BaseTrackViewAspect {
    
    public static EmailLessSignInViewAspect ajc$perSingletonInstance = null;
    
    /**
     * Returns the instance built during class initialization. If that construction threw, the
     * saved cause is attached to the NoAspectBoundException instead.
     */
    public static EmailLessSignInViewAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.authentication.EmailLessSignInViewAspect", ajc$initFailureCause);
        }
        
        return ajc$perSingletonInstance;
    }
    
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
    
    /**
     * Holds whatever the static initializer caught, so aspectOf can report the failure later
     * instead of class loading breaking.
     */
    private static Throwable ajc$initFailureCause;
    
    protected EmailLessSignInViewAspect() {
        super("Email-less Sign in View");
        setScreenTag("ChinaSignInFragment");
    }
    
    static {
        // Construction failures are caught here so loading the class still succeeds. The instance
        // then stays null and hasAspect returns false.
        try {
            ajc$postClinit();
        } catch (Throwable ajc$initFailureCause) {
            EmailLessSignInViewAspect.ajc$initFailureCause = ajc$initFailureCause;
        }
    }
    
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new EmailLessSignInViewAspect();
    }
    
    /**
     * Because this is Around advice, the fragment's own onViewCreated runs only if
     * handleTrackState proceeds the join point it receives. Whatever that call returns goes back
     * to the caller.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.signin.ChinaSignInFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.signin.ChinaSignInFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.signin.ChinaSignInFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.signin.ChinaSignInFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.signin.ChinaSignInFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }
    
    @Override
    protected void clearResetAfterSend(int uid) {
        mTrackingManager.clearTrackerData(uid);
    }
    
    /**
     * Unlike the lifecycle pointcuts, this one matches any method or constructor carrying the
     * annotation, in any class.
     */
    @Around("execution(@AuthenticationCollect * *(..)) || execution(@AuthenticationCollect *.new(..))")
    public Object emailLessCollectEventAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }
}
