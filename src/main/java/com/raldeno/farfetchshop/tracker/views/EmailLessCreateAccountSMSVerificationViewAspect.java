/*
 * Tracks the SMS token validation signup fragment as one analytics screen by wrapping its
 * lifecycle callbacks in around advice. Each callback advice hands its join point and a fixed
 * lifecycle state to the inherited handleTrackState. Whatever that returns becomes the intercepted
 * callback's result. Methods and constructors marked with the matching collection annotation go to
 * the inherited collectEventAdvice instead. Tracker data is cleared per id through the shared
 * tracking manager.
 */
package com.raldeno.farfetchshop.tracker.views;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountTokenValidationFragment;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class EmailLessCreateAccountSMSVerificationViewAspect extends BaseTrackViewAspect {

  /**
   * The screen name and fragment tag passed up here are what the base class tracks under; the tag
   * links this aspect to the token validation fragment.
   */
  protected EmailLessCreateAccountSMSVerificationViewAspect() {
    super("Email-less Create Account SMS Verification View");
    setScreenTag(ChinaCreateAccountTokenValidationFragment.TAG);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountTokenValidationFragment.onViewCreated(..))")
  @Override
  public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountTokenValidationFragment.onResume(..))")
  @Override
  public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountTokenValidationFragment.onHiddenChanged(..))")
  @Override
  public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    // HIDDEN is passed whether the fragment is being hidden or shown again; the boolean argument
    // reaches the base only through the join point.
    return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountTokenValidationFragment.onStop(..))")
  @Override
  public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
  }

  @Around(
      "execution(* com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountTokenValidationFragment.onDestroyView(..))")
  @Override
  public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
    return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
  }

  @Override
  protected void clearResetAfterSend(final int trackerId) {
    // Drops everything the tracking manager holds for the given tracker id.
    mTrackingManager.clearTrackerData(trackerId);
  }

  /**
   * Matches both annotated methods and annotated constructors, so events gathered in either place
   * reach the same collection logic.
   */
  @Around("execution(@EmailLessCreateAccountSMSVerificationViewCollection * *(..)) || " +
      "execution(@EmailLessCreateAccountSMSVerificationViewCollection *.new(..))")
  public Object emailLessCollectEventAdvice(ProceedingJoinPoint joinPoint)  throws Throwable {
    return super.collectEventAdvice(joinPoint);
  }
}
