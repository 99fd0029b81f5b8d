/*
 * Tracks the first email-less signup fragment as one analytics screen by wrapping its lifecycle
 * callbacks in around advice. Each callback advice forwards its join point with a fixed state to
 * the inherited handleTrackState. That call's return value becomes the callback's result. Methods
 * and constructors carrying the view collection annotation are sent to the inherited
 * collectEventAdvice. Tracker data is cleared per id through the shared tracking manager.
 */
package com.raldeno.farfetchshop.tracker.views;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class EmailLessCreateAccountViewAspect extends BaseTrackViewAspect {

  /**
   * The screen name and the fragment tag set here are what the base class reports this screen
   * under.
   */
  protected EmailLessCreateAccountViewAspect() {
    super("Email-less Create Account View");
    setScreenTag(ChinaCreateAccountFragment.TAG);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment.onViewCreated(..))")
  @Override
  public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment.onResume(..))")
  @Override
  public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment.onHiddenChanged(..))")
  @Override
  public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    // HIDDEN is used for both hide and show; the boolean argument is seen only through the join
    // point.
    return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment.onStop(..))")
  @Override
  public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment.onDestroyView(..))")
  @Override
  public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
  }

  @Override
  protected void clearResetAfterSend(final int trackerId) {
    mTrackingManager.clearTrackerData(trackerId);
  }

  /**
   * Both annotated methods and annotated constructors are matched, and both feed the same
   * collection logic.
   */
  @Around("execution(@EmailLessCreateAccountViewCollection * *(..)) || " +
      "execution(@EmailLessCreateAccountViewCollection *.new(..))")
  public Object emailLessCollectEventAdvice(ProceedingJoinPoint joinPoint)  throws Throwable {
    return super.collectEventAdvice(joinPoint);
  }
}
