/*
 * Tracks the password and name signup fragment as one analytics screen by wrapping its lifecycle
 * callbacks in around advice. Five callbacks, from view creation through view destruction, each
 * pass a fixed lifecycle state and the join point to the inherited handleTrackState. The value
 * that call returns stands as the callback's own result. Code annotated with the set-password
 * collection annotation is routed to the inherited collectEventAdvice. Tracker data for an id is
 * cleared through the shared tracking manager.
 */
package com.raldeno.farfetchshop.tracker.views;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountPasswordNameFragment;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class EmailLessCreateAccountSetPasswordNameAspect extends BaseTrackViewAspect {

  /**
   * The screen name and tag given here identify which screen the base class reports and tie this
   * aspect to the password and name fragment.
   */
  protected EmailLessCreateAccountSetPasswordNameAspect() {
    super("Email-less Create Account Set Name and Password View");
    setScreenTag(ChinaCreateAccountPasswordNameFragment.TAG);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountPasswordNameFragment.onViewCreated(..))")
  @Override
  public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountPasswordNameFragment.onResume(..))")
  @Override
  public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountPasswordNameFragment.onHiddenChanged(..))")
  @Override
  public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    // The same HIDDEN state is sent for hiding and for showing; only the join point carries which
    // one happened.
    return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountPasswordNameFragment.onStop(..))")
  @Override
  public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountPasswordNameFragment.onDestroyView(..))")
  @Override
  public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
  }

  @Override
  protected void clearResetAfterSend(final int trackerId) {
    mTrackingManager.clearTrackerData(trackerId);
  }

  /**
   * Covers both methods and constructors with the annotation, so collection works whichever kind
   * carries it.
   */
  @Around("execution(@EmailLessCreateAccountSetPasswordCollection * *(..)) || " +
      "execution(@EmailLessCreateAccountSetPasswordCollection *.new(..))")
  public Object emailLessCollectEventAdvice(ProceedingJoinPoint joinPoint)  throws Throwable {
    return super.collectEventAdvice(joinPoint);
  }
}
