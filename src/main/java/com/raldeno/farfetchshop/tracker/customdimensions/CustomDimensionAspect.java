/*
 * Around advice that runs any method or constructor annotated with CustomDimensionTrack and then,
 * for each dimension index listed in the annotation, reads current app state from the settings,
 * localization, authentication and user singletons and passes it to FFTracking.setCustomDimension.
 * The two pointcuts select the annotated executions, and the static block builds the single aspect
 * instance that aspectOf hands out. Values are read after the annotated code has finished, so they
 * reflect any state it changed.
 */
package com.raldeno.farfetchshop.tracker.customdimensions;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.utils.StringUtils;

import java.lang.reflect.AnnotatedElement;
import java.util.Locale;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * An Aspect that allows other methods, annotated with {@link com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack}
 * to trigger FFTracking calls on custom data (dimensions) used to specify a context related to other analytics.
 */
@Aspect
public class CustomDimensionAspect {

    /**
     * Holds the exception thrown while constructing the instance, so aspectOf can report why no
     * aspect is bound.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * The one shared instance; it stays null if the constructor in the static block threw.
     */
    public static CustomDimensionAspect ajc$perSingletonInstance = null;

    static {
        try {
            ajc$perSingletonInstance = new CustomDimensionAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Returns the shared instance, or throws NoAspectBoundException with the recorded construction
     * failure as its cause when none exists.
     */
    public static CustomDimensionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Call any trigger related to a CustomDimensionTrack annotation on other method.
     * Call FFTracking to track this details
     */
    @SuppressWarnings("all")
    @Around("customDimensionTrack() || newCustomDimensionTrack() ")
    public Object customDimensionTrackAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        Object signature = joinPoint.getSignature();
        // Runs the annotated code first; if it throws, the exception propagates and no dimension
        // is set, otherwise its return value is handed back unchanged at the end.
        Object result = joinPoint.proceed();

        // Methods and constructors both expose getAnnotation through AnnotatedElement; any other
        // signature kind yields null and the advice only returns the result.
        AnnotatedElement method = signature instanceof MethodSignature ? ((MethodSignature) signature).getMethod()
                : signature instanceof ConstructorSignature ? ((ConstructorSignature) signature).getConstructor() : null;
        if (method != null) {

            CustomDimensionTrack customDimensionTrack = method.getAnnotation(CustomDimensionTrack.class);

            if (customDimensionTrack != null) {
                int[] values = customDimensionTrack.value();

                // Indices are handled in array order, and a duplicate simply sets the same
                // dimension again; indices without a case, such as 6 or 9, are ignored. Example:
                // {1, 14} after a call made while signed out sets dimension 1 to the upper-cased
                // country code and dimension 14 to "false".
                for (int value : values) {

                    switch (value) {
                        case 0:
                            FFTracking.setCustomDimension(0, StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                            break;
                        case 1:
                            // Upper-cased with the root locale, e.g. "gb" becomes "GB".
                            FFTracking.setCustomDimension(1, LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                            break;
                        case 2:
                            FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                            break;
                        case 3:
                            // The last-login date is only recorded for a signed-in session.
                            if (FFAuthentication.getInstance().isSignIn()) {
                                FFTracking.setCustomDimension(3, FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                            }
                            break;
                        case 4:
                            // Skipped when no user is loaded, so getCountryCode is only called on
                            // an existing user.
                            if (UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(4, UserRepository.getInstance().getUser().getCountryCode().toUpperCase(Locale.ROOT));
                            }
                            break;
                        case 5:
                            FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                            break;
                        case 7:
                            FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                            break;
                        case 8:
                            FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                            break;
                        case 10:
                            // Set only when signed in with a loaded user; otherwise dimension 10 is
                            // left untouched here.
                            if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(10, String.valueOf(UserRepository.getInstance().getUser().getId()));
                            }
                            break;
                        case 14:
                            // Recorded as the text "true" or "false".
                            FFTracking.setCustomDimension(14, String.valueOf(FFAuthentication.getInstance().isSignIn()));
                            break;
                        case 15:
                            // Always the constant text "true", whatever the app state.
                            FFTracking.setCustomDimension(15, String.valueOf(true));
                            break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Matches execution of any method carrying the annotation.
     */
    @Pointcut("execution(@CustomDimensionTrack * *(..))")
    public void customDimensionTrack() {
    }

    /**
     * Matches execution of any constructor carrying the annotation.
     */
    @Pointcut("execution(@CustomDimensionTrack *.new(..))")
    public void newCustomDimensionTrack() {
    }


    /** The name the woven code uses for {@link #customDimensionTrackAdvice}. */
    public Object trackCustomDimensions(ProceedingJoinPoint joinPoint) throws Throwable {
        return customDimensionTrackAdvice(joinPoint);
    }
}
