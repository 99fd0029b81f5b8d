/*
 * Collects tracking attributes for the authentication screens through AspectJ around-advice. The
 * lifecycle advice methods wrap BaseAuthenticationFragment callbacks and pass each one with its
 * state to handleTrackState in the base aspect. Methods or constructors annotated with
 * AuthenticationCollect are routed through collectEventAdvice. startFieldCollect receives the
 * tracked id, the annotated method and the join point, reads the annotation's values and adds the
 * matching attributes to the tracking manager under that id.
 */
package com.raldeno.farfetchshop.tracker.views.authentication;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.user.UserRepository;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.sdk.models.login.user.User;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AuthenticationAspect extends BaseTrackViewAspect {

    public AuthenticationAspect() {
        // Registers this aspect under the name "Authentication" with the base aspect.
        super("Authentication");
    }

    //region Override methods for aspect life cycle
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.authentication.BaseAuthenticationFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // Each lifecycle advice returns whatever handleTrackState returns, and that value becomes
        // the wrapped call's result.
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.authentication.BaseAuthenticationFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.authentication.BaseAuthenticationFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.authentication.BaseAuthenticationFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.authentication.BaseAuthenticationFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    public void clearResetAfterSend(int id) {
        // Drops the tracking manager's data stored under this id.
        mTrackingManager.clearTrackerData(id);
    }
    //endregion

    @Override
    public void startFieldCollect(int id, Method method, ProceedingJoinPoint joinPoint) {
        // A method without AuthenticationCollect adds no attributes.
        final AuthenticationCollect annotation = method.getAnnotation(AuthenticationCollect.class);
        if (annotation != null) {
            String user_id = null;
            final User user = UserRepository.getInstance().getUser();

            // When no user is stored, the user_id attribute is left out rather than sent empty.
            if (user != null) {
                user_id = Long.toString(user.getId());
                mTrackingManager.addAttribute(id, "user_id", user_id);
            }

            // Each annotation value selects one set of attributes; unknown values are skipped, and
            // a repeated value adds the same attributes again.
            for (String metaID : annotation.value()) {
                switch (metaID) {
                    case "AuthenticationProvider":
                        Session session = FFAuthentication.getInstance().getSession();

                        // With no session or no identity provider, loginType is not added; any
                        // provider other than Facebook (compared case-insensitively) is reported
                        // as Email.
                        if (session != null && session.getIdentityProvider() != null) {
                            if (session.getIdentityProvider().equalsIgnoreCase("Facebook")) {
                                mTrackingManager.addAttribute(id, "loginType", "Facebook");
                            } else {
                                mTrackingManager.addAttribute(id, "loginType", "Email");
                            }
                        }
                        break;
                    case "SignIn":
                        mTrackingManager.addAttribute(id, "authenticationType", "SignIn");
                        // The fingerprint setting is sent as the string "true" or "false".
                        mTrackingManager.addAttribute(id, "authenticationFingerprint", String.valueOf(SettingsManager.getInstance().isApplicationUseFingerprint()));
                        break;
                    case "Register":
                        mTrackingManager.addAttribute(id, "authenticationType", "Register");
                        mTrackingManager.addAttribute(id, "authenticationFingerprint", String.valueOf(SettingsManager.getInstance().isApplicationUseFingerprint()));
                        // Reads the argument of the parameter labelled Email Newsletter; the cast
                        // unboxes it, so a null result throws NullPointerException and a
                        // non-Boolean throws ClassCastException.
                        boolean allowNewsletter = (boolean) TrackerHelper.getMethodParamValue(
                                method.getParameterAnnotations(), joinPoint.getArgs(),
                                "Email Newsletter");
                        // Newsletter opt-in is sent as "1" or "0"
                        mTrackingManager.addAttribute(id, "Email Newsletter", String.valueOf(allowNewsletter ? 1 : 0));
                        break;
                }
            }
        }
    }

    //region Abstract methods to detect methods to be collected


    @Around("execution(@AuthenticationCollect * *(..)) || execution(@AuthenticationCollect *.new(..))")
    public Object authenticationCollectEventAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // Wraps every method or constructor annotated with AuthenticationCollect and hands the
        // join point to the base aspect's collect handling.
        return super.collectEventAdvice(joinPoint);
    }
    //endregion

}
